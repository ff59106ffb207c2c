/*
 * Argument-free callback signalling that the profile picture was clicked.
 */
package app.callbacks;

public interface ProfilePictureListener
{
  void profilePictureClicked ();
}

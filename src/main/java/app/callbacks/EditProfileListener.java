/*
 * Callback fired, with no arguments, when the edit-profile button is clicked.
 */
package app.callbacks;

public interface EditProfileListener
{
  void editProfileButtonClicked ();
}

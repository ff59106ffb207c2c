/*
 * Argument-free callback signalling that there is no reward card.
 */
package app.callbacks;

public interface NoRewardCardListener
{
  void noRewardCard ();
}

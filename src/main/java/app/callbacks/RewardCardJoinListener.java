/*
 * Argument-free callback signalling that a reward card was joined.
 */
package app.callbacks;

public interface RewardCardJoinListener
{
  void onRewardCardJoined ();
}

/*
 * Callback delivering the chosen StateInfo to the registered listener.
 */
package app.callbacks;

import app.rewards.model.StateInfo;

public interface StateSelectionListener
{
  void getSelectedState (final StateInfo stateInfo);
}

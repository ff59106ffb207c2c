/*
 * Callback that hands the chosen FilterItem back to the registered listener.
 */
package app.callbacks;

import app.rewards.model.FilterItem;

public interface FilterListener
{
  void onFilterSelected (final FilterItem selectedFilterItem);
}

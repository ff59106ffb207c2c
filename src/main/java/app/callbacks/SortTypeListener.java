/*
 * Callback delivering the chosen SortOption to the registered listener.
 */
package app.callbacks;

import app.rewards.model.SortOption;

public interface SortTypeListener
{
  void selectedSortType (SortOption sortOption);
}

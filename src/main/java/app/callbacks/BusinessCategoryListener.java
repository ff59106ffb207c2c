package app.callbacks;

import app.rewards.model.TagInfo;

/**
 * Purpose:
 * =========
 * Updates the parent view listener on the business category selection
 * made on the child view.
 */
public interface BusinessCategoryListener
{
  /**
   * The choice is delivered as the whole TagInfo, not as an id.
   */
  void onBusinessCategorySelected(TagInfo tag);
}

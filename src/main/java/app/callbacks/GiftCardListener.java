package app.callbacks;

/**
 * Purpose:
 * =========
 * Listener used to notify the parent UI that the manage gift card button
 * at the given position was clicked.
 */
public interface GiftCardListener
{
  /**
   * Only the position is passed, so the parent must map it to a gift card itself.
   */
  void onManageGiftCardButtonListener (int position);
}

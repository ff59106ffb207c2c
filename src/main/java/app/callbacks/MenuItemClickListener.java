/*
 * Callback passing the index of the clicked menu item to its listener.
 */
package app.callbacks;

public interface MenuItemClickListener
{
  void onMenuItemClicked (int lastIndex);
}

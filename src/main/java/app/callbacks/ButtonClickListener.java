/*
 * Callback reporting which position's button was clicked, by index.
 */
package app.callbacks;

public interface ButtonClickListener
{
  void onButtonClicked (int position);
}

package app.progress;

/**
 * Purpose:
 * =========
 * Listens to when an Activity screen is getting paused.
 */
public interface ScreenPauseListener
{
  /**
   * Called as the hosting Activity pauses, and takes no arguments.
   */
  void onScreenPause ();
}

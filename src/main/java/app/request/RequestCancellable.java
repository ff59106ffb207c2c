package app.request;

/**
 * Purpose:
 * =========
 *  Provides a unified interface for cancellation of
 *  initiated request.
 */
@Deprecated
public interface RequestCancellable
{
  /**
   * The implementations cancel only a task that is still running, so a finished call is
   * unaffected.
   */
  public void stopRequest ();
}

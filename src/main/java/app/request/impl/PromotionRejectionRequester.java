/*
 * Sends a promotion rejection by running a PromotionRejectionTask, an AsyncTask carrying token,
 * reason, event id and listener; the listener, not this class, receives the result.
 */
package app.request.impl;

import android.os.AsyncTask;

import app.request.PromotionRejectionRequest;
import app.response.PromotionRejectionListener;
import app.tasks.PromotionRejectionTask;

public class PromotionRejectionRequester implements PromotionRejectionRequest
{
  PromotionRejectionTask task;

  @Override
  public void requestDataForSetPromotionRejection (final String auth_token,
                                                   final String reason,
                                                   final String event_id,
                                                   final PromotionRejectionListener
                                                       promotionRejectionListener)
  {
    // Arguments keep the interface's order of auth_token, reason, event_id, then listener; a new
    // task is needed because an AsyncTask runs only once.
    task = new PromotionRejectionTask (auth_token, reason, event_id,
        promotionRejectionListener);
    task.execute ();
  }

  @Override
  public void stopRequest ()
  {
    if (task != null && task.getStatus () == AsyncTask.Status.RUNNING)
    {
      task.cancel (true);
    }
  }
}

/*
 * Starts a PromotionDiscardTask, an AsyncTask that receives the profile, token and listener, and
 * keeps it so stopRequest can cancel it.
 */
package app.request.impl;

import android.os.AsyncTask;

import app.request.PromotionDiscardRequest;
import app.rewards.model.UserProfile;
import app.response.PromotionDiscardListener;
import app.tasks.PromotionDiscardTask;

public class PromotionDiscardRequester implements PromotionDiscardRequest
{
  PromotionDiscardTask task;

  @Override
  public void requestDataToSetPromotionDiscard (final UserProfile userProfile,
                                                final String auth_token,
                                                final PromotionDiscardListener
                                                    promotionDiscardListener)
  {
    // Each call replaces task, so stopRequest can reach only the most recent one.
    task = new PromotionDiscardTask (userProfile, auth_token,
        promotionDiscardListener);
    task.execute ();
  }

  @Override
  public void stopRequest ()
  {
    // A task that is still pending or already finished is not cancelled.
    if (task != null && task.getStatus () == AsyncTask.Status.RUNNING)
    {
      task.cancel (true);
    }
  }
}

/*
 * Reports a worked promotion by running a PromotionWorkedTask, an AsyncTask given the token, event
 * id, merch_reason and listener; stopRequest cancels it while it runs.
 */
package app.request.impl;

import android.os.AsyncTask;

import app.request.PromotionWorkedRequest;
import app.response.PromotionWorkedListener;
import app.tasks.PromotionWorkedTask;

public class PromotionWorkedRequester implements PromotionWorkedRequest
{
    PromotionWorkedTask task;

    @Override
    public void requestDataForSetPromotionWorked (final String auth_token,
                                                  final String event_id,
                                                  final String merch_reason,
                                                  final PromotionWorkedListener
                                                      promotionWorkedListener)
    {
        // Fresh task on each call, because an AsyncTask can be executed only once.
        task = new PromotionWorkedTask (auth_token, event_id, merch_reason,
            promotionWorkedListener);
        task.execute ();
    }

    @Override
    public void stopRequest ()
    {
        // The null check guards a stopRequest that comes before any request was made.
        if (task != null && task.getStatus () == AsyncTask.Status.RUNNING)
        {
            task.cancel (true);
        }
    }
}

/*
 * Submits a store-credit question by running a StoreCreditQuestionTask, an AsyncTask given user
 * name, email, question, auth token and listener; stopRequest cancels it while RUNNING.
 */
package app.request.impl;

import android.os.AsyncTask;

import app.request.StoreCreditQuestionRequest;
import app.response.StoreCreditQuestionListener;
import app.tasks.StoreCreditQuestionTask;

public class StoreCreditQuestionRequester implements StoreCreditQuestionRequest
{
    StoreCreditQuestionTask task;

    @Override
    public void requestForSetStoreCreditQuestion (final String user_name,
                                                  final String email,
                                                  final String question,
                                                  final String authToken,
                                                  final StoreCreditQuestionListener
                                                      storeCreditQuestionListener)
    {
        // A new task per call, since an AsyncTask instance can execute only once; the reference is
        // kept for stopRequest.
        task = new StoreCreditQuestionTask (user_name, email, question,
            authToken, storeCreditQuestionListener);
        task.execute ();
    }

    @Override
    public void stopRequest ()
    {
        // With no task yet, or one that is pending or finished, this is a no-op.
        if (task != null && task.getStatus () == AsyncTask.Status.RUNNING)
        {
            task.cancel (true);
        }
    }
}

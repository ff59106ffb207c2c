/*
 * Requests store credit info by running a StoreCreditInfoTask, an AsyncTask holding the token,
 * business number, event name, project identifier and listener, which gets the result.
 */
package app.request.impl;

import android.os.AsyncTask;

import app.request.StoreCreditRequest;
import app.response.StoreCreditInfoListener;
import app.tasks.StoreCreditInfoTask;

public class StoreCreditInfoRequester implements StoreCreditRequest
{
  StoreCreditInfoTask task;

  @Override
  public void requestToGetStoreCreditInfo (final String auth_token,
                                           final String business_number,
                                           final String event_name,
                                           final String project_identifier,
                                           final StoreCreditInfoListener
                                               storeCreditInfoListener)
  {
    // Replaces the previous task reference, so stopRequest affects only this newest task.
    task = new StoreCreditInfoTask (auth_token, business_number, event_name,
        project_identifier, storeCreditInfoListener);
    task.execute ();
  }

  @Override
  public void stopRequest ()
  {
    // cancel(true) is attempted only in the RUNNING state.
    if (task != null && task.getStatus () == AsyncTask.Status.RUNNING)
    {
      task.cancel (true);
    }
  }
}

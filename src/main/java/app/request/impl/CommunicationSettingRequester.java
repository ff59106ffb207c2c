/*
 * Runs a CommunicationSettingTask, an AsyncTask built from the request and listener, which reports
 * to that listener; the task field lets stopRequest cancel the latest one.
 */
package app.request.impl;

import android.os.AsyncTask;

import app.request.CommunicationSettingRequest;
import app.response.CommunicationSettingListener;
import app.settings.BrandSettingsRequest;
import app.tasks.CommunicationSettingTask;

@Deprecated
public class CommunicationSettingRequester implements CommunicationSettingRequest
{
  CommunicationSettingTask communicationSettingTask;

  @Override
  public void requestSetCommunicationSetting (final BrandSettingsRequest
                                                  brandSettingsRequest,
                                              final CommunicationSettingListener
                                                  communicationSettingListener)
  {
    // Built anew on each call because an AsyncTask instance can be executed only once.
    communicationSettingTask =
        new CommunicationSettingTask (brandSettingsRequest,
            communicationSettingListener);
    communicationSettingTask.execute ();
  }

  @Override
  public void stopRequest ()
  {
    // Cancels only while RUNNING; with no task, or a pending or finished one, nothing happens.
    if (communicationSettingTask != null &&
        communicationSettingTask.getStatus () == AsyncTask.Status.RUNNING)
    {
      communicationSettingTask.cancel (true);
    }
  }
}

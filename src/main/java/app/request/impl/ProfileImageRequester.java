/*
 * Uploads a new profile image through a ProfileImageTask; unlike the other requesters' tasks, the
 * ContactAuth travels as the execute parameter rather than through the constructor.
 */
package app.request.impl;

import android.os.AsyncTask;

import app.request.ProfileImageRequest;
import app.response.UploadImageListener;
import app.rewards.model.ContactAuth;
import app.tasks.ProfileImageTask;

@Deprecated
public class ProfileImageRequester implements ProfileImageRequest
{
  ProfileImageTask profileImageTask;

  @Override
  public void requestChangeProfileImage (final ContactAuth contactAuth,
                                         final UploadImageListener
                                             uploadImageListener)
  {
    profileImageTask = new ProfileImageTask (uploadImageListener);
    profileImageTask.execute (contactAuth);
  }

  @Override
  public void stopRequest ()
  {
    // cancel(true) may interrupt the worker thread, and it is tried only while the task is
    // RUNNING.
    if (profileImageTask != null &&
        profileImageTask.getStatus () == AsyncTask.Status.RUNNING)
    {
      profileImageTask.cancel (true);
    }
  }
}

/*
 * Contract for changing the profile image for a ContactAuth, reporting to an UploadImageListener;
 * it declares its own stopRequest.
 */
package app.request;

import app.response.UploadImageListener;
import app.rewards.model.ContactAuth;

@Deprecated
public interface ProfileImageRequest
{
  public void requestChangeProfileImage(final ContactAuth contactAuth,
                                        final UploadImageListener uploadImageListener);
  public void stopRequest ();
}

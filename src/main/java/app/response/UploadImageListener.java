/*
 * Upload completion gives the image URL and an ErrorInfo; the inherited callbacks cover invalid
 * responses and network issues.
 */
package app.response;

import app.rewards.model.ErrorInfo;

public interface UploadImageListener extends ResponseErrorListener
{
  public void onUploadImageTaskCompleted (final String imageUrl,
                                          final ErrorInfo errorInfo);
}

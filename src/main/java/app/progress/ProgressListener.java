/*
 * Progress callbacks keyed by RequestType, so one listener can follow several requests; both error
 * methods also receive an ErrorInfo.
 */
package app.progress;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

public interface ProgressListener
{
  public void showProgress(final RequestType requestType);
  public void onInvalidResponse(final RequestType requestType, final ErrorInfo errorInfo);
  public void onServerNetworkIssue(final RequestType requestType, final ErrorInfo errorInfo);
  public void dismissProgress(final RequestType requestType);
}

/*
 * Two error callbacks, invalid response and server or network issue, each given an ErrorInfo.
 */
package app.response;

import app.rewards.model.ErrorInfo;

@Deprecated
public interface ResponseErrorListener
{
  void onInvalidResponse (final ErrorInfo errorInfo);
  void onServerNetworkIssue (final ErrorInfo errorInfo);
}

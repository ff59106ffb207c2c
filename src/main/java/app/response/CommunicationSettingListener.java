/*
 * Reports a communication-setting result with an ErrorInfo, beside the inherited error callbacks.
 */
package app.response;

import app.rewards.model.ErrorInfo;

@Deprecated
public interface CommunicationSettingListener extends ResponseErrorListener
{
  public void onSetCommunicationSettingSuccess (final ErrorInfo errorInfo);
}

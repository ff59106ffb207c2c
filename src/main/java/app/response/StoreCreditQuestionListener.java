/*
 * Success delivers an ErrorInfo plus a message string; errors use the inherited callbacks.
 */
package app.response;

import app.rewards.model.ErrorInfo;

@Deprecated
public interface StoreCreditQuestionListener extends ResponseErrorListener
{
  public void onSuccess (final ErrorInfo errorInfo,
                         final String message);
}

/*
 * Rejection success callback with ErrorInfo; invalid-response and network errors come from
 * ResponseErrorListener.
 */
package app.response;

import app.rewards.model.ErrorInfo;

@Deprecated
public interface PromotionRejectionListener extends ResponseErrorListener
{
  public void onSuccess (final ErrorInfo errorInfo);
}

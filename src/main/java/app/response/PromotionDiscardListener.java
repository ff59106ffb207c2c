/*
 * Success callback carrying an ErrorInfo; error callbacks are inherited from
 * ResponseErrorListener.
 */
package app.response;

import app.rewards.model.ErrorInfo;

@Deprecated
public interface PromotionDiscardListener extends ResponseErrorListener
{
  public void onSuccess (final ErrorInfo errorInfo);
}

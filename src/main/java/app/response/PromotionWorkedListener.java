/*
 * Success gets an ErrorInfo; the other two error paths are inherited.
 */
package app.response;

import app.rewards.model.ErrorInfo;

@Deprecated
public interface PromotionWorkedListener extends ResponseErrorListener
{
    public void onSuccess (final ErrorInfo errorInfo);
}

/*
 * Contract for marking a promotion as worked from an auth token, event id and merch_reason; the
 * PromotionWorkedListener gets the outcome and stopRequest cancels.
 */
package app.request;

import app.response.PromotionWorkedListener;

public interface PromotionWorkedRequest
{
    public void requestDataForSetPromotionWorked (final String auth_token,
                                                  final String event_id,
                                                  final String merch_reason,
                                                  final PromotionWorkedListener promotionWorkedListener);
    public void stopRequest ();
}

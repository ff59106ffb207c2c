/*
 * Contract for sending a promotion rejection, with its reason and event id, under an auth token;
 * results go to the PromotionRejectionListener, and stopRequest cancels it.
 */
package app.request;

import app.response.PromotionRejectionListener;

public interface PromotionRejectionRequest
{
  public void requestDataForSetPromotionRejection (final String auth_token,
                                                   final String reason,
                                                   final String event_id,
                                                   final PromotionRejectionListener promotionRejectionListener);
  public void stopRequest ();
}

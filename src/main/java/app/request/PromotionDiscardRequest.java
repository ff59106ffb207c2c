/*
 * Contract for setting a promotion discard for a UserProfile under an auth token; results go to
 * the PromotionDiscardListener, and stopRequest cancels the work.
 */
package app.request;

import app.response.PromotionDiscardListener;
import app.rewards.model.UserProfile;

public interface PromotionDiscardRequest
{
  public void requestDataToSetPromotionDiscard (final UserProfile userProfile,
                                                final String auth_token,
                                                final PromotionDiscardListener promotionDiscardListener);
  public void stopRequest ();
}

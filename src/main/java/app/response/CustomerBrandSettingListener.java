/*
 * Delivers customer brand settings as four lists, feature flags and interests each split into
 * requirements to join projects and other settings, plus an ErrorInfo; failures arrive through the
 * inherited onInvalidResponse and onServerNetworkIssue.
 */
package app.response;

import app.rewards.model.FeatureFlag;
import app.rewards.model.ErrorInfo;
import app.rewards.model.Interest;

import java.util.List;

@Deprecated
public interface CustomerBrandSettingListener extends ResponseErrorListener
{
  /**
   * Even the success callback carries an ErrorInfo alongside the lists.
   */
  public void onCustomerBrandSettingSuccess (final List<FeatureFlag>
                                                 feature_flag_requirement_to_join_projects,
                                             final List<FeatureFlag>
                                                 feature_flag_other_settings,
                                             final List<Interest>
                                                 interests_requirement_to_join_projects,
                                             final List<Interest>
                                                 interests_other_settings,
                                             final ErrorInfo errorInfo);
}

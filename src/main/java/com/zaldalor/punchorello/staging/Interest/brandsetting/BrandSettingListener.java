/*
 * Callback contract for a brand-setting load. Its one method receives two lists of feature flags,
 * two lists of interests and an ErrorInfo, and it inherits its progress callbacks from
 * ProgressListener.
 */
package com.zaldalor.punchorello.staging.Interest.brandsetting;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.FeatureFlag;
import app.rewards.model.Interest;

import java.util.List;

public interface BrandSettingListener extends ProgressListener {
    void onCustomerBrandSettingSuccess(List<FeatureFlag> featureFlags, List<FeatureFlag> othersFeatureFlags, List<Interest> interests, List<Interest> otherInterests, ErrorInfo errorInfo);
}

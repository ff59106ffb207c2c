/*
 * Screen callbacks for the customer-setting result; progress and error callbacks come from
 * ProgressListener.
 */
package com.zaldalor.punchorello.staging.customersetting.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface CustomerSettingView extends ProgressListener {
    void onSetCustomerSettingSuccess(ErrorInfo errorInfo);
}

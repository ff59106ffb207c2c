/*
 * Response body of the customer-setting call, read through the status and message getters it
 * inherits from ErrorInfo.
 */
package com.zaldalor.punchorello.staging.customersetting.model;

import app.rewards.model.ErrorInfo;

public class CustomerSettingResponse extends ErrorInfo {
    protected CustomerSettingResponse() {
        super(null, null);
    }
}

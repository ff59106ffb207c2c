package com.zaldalor.punchorello.staging.customersetting.request;

import app.rewards.model.ErrorInfo;

/**
 * Response body type for setting changes. Its status and message are read through ErrorInfo.
 */
public class CustomerSettingFailure extends ErrorInfo {
    protected CustomerSettingFailure() {
        // Both values start as null until the reply is parsed into this object.
        super(null, null);
    }
}

/*
 * Contract a screen calls to start a customer-setting update; ScreenPauseListener adds the pause
 * hook.
 */
package com.zaldalor.punchorello.staging.customersetting.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.customersetting.request.CustomerSettingRequest;

public interface CustomerSettingRequester extends ScreenPauseListener {
    void request(CustomerSettingRequest customerSettingRequest);
}

/*
 * Adds nothing to ErrorInfo; its constructor passes null for both ErrorInfo arguments.
 */
package com.zaldalor.punchorello.staging.favreward.model;

import app.rewards.model.ErrorInfo;

public class SetFavRewardResponse extends ErrorInfo {
    protected SetFavRewardResponse() {
        super(null, null);
    }
}

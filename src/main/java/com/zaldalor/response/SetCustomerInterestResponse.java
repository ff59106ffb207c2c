/*
 * Reuses ErrorInfo's title and message pair for a customer interest reply, adding nothing.
 */
package com.zaldalor.response;

import app.rewards.model.ErrorInfo;

public class SetCustomerInterestResponse extends ErrorInfo {
    public SetCustomerInterestResponse(String title, String message) {
        super(title, message);
    }
}

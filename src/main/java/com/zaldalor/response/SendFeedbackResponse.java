/*
 * Gives a feedback reply ErrorInfo's title and message, adding nothing.
 */
package com.zaldalor.response;

import app.rewards.model.ErrorInfo;

public class SendFeedbackResponse extends ErrorInfo {

    public SendFeedbackResponse(String title, String message) {
        super(title, message);
    }
}

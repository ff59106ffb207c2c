/*
 * Reuses ErrorInfo's title and message for a communication setting reply, adding nothing.
 */
package com.zaldalor.response;

import app.rewards.model.ErrorInfo;

public class SetCommunicationSettingResponse extends ErrorInfo {

    public SetCommunicationSettingResponse(String title, String message) {
        super(title, message);
    }
}

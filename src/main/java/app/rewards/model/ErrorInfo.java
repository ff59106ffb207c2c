/*
 * Plain holder for a reply's status and message. The SerializedName keys let Gson fill both fields
 * from JSON, and ServiceTask builds one from every reply, or from its own text when no reply came
 * back.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

/**
 * The status and message of a reply: read from replies that carry nothing else, and handed to the
 * views when a request fails or is refused.
 */
public class ErrorInfo {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public ErrorInfo(String message, String status) {
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}

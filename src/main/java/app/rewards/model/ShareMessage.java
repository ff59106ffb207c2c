/*
 * Carries the text, image and URL for sharing, read from the JSON keys share_url, message and
 * image; any key left out of the JSON leaves its field null.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class ShareMessage {

    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("message")
    private String message;
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getShare_url() {
        return shareUrl;
    }
}

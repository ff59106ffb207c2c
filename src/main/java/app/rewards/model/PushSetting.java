/*
 * One push notification setting with a code, description, category, a string enable value and a
 * boolean is_set value. Both enable and is_set have setters, so a setting can be changed locally
 * after it is parsed.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class PushSetting {

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    @SerializedName("category")
    private String category;

    @SerializedName("enable")
    private String enable;

    @SerializedName("is_set")
    private boolean is_set;

    public String getCode() {
        return code;
    }

    public String getEnable() {
        return enable;
    }

    public boolean is_set() {
        return is_set;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }
}

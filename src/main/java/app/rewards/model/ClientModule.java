/*
 * One client module entry read from JSON, holding a code, a name, an id and an on/off switch; only
 * the switch and the code have getters.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class ClientModule {

    @SerializedName("enable")
    private boolean enable;
    @SerializedName("code_id")
    private String codeId;
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    public boolean isEnable() {
        return enable;
    }

    public String getCode() {
        return code;
    }
}

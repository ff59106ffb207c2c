/*
 * Holds a state's code and name with its country code, built either by Gson or by the constructor.
 * Only the code and name can be read back.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StateInfo implements Serializable {
    @SerializedName("state_code")
    private String stateCode;

    @SerializedName("state_name")
    private String stateName;

    @SerializedName("country_code")
    private String countryCode;

    /**
     * The country code comes first, then the state code and the state name. All three are Strings,
     * so order matters.
     */
    public StateInfo(String countryCode, String stateCode, String stateName) {
        this.countryCode = countryCode;
        this.stateCode = stateCode;
        this.stateName = stateName;
    }

    public String getState_code() {
        return stateCode;
    }

    public String getState_name() {
        return stateName;
    }
}

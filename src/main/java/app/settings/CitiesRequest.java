/*
 * Serializable request body naming the country and state for the city lookup; Gson writes them as
 * country_code and state_code.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CitiesRequest implements Serializable {
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("state_code")
    private String stateCode;
    
    public CitiesRequest(String countryCode, String stateCode) {
        this.countryCode = countryCode;
        this.stateCode = stateCode;
    }
}

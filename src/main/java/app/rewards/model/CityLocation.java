/*
 * Holds one city entry that Gson reads from JSON, matching each field to its key; only the city
 * name has a getter.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityLocation implements Serializable {

    @SerializedName("city_name")
    private String city_name;

    @SerializedName("country_code")
    private String country_code;

    @SerializedName("state_code")
    private String state_code;

    public String getCity_name() {
        return city_name;
    }

}

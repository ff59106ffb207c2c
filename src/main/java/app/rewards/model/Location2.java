/*
 * Holds a city, a state code and a country for a place; it can be filled by Gson from JSON keys or
 * built directly through the four-argument constructor.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class Location2 {

    @SerializedName("city_name")
    private String cityName;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("state_code")
    private String stateCode;

    /**
     * Arguments are taken in field order: city, country code, country name, state code. The
     * country code is stored but has no getter here.
     */
    public Location2(String cityName, String countryCode, String countryName, String stateCode) {
        this.cityName = cityName;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.stateCode = stateCode;
    }

    public String getCity_name() {
        return cityName;
    }

    public String getCountry_name() {
        return countryName;
    }

    public String getState_code() {
        return stateCode;
    }

}

/*
 * JSON body of the city lookup: the auth key and the city search text, written by Gson as auth_key
 * and city.
 */
package com.zaldalor.punchorello.staging.matchingcities.request;

import com.google.gson.annotations.SerializedName;

public class MatchingCitiesRequest {
    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("city")
    private String city;

    public MatchingCitiesRequest(String authKey, String city) {
        this.authKey = authKey;
        this.city = city;
    }
}

/*
 * Carries the parameters for a states lookup, which Gson writes under the auth_key and
 * country_code keys.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;

public class StatesRequest {
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("country_code")
    private String  country_code;

    /**
     * Neither argument is checked. A null is kept and, with Gson's default settings, left out of
     * the JSON.
     */
    public StatesRequest(String auth_key, String country_code) {
        this.auth_key = auth_key;
        this.country_code = country_code;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}

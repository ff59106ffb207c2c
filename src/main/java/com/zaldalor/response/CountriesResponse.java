package com.zaldalor.response;

import app.rewards.model.CountryInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the countries call; data holds every country the service knows.
 */
public class CountriesResponse {
    @SerializedName("data")
    private List<CountryInfo> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<CountryInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}

package com.zaldalor.response;

import app.rewards.model.CityLocation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the cities call; data holds the cities of the requested state.
 */
public class CitiesResponse {
    @SerializedName("data")
    private List<CityLocation> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<CityLocation> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}

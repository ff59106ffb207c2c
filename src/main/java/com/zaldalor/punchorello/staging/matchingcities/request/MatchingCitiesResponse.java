/*
 * Gson model of the city lookup reply; the presenter branches on status and hands the JSON data
 * array, held in cities, to the view.
 */
package com.zaldalor.punchorello.staging.matchingcities.request;

import app.rewards.model.Location2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchingCitiesResponse {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;

    @SerializedName("data")
    List<Location2> cities;

    public List<Location2> getData() {
        return cities;
    }

    public String getStatus() {
        return status;
    }
}

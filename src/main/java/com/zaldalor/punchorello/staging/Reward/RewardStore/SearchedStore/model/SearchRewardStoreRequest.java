/*
 * Holds the store search parameters as strings plus one is_first_time flag, which Gson writes out
 * under the SerializedName keys. Only the city name and the filter can be read back. Only latitude
 * and longitude can change after construction, so a caller can move the search point of an
 * existing request.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the store search. It travels to RewardStoreMapAndListActivity as the
 * "searchRewardStoreRequest" extra, so it is Serializable. filter_by is "RPSC" (by city) or "RPSN"
 * (near the user).
 */
public class SearchRewardStoreRequest implements Serializable {
    @SerializedName("city_name")
    private String city_name;
    @SerializedName("filter_by")
    private String filter_by;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("distance")
    private String distance;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("tag_id")
    private String tag_id;
    @SerializedName("brand_name")
    private String brand_name;
    @SerializedName("min_distance")
    private String min_distance;
    @SerializedName("max_distance")
    private String max_distance;
    @SerializedName("search_string")
    private String search_string;
    @SerializedName("my_latitude")
    private String my_latitude;
    @SerializedName("my_longitude")
    private String my_longitude;
    @SerializedName("is_first_time")
    private boolean is_first_time;

    /**
     * Takes fourteen positional arguments, thirteen of them strings: city name, filter, latitude,
     * longitude, distance, contact id, tag id, brand name, min and max distance, search string, my
     * latitude, my longitude, first-time flag.
     */
    public SearchRewardStoreRequest(String city_name, String filter_by, String latitude, String longitude, String distance,
                                    String contact_id, String tag_id, String brand_name, String min_distance, String max_distance,
                                    String search_string, String my_latitude, String my_longitude, boolean is_first_time) {
        this.city_name = city_name;
        this.filter_by = filter_by;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.contact_id = contact_id;
        this.tag_id = tag_id;
        this.brand_name = brand_name;
        this.min_distance = min_distance;
        this.max_distance = max_distance;
        this.search_string = search_string;
        this.my_latitude = my_latitude;
        this.my_longitude = my_longitude;
        this.is_first_time = is_first_time;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getFilter_by() {
        return filter_by;
    }

    /**
     * latitude and longitude are the search point; my_latitude and my_longitude are separate
     * fields, fixed at construction and left untouched here.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

/*
 * Holds one store's listing data as Gson reads it, all as strings: logos, name, address block,
 * email, phone, coordinates, distance, opening time and online URL.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreDetail implements Serializable {

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("store_logo")
    private String storeLogo;

    @SerializedName("brand_logo")
    private String brandLogo;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("address_block")
    private String addressBlock;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    /**
     * Latitude and longitude arrive as text, so parse both before any numeric use. Expect null
     * when a key is missing.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * The distance is taken from the JSON as text, not calculated here, and has no getter.
     */
    @SerializedName("distance_km")
    private String distanceKm;

    @SerializedName("open_time")
    private String openTime;

    @SerializedName("online_store_url")
    private String onlineStoreUrl;


    public String getAddress_block() {
        return addressBlock;
    }

    public String getBrand_logo() {
        return brandLogo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Null when the JSON has no online_store_url, so check before using it.
     */
    public String getOnline_store_url() {
        return onlineStoreUrl;
    }

    public String getOpen_time() {
        return openTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getStore_id() {
        return storeId;
    }

    public String getStore_logo() {
        return storeLogo;
    }

    public String getStore_name() {
        return storeName;
    }
}

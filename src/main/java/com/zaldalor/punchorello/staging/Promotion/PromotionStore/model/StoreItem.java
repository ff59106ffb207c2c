/*
 * One store as returned in a store-list response, filled by Gson from snake_case JSON keys. Only
 * the name, address and two logo fields have getters, and those four are what the adapter reads.
 */
package com.zaldalor.punchorello.staging.Promotion.PromotionStore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreItem {
    @SerializedName("store_id")
    @Expose
    private Integer storeId;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @SerializedName("store_logo")
    @Expose
    private String storeLogo;
    @SerializedName("brand_logo")
    @Expose
    private String brandLogo;
    @SerializedName("address_block")
    @Expose
    private String addressBlock;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("distance_km")
    @Expose
    private Integer distanceKm;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("open_time")
    @Expose
    private String openTime;

    /**
     * @return The brandLogo
     */
    public String getBrandLogo() {
        // The adapter treats a null or empty value here as absent and moves on to the next logo
        // source.
        return brandLogo;
    }

    /**
     * @return The storeName
     */
    public String getStoreName() {
        return storeName;
    }

    /**
     * @return The storeLogo
     */
    public String getStoreLogo() {
        return storeLogo;
    }

    /**
     * @return The addressBlock
     */
    public String getAddressBlock() {
        return addressBlock;
    }

}

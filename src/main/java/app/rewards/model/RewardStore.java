/*
 * Describes one store in a reward listing as Gson reads it from JSON: address parts, brand and
 * store logos, program and promotion ids, distance, store credit and flags. Every field is a
 * String, including the coordinates, so a caller that draws a map must parse latitude and
 * longitude and cope with null. It is Serializable, which lets RewardStoreList2 carry a list of
 * stores through Java serialization.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardStore implements Serializable {
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("address_block")
    private String addressBlock;
    @SerializedName("allow_incentive")
    private String allowIncentive;
    @SerializedName("city")
    private String city;
    @SerializedName("brand_logo")
    private String brandLogo;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("promotion_id")
    private String promotionId;
    @SerializedName("reward_program_id")
    private String rewardProgramId;
    /**
     * The distance is text with no getter here, and this class does no parsing or unit conversion
     * on it.
     */
    @SerializedName("distance_km")
    private String distanceKm;
    @SerializedName("vendor_id")
    private String vendorId;
    /**
     * is_favorite, is_expired and special are text flags; the server sets their exact true or
     * false spellings, and nothing here checks them.
     */
    @SerializedName("is_favorite")
    private String isFavorite;
    @SerializedName("is_expired")
    private String isExpired;
    @SerializedName("online_store_url")
    private String onlineStoreUrl;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("state")
    private String state;
    @SerializedName("store_credit")
    private String storeCredit;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("store_logo")
    private String storeLogo;
    /**
     * Coordinates stay as strings, and Double.parseDouble throws NumberFormatException on empty
     * text and NullPointerException on null, so callers must check the value first.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("special")
    private String special;

    public String getOnline_store_url() {
        return onlineStoreUrl;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress_block() {
        return addressBlock;
    }

    public String getBrand_logo() {
        return brandLogo;
    }

    public String getBrand_name() {
        return brandName;
    }

    public String getIs_expired() {
        return isExpired;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStore_id() {
        return storeId;
    }

    public String getStore_logo() {
        return storeLogo;
    }

    public String getReward_program_id() {
        return rewardProgramId;
    }

    public String getSpecial() {
        return special;
    }
}

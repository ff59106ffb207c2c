/*
 * Holds the short form of a promotion as Gson reads it from JSON, using mostly the same keys as
 * PromotionDetail. All values are strings. There are only getters, so values change only by
 * reloading.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionSummary implements Serializable {

    @SerializedName("brand_logo")
    private String brandLogo;

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("promotion_logo")
    private String promotionLogo;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("promotion_id")
    private String promotionId;

    @SerializedName("vendor_logo")
    private String vendorLogo;

    @SerializedName("vendor_name")
    private String vendorName;

    @SerializedName("redeemed_date")
    private String redeemedDate;

    /**
     * Read from the key is_redeemed, whereas PromotionDetail uses redeemed. getRedeemed returns
     * this string, so the getter name does not match the key.
     */
    @SerializedName("is_redeemed")
    private String isRedeemed;

    @SerializedName("special")
    private String special;

    @SerializedName("promotion_type")
    private String promotionType;

    public String getBrand_logo() {
        return brandLogo;
    }

    public String getBrand_name() {
        return brandName;
    }

    public String getEnd_date() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public String getPromotion_id() {
        return promotionId;
    }

    public String getPromotion_logo() {
        return promotionLogo;
    }

    /**
     * Returns text, not a boolean, and null when the key is missing.
     */
    public String getRedeemed() {
        return isRedeemed;
    }

    public String getRedeemed_date() {
        return redeemedDate;
    }

    public String getVendor_logo() {
        return vendorLogo;
    }
}

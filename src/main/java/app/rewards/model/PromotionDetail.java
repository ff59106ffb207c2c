/*
 * Holds the full details of one promotion as Gson reads them from JSON: display data, dates,
 * redemption state and store link. Most values are strings and two are booleans. Only the
 * in_my_promotion value has a setter.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionDetail implements Serializable {

    @SerializedName("address_block")
    private String addressBlock;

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

    @SerializedName("promotion_only")
    private String promotionOnly;

    @SerializedName("start_date")
    private String startDate;

    /**
     * Holds the raw redeemed text. PromotionSummary reads its redeemed value from the key
     * is_redeemed instead, so the two classes do not share a JSON key for it.
     */
    @SerializedName("redeemed")
    private String redeemed;

    /**
     * The key spelling "redeemption" must stay exactly as written because Gson matches it against
     * the JSON text. The Java field name can be changed without effect.
     */
    @SerializedName("redeemption_type_code")
    private String redeemptionTypeCode;

    @SerializedName("redeemption_type_message")
    private String redeemptionTypeMessage;

    /**
     * A real boolean, so a missing key leaves it false rather than null.
     */
    @SerializedName("allow_promotion_redeem")
    private boolean allowPromotionRedeem;

    @SerializedName("in_my_promotion")
    private String inMyPromotion;

    @SerializedName("special")
    private String special;

    @SerializedName("promotion_type")
    private String promotionType;

    @SerializedName("viewed")
    private String viewed;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("coupon_code")
    private String couponCode;

    /**
     * Also false when the key is absent, like allowPromotionRedeem.
     */
    @SerializedName("allow_promotion_redeem_from_customer")
    private boolean allowPromotionRedeemFromCustomer;

    public String getAddress_block() {
        return addressBlock;
    }

    public String getBrand_logo() {
        return brandLogo;
    }

    public String getBrand_name() {
        return brandName;
    }

    public String getCoupon_code() {
        return couponCode;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return endDate;
    }

    public String getIn_my_promotion() {
        return inMyPromotion;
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

    public String getPromotion_only() {
        return promotionOnly;
    }

    /**
     * Returns a string, not a boolean, so compare its text to decide the redeemed state.
     */
    public String getRedeemed() {
        return redeemed;
    }

    public String getRedeemed_date() {
        return redeemedDate;
    }

    public String getRedeemption_type_message() {
        return redeemptionTypeMessage;
    }

    public String getStart_date() {
        return startDate;
    }

    public String getStore_id() {
        return storeId;
    }

    public String getVendor_logo() {
        return vendorLogo;
    }

    /**
     * Gson ignores this getter because it reads and writes fields directly, not through accessors.
     */
    public boolean isAllow_promotion_redeem() {
        return allowPromotionRedeem;
    }

    /**
     * The only mutator. It changes in_my_promotion in place after loading, with no check on the
     * value.
     */
    public void setIn_my_promotion(String s) {
        this.inMyPromotion = s;
    }

}

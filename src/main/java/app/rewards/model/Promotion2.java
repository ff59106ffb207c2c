/*
 * Describes one promotion read from JSON: its id, text, vendor, end date and redemption state,
 * plus display fields such as logos and an address block. The boolean keys default to false when
 * they are missing.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class Promotion2 {

    @SerializedName("promotion_id")
    private String promotionId;
    @SerializedName("description")
    private String description;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("in_my_promotion")
    private boolean inMyPromotion;
    @SerializedName("vendor_name")
    private String vendorName;
    /**
     * Unlike the boolean keys around it, this one is kept as a String; Gson turns a JSON boolean
     * or number here into its text form, so a JSON true becomes "true".
     */
    @SerializedName("redeemed")
    private String redeemed;
    @SerializedName("special")
    private boolean special;
    @SerializedName("redeemed_date")
    private String redeemedDate;
    @SerializedName("promotion_logo")
    private String promotionLogo;
    @SerializedName("viewed")
    private boolean viewed;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("name")
    private String name;
    @SerializedName("vendor_logo")
    private String vendorLogo;
    @SerializedName("address_block")
    private String addressBlock;
    @SerializedName("promotion_type")
    private String promotionType;

    public String getPromotionId() {
        return promotionId;
    }

    public String getDescription() {
        return description;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Despite the is prefix, this returns that text, so callers compare strings and must handle
     * null when the key is absent.
     */
    public String isRedeemed() {
        return redeemed;
    }
}

/*
 * Represents one reward card read from JSON, carrying program, brand and vendor names, logos,
 * redemption counts and values, and several dates, all as strings. It is Serializable, and
 * is_favorite is the only field with a setter, so it is the one value callers can change on an
 * instance after parsing.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardCard2 implements Serializable {

    @SerializedName("reward_card_id")
    private String rewardCardId;
    @SerializedName("reward_program_id")
    private String rewardProgramId;
    @SerializedName("reward_logo_img")
    private String rewardLogoImg;
    /**
     * Counts, values and dates are all kept as text, and no parsing or format check happens here,
     * so callers must handle null, empty or malformed values.
     */
    @SerializedName("expiring_in")
    private String expiringIn;
    @SerializedName("redeemed_count")
    private String redeemedCount;
    @SerializedName("vendor_name")
    private String vendorName;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("redeemable_value")
    private String redeemableValue;
    @SerializedName("reward_offering")
    private String rewardOffering;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("reward_program_name")
    private String rewardProgramName;
    @SerializedName("program_type")
    private String programType;
    @SerializedName("last_city_visited")
    private String lastCityVisited;
    @SerializedName("redeemable_date")
    private String redeemableDate;
    @SerializedName("redeemable_thru")
    private String redeemableThru;
    @SerializedName("brand_logo")
    private String brandLogo;
    @SerializedName("program_end_date")
    private String programEndDate;
    /**
     * The favorite flag is a String, not a boolean, and the setter below stores whatever text it
     * is given.
     */
    @SerializedName("is_favorite")
    private String isFavorite;
    @SerializedName("last_transaction")
    private String lastTransaction;

    public String getBrand_logo() {
        return brandLogo;
    }

    public String getRedeemable_value() {
        return redeemableValue;
    }

    public String getRedeemed_count() {
        return redeemedCount;
    }

    public String getExpiring_in() {
        return expiringIn;
    }

    public String getReward_program_name() {
        return rewardProgramName;
    }

    public String getReward_card_id() {
        return rewardCardId;
    }

    public String getReward_logo_img() {
        return rewardLogoImg;
    }

    public String getBrand_name() {
        return brandName;
    }

    public String getReward_program_id() {
        return rewardProgramId;
    }

    public String getEnd_date() {
        return endDate;
    }

    public String getIs_favorite() {
        return isFavorite;
    }

    public String getRedeemable_thru() {
        return redeemableThru;
    }

    /**
     * This overwrites the favorite text without any check; only this object changes, so other
     * copies of the same card keep their old value.
     */
    public void setIs_favorite(String is_favorite) {
        this.isFavorite = is_favorite;
    }


}

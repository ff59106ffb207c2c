/*
 * Gson-mapped promotion: name, description, logo, end date, redemption state and date, type,
 * vendor details and an in_my_promotion value, all strings. LoyaltyProgram holds a list of these.
 * in_my_promotion is the only field with a setter, so it can change locally after parsing while
 * the others keep their parsed values.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Promotion implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("end_date")
    private String end_date;

    /**
     * A flag kept as a string. setIn_my_promotion overwrites it with whatever text is passed,
     * without any check.
     */
    @SerializedName("in_my_promotion")
    private String in_my_promotion;

    @SerializedName("name")
    private String name;

    @SerializedName("promotion_id")
    private String promotion_id;

    @SerializedName("promotion_logo")
    private String promotion_logo;

    /**
     * Redemption state as text, paired with redeemed_date; both stay unparsed strings.
     */
    @SerializedName("redeemed")
    private String redeemed;

    @SerializedName("address_block")
    private String address_block;

    @SerializedName("redeemed_date")
    private String redeemed_date;

    @SerializedName("special")
    private String special;

    @SerializedName("vendor_name")
    private String vendor_name;

    @SerializedName("vendor_logo")
    private String vendor_logo;


    @SerializedName("promotion_type")
    private String promotion_type;

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIn_my_promotion() {
        return in_my_promotion;
    }

    public String getName() {
        return name;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getPromotion_logo() {
        return promotion_logo;
    }

    public String getRedeemed() {
        return redeemed;
    }

    public String getRedeemed_date() {
        return redeemed_date;
    }

    public void setIn_my_promotion(String in_my_promotion) {
        this.in_my_promotion = in_my_promotion;
    }
}

/*
 * Base reward card model extended by PunchRewardCard and VisitRewardCard. It covers card and
 * program identity, vendor and store, card and program dates, images and offering text. It also
 * covers program status, details and terms, redemption status and dates, expiry and favourite
 * values, last transaction, store count, user email, visit duration and contact id. Every value is
 * a string as received from JSON, and Gson fills the inherited and subclass fields together when
 * it parses a subclass. Only is_favorite and reward_card_id have setters.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardCard implements Serializable {

    /**
     * The card number and reward_card_id are separate keys, each with its own field.
     */
    @SerializedName("reward_card_number")
    private String reward_card_number;

    @SerializedName("vendor_id")
    private String vendor_id;

    @SerializedName("vendor_name")
    private String vendor_name;

    @SerializedName("store_id")
    private String store_id;

    @SerializedName("reward_card_id")
    private String reward_card_id;

    /**
     * Card dates and program dates are separate key pairs. All of them stay unparsed strings, so
     * any date comparison needs parsing first.
     */
    @SerializedName("start_date")
    private String start_date;

    @SerializedName("end_date")
    private String end_date;

    @SerializedName("address_block")
    private String address_block;

    @SerializedName("reward_logo_img")
    private String reward_logo_img;

    @SerializedName("reward_offering")
    private String reward_offering;

    @SerializedName("reward_program_id")
    private String reward_program_id;

    @SerializedName("reward_program_name")
    private String reward_program_name;

    @SerializedName("reward_background_img")
    private String reward_background_img;

    @SerializedName("program_status")
    private String program_status;

    @SerializedName("program_start_date")
    private String program_start_date;

    @SerializedName("program_end_date")
    private String program_end_date;

    @SerializedName("program_details")
    private String program_details;

    @SerializedName("program_terms")
    private String program_terms;

    @SerializedName("redeemable_status")
    private String redeemable_status;

    @SerializedName("redeem_date")
    private String redeem_date;

    @SerializedName("redeemable_thru_date")
    private String redeemable_thru_date;

    /**
     * Expiry arrives as its own string value; this class does not derive it from program_end_date.
     */
    @SerializedName("is_program_expired")
    private String is_program_expired;

    @SerializedName("last_transaction")
    private String last_transaction;

    /**
     * The store count is a string and must be parsed before any numeric use.
     */
    @SerializedName("stores_count")
    private String stores_count;

    /**
     * String flag that setIs_favorite replaces with any text, without checking it.
     */
    @SerializedName("is_favorite")
    private String is_favorite;

    @SerializedName("user_email")
    private String user_email;

    @SerializedName("visit_duration")
    private String visit_duration;

    @SerializedName("contact_id")
    private String contact_id;

    public String getAddress_block() {
        return address_block;
    }

    public String getContact_id() {
        return contact_id;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public String getProgram_details() {
        return program_details;
    }

    public String getProgram_terms() {
        return program_terms;
    }

    public String getRedeemable_thru_date() {
        return redeemable_thru_date;
    }

    public String getReward_background_img() {
        return reward_background_img;
    }

    public String getReward_card_id() {
        return reward_card_id;
    }

    public String getReward_offering() {
        return reward_offering;
    }

    public String getReward_program_id() {
        return reward_program_id;
    }

    public String getReward_program_name() {
        return reward_program_name;
    }

    public String getStore_id() {
        return store_id;
    }


    public String getStores_count() {
        return stores_count;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * Lets a card receive or change its id after parsing; the value is stored without any check.
     */
    public void setReward_card_id(String reward_card_id) {
        this.reward_card_id = reward_card_id;
    }
}

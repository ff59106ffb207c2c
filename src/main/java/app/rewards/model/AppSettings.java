/*
 * Holds the application-wide settings object that Gson builds from JSON, mapping each snake_case
 * key through @SerializedName onto a camelCase field. Every value, including flags, versions,
 * amounts and distances, is stored as a String, so readers must compare or parse the text
 * themselves. Only a subset of the fields has getters; the rest are filled by Gson but not exposed
 * by this class. The class is Serializable and holds only String fields, so an instance can go
 * through Java serialization whole.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson sets the fields directly by reflection, so no setters or explicit constructor are needed,
 * and a key missing from the JSON leaves its field null.
 */
public class AppSettings implements Serializable {
    /**
     * Flags like this one arrive as text, not as booleans; which spellings mean on or off is
     * decided by the server and the callers, and nothing here checks them.
     */
    @SerializedName("allow_customer_app_rating")
    private String allowCustomerAppRating;
    @SerializedName("android_build_version")
    private String androidBuildVersion;
    @SerializedName("charge_back")
    private String chargeBack;
    @SerializedName("currency_code")
    private String currencyCode;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    @SerializedName("distance_unit")
    private String distanceUnit;
    @SerializedName("enable_gift_card_transfer_balance")
    private String enableGiftCardTransferBalance;
    @SerializedName("enable_pin_required_to_connect_gift_card")
    private String enablePinRequiredToConnectGiftCard;
    /**
     * The version is kept as text, and no numeric parsing happens here, so any comparison with the
     * running build has to be done by the caller.
     */
    @SerializedName("force_upgrade_version")
    private String forceUpgradeVersion;
    @SerializedName("gift_card_expiry_days")
    private String giftCardExpiryDays;
    @SerializedName("gift_card_type_code")
    private String giftCardTypeCode;
    @SerializedName("home_screen_external_url")
    private String homeScreenExternalUrl;
    @SerializedName("max_gift_card_amount")
    private String maxGiftCardAmount;
    /**
     * Distance limits are kept as strings; a caller that needs a number must parse them and handle
     * null or non-numeric text itself.
     */
    @SerializedName("max_distance")
    private String maxDistance;
    @SerializedName("min_distance")
    private String minDistance;
    @SerializedName("play_store_url")
    private String playStoreUrl;
    @SerializedName("promotion_email_label")
    private String promotionEmailLabel;
    @SerializedName("redeem_without_email_confirmation")
    private String redeemWithoutEmailConfirmation;
    @SerializedName("redeem_without_password")
    private String redeemWithoutPassword;
    /**
     * The JSON key keeps its mixed-case cardIds spelling, and Gson matches keys case-sensitively,
     * so the annotation must match it exactly.
     */
    @SerializedName("reward_cardIds_for_admin")
    private String rewardCardIdsForAdmin;
    @SerializedName("reward_cardIds_for_merchant")
    private String rewardCardIdsForMerchant;
    @SerializedName("transaction_email_text")
    private String transactionEmailText;
    @SerializedName("use_gift_card")
    private String useGiftCard;
    @SerializedName("track_post_transaction")
    private String trackPostTransaction;
    @SerializedName("enable_flag_customer_by_admin")
    private String enableFlagCustomerByAdmin;
    @SerializedName("enable_gift_card_by_admin")
    private String enableGiftCardByAdmin;
    /**
     * The JSON key is spelled enable_insentive, and the annotation must keep that spelling for
     * Gson to match it, even though the field is named enableIncentive.
     */
    @SerializedName("enable_insentive")
    private String enableIncentive;
    @SerializedName("enable_insentive_by_admin")
    private String enableIncentiveByAdmin;
    @SerializedName("enable_flag_customer_by_merchant")
    private String enableFlagCustomerByMerchant;
    @SerializedName("enable_add_remove_point")
    private String enableAddRemovePoint;
    @SerializedName("enable_add_remove_point_by_admin")
    private String enableAddRemovePointByAdmin;
    /**
     * This is held as a single String, so if the server sent a JSON object or array under this
     * key, Gson would throw and the whole settings object would fail to parse.
     */
    @SerializedName("merchant_settings")
    private String merchantSettings;
    @SerializedName("visit_mode_login_type")
    private String visitModeLoginType;
    @SerializedName("allow_store_credit")
    private String allowStoreCredit;
    @SerializedName("set_default_gift_card")
    private String setDefaultGiftCard;
    @SerializedName("enable_birthday_flag")
    private String enableBirthdayFlag;
    @SerializedName("redeem_gift_card_with_receipt_code")
    private String redeemGiftCardWithReceiptCode;
    @SerializedName("enable_connect_gift_card")
    private String enableConnectGiftCard;
    @SerializedName("track_payment_method")
    private String trackPaymentMethod;
    @SerializedName("target_members")
    private String targetMembers;
    @SerializedName("allow_feedback")
    private String allowFeedback;
    @SerializedName("third_party_redeem_email_to")
    private String thirdPartyRedeemEmailTo;

    /**
     * Getter names follow the JSON key spelling rather than the field names, so getAllow_feedback
     * returns the value read from allow_feedback.
     */
    public String getAllow_feedback() {
        return allowFeedback;
    }

    public String getHome_screen_external_url() {
        return homeScreenExternalUrl;
    }

    public String getMax_distance() {
        return maxDistance;
    }

    public String getMin_distance() {
        return minDistance;
    }

    public String getCurrency_symbol() {
        return currencySymbol;
    }

    public String getPlay_store_url() {
        return playStoreUrl;
    }

    public String getPromotion_email_label() {
        return promotionEmailLabel;
    }

    public String getTransaction_email_text() {
        return transactionEmailText;
    }

    public String getAllow_customer_app_rating() {
        return allowCustomerAppRating;
    }

    public String getForce_upgrade_version() {
        return forceUpgradeVersion;
    }

    public String getDistance_unit() {
        return distanceUnit;
    }

    public String getUse_gift_card() {
        return useGiftCard;
    }

    public String getEnable_gift_card_transfer_balance() {
        return enableGiftCardTransferBalance;
    }

    public String getEnable_pin_required_to_connect_gift_card() {
        return enablePinRequiredToConnectGiftCard;
    }

    public String getAllow_store_credit() {
        return allowStoreCredit;
    }

    public String getSet_default_gift_card() {
        return setDefaultGiftCard;
    }

    public String getEnable_connect_gift_card() {
        return enableConnectGiftCard;
    }

    public String getRedeem_gift_card_with_receipt_code() {
        return redeemGiftCardWithReceiptCode;
    }

}

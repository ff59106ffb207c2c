/*
 * Gson model for the data block of the referral reply; @SerializedName maps each JSON key to its
 * field. Only the share message, title, image and allow-referral flag have getters, so subject,
 * message, code and URL are parsed but can't be read from outside. @Expose has an effect only when
 * the Gson instance excludes fields without it.
 */
package com.zaldalor.punchorello.staging.referral.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralInfo {

    @SerializedName("subject")
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    @SerializedName("referral_url")
    @Expose
    private String referralUrl;


    @SerializedName("referee_share_message")
    private String refereeShareMessage;

    @SerializedName("referral_title")
    private String referralTitle;
    @SerializedName("referral_image")
    private String referralImage;



    /**
     * The allow-referral flag is kept as the raw string from the server, not turned into a
     * boolean.
     */
    @SerializedName("allow_customer_referral")
    @Expose
    private String allowCustomerReferral;




    public String getAllow_customer_referral() {
        return allowCustomerReferral;
    }

    public String getReferee_share_message() {
        return refereeShareMessage;
    }


    public String getReferral_image() {
        return referralImage;
    }


    public String getReferral_title() {
        return referralTitle;
    }
}

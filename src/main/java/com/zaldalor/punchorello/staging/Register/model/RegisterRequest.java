/*
 * Body of the contact registration call, which Gson serializes with each field sent under its
 * @SerializedName key. The constructor sets all thirteen values once. Only the country code, email
 * and password can be read back, and RegisterValidator checks those three.
 */
package com.zaldalor.punchorello.staging.Register.model;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {

    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("dob_day")
    private String dobDay;
    @SerializedName("dob_month")
    private String dobMonth;
    @SerializedName("dob_year")
    private String dobYear;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("password")
    private String password;
    @SerializedName("phone_no")
    private String phoneNo;
    @SerializedName("send_promotion_email")
    private Boolean sendPromotionEmail;
    /**
     * Sent as "mob", separate from phoneNo, which goes out as "phone_no".
     */
    @SerializedName("mob")
    private String mobile;
    @SerializedName("referral_code")
    private String referralCode;

    /**
     * Takes thirteen positional arguments in the same order as the fields, and twelve of them are
     * Strings. Swapping two Strings still compiles but sends the values under the wrong keys.
     */
    public RegisterRequest(String countryCode, String dobDay, String dobMonth, String dobYear, String email, String firstName,
                           String gender, String lastName, String password, String phoneNo, Boolean sendPromotionEmail,
                           String mobile, String referralCode) {
        this.countryCode = countryCode;
        this.dobDay = dobDay;
        this.dobMonth = dobMonth;
        this.dobYear = dobYear;
        this.email = email;
        this.firstName = firstName;
        this.gender = gender;
        this.lastName = lastName;
        this.password = password;
        this.phoneNo = phoneNo;
        this.sendPromotionEmail = sendPromotionEmail;
        this.mobile = mobile;
        this.referralCode = referralCode;
    }

    /**
     * Underscored getter name; RegisterValidator rejects the request when this is empty.
     */
    public String getCountry_code() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}

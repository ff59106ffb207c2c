/*
 * Request body for the set-password call: Gson writes the password, phone number, user id and
 * promotion e-mail choice under the keys shown. Only the password has a getter.
 */
package com.zaldalor.punchorello.staging.SetupPassword.model;

import com.google.gson.annotations.SerializedName;

public class SetupPasswordRequest {

    @SerializedName("password") private String password;
    @SerializedName("phoneNo") private String phoneNumber;
    @SerializedName("user_id") private String userId;
    @SerializedName("send_promotion_email") private Boolean sendPromotionEmail;

    public SetupPasswordRequest(String password, String phoneNumber, String userId, Boolean sendPromotionEmail) {
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.userId = userId;
        this.sendPromotionEmail = sendPromotionEmail;
    }

    public String getPassword() {
        return password;
    }

}

/*
 * Gson body for a social login. It carries the login type code and the provider's user id, plus
 * the profile details sent with them: email, gender, first and last name.
 */
package com.zaldalor.punchorello.staging.sociallogin.model;

import com.google.gson.annotations.SerializedName;

public class SocialLoginRequest {

    @SerializedName(value = "login_type_code")
    private String loginTypeCode;

    @SerializedName(value = "social_login_id")
    private String socialLoginId;

    @SerializedName(value = "email")
    private String email;

    @SerializedName(value = "gender")
    private String gender;

    @SerializedName(value = "first_name")
    private String firstName;

    @SerializedName(value = "last_name")
    private String lastName;

    /**
     * Parameter order matches field order; all six are Strings, so swapped arguments still
     * compile.
     */
    public SocialLoginRequest(String loginTypeCode, String socialLoginId, String email, String gender, String firstName, String lastName) {
        this.loginTypeCode = loginTypeCode;
        this.socialLoginId = socialLoginId;
        this.email = email;
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}

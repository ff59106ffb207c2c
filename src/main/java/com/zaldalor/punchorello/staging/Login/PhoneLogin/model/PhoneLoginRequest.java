/*
 * Gson-serialized body for a phone-number check, carrying first name, phone code and number under
 * snake_case JSON keys. The constructor sets all three, and the validator and presenter read them
 * back through getters named after those keys.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.model;

import com.google.gson.annotations.SerializedName;

public class PhoneLoginRequest {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("phone_code")
    private String phoneCode;

    @SerializedName("phone_no")
    private String phoneNo;

    public PhoneLoginRequest(String firstName, String phoneCode, String phoneNo) {
        this.firstName = firstName;
        this.phoneCode = phoneCode;
        this.phoneNo = phoneNo;
    }

    public String getPhone_no() {
        return phoneNo;
    }

    public String getPhone_code() {
        return phoneCode;
    }

    public String getFirst_name() {
        return firstName;
    }
}

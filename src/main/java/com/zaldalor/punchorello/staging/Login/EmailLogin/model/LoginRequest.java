/*
 * Login request body: Gson writes the password and user id under the keys "password" and
 * "user_id"; only the password has a getter.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("password")
    private String password;

    @SerializedName("user_id")
    private String userId;


    public LoginRequest(String password, String userId) {
        this.password = password;
        this.userId = userId;

    }

    public String getPassword() {
        return password;
    }

}

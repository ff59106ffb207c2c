package com.zaldalor.punchorello.staging.ForgotPassword.model;

import com.google.gson.annotations.SerializedName;

/**
 * request body sent to the server for a forgot password request
 */
public class ForgotPasswordRequest {
   @SerializedName("contact_id") private String contactId  ;
   @SerializedName("email") private String email;
   @SerializedName("phone") private String phone;
    /**
     * Only the contact id is filled; Gson by default leaves the null email and phone fields out of
     * the body.
     */
    public ForgotPasswordRequest(String contactId) {
        this.contactId  = contactId;
    }


}

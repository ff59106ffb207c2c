/*
 * Carries the edited contact as a body that Gson writes out under the SerializedName keys, not the
 * Java field names. Every value is a string set once through the constructor. There are no
 * getters, so the object is only ever serialised.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the edit-contact call. The keys follow the profile the server returns (address, state,
 * country, zipcode, mob); the birthday goes as separate month, day and year, which may be null.
 */
public class EditContactRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("gender")
    private String gender;
    @SerializedName("dob_month")
    private String dobMonth;
    @SerializedName("dob_day")
    private String dobDay;
    @SerializedName("dob_year")
    private String dobYear;
    /**
     * On the wire address1 becomes "address", countryCode becomes "country" and stateCode becomes
     * "state"; address2 keeps its own name.
     */
    @SerializedName("address")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("country")
    private String countryCode;
    @SerializedName("state")
    private String stateCode;
    @SerializedName("city")
    private String city;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("mob")
    private String mob;

    /**
     * The arguments are positional and all strings, so two swapped arguments still compile. Keep
     * this order: auth key, contact id, email, first and last name, phone, gender, birthday month,
     * day and year, both address lines, country, state, city, zipcode, mob.
     */
    public EditContactRequest(String authKey, String contactId, String email, String firstName, String lastName,
                              String phone, String gender, String dobMonth, String dobDay, String dobYear,
                              String address1, String address2, String countryCode, String stateCode,
                              String city, String zipcode, String mob) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.gender = gender;
        this.dobMonth = dobMonth;
        this.dobDay = dobDay;
        this.dobYear = dobYear;
        this.address1 = address1;
        this.address2 = address2;
        this.countryCode = countryCode;
        this.stateCode = stateCode;
        this.city = city;
        this.zipcode = zipcode;
        this.mob = mob;
    }
}

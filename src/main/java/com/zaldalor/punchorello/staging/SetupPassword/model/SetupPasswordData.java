/*
 * Holds the data object of a set-password response as Gson fills it from JSON: address, contact,
 * name and profile fields, the auth key, lists of push settings and client modules, and a QR code
 * prefix text. The getters keep the JSON key spelling with underscores, while the fields use camel
 * case. Each getter returns its field as read, so any key absent from the JSON comes back as null.
 */
package com.zaldalor.punchorello.staging.SetupPassword.model;

import app.rewards.model.ClientModule;
import app.rewards.model.PushSetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetupPasswordData {
    /**
     * Unlike the other fields, this one is package-private, so classes in this package can read it
     * directly; Gson fills it the same way.
     */
    @SerializedName("contact_id")
    String contactId;
    @SerializedName("address")
    private String address;
    @SerializedName("address2")
    private String address2;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("city")
    private String city;
    /**
     * The JSON key client_modules_codes maps to this list of ClientModule objects, which
     * getModuleList exposes.
     */
    @SerializedName("client_modules_codes")
    private List<ClientModule> clientModules;
    /**
     * The JSON key settings maps to this list, which getPushSettingsList exposes.
     */
    @SerializedName("settings")
    private List<PushSetting> pushSettings;
    @SerializedName("country")
    private String country;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("email")
    private String email;
    @SerializedName("fax")
    private String fax;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("state")
    private String state;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("title")
    private String title;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("qrcode_prefix_text")
    private String qrcodePrefixText;

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAuth_key() {
        return authKey;
    }

    public String getCity() {
        return city;
    }

    public String getContact_id() {
        return contactId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_name() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLast_name() {
        return lastName;
    }

    /**
     * Returns the held list itself rather than a copy, so changes made by a caller are seen
     * through this object.
     */
    public List<ClientModule> getModuleList() {
        return clientModules;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfile_image() {
        return profileImage;
    }

    public List<PushSetting> getPushSettingsList() {
        return pushSettings;
    }

    public String getQrcode_prefix_text() {
        return qrcodePrefixText;
    }

    public String getState() {
        return state;
    }

    public String getState_name() {
        return stateName;
    }

    public String getTitle() {
        return title;
    }

    public String getVendor_id() {
        return vendorId;
    }

    public String getZipcode() {
        return zipcode;
    }
}

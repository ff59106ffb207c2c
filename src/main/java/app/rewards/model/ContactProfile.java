/*
 * Gson-mapped profile of a contact. It covers name and title, a postal address with state and
 * country in both code and name form, phone, fax, email, image and gender. It also holds an auth
 * key, a QR code prefix text, a module list and a push settings list. Every field is filled by
 * deserialization and then read through getters, since the class has no setters. It does not
 * implement Serializable.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactProfile {

    @SerializedName("vendor_id")
    private String vendor_id;

    /**
     * Package-private rather than private, so other classes in app.rewards.model can read it
     * directly as well as through getContact_id.
     */
    @SerializedName("contact_id")
    String contact_id;

    @SerializedName("title")
    private String title;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("address")
    private String address;

    @SerializedName("address2")
    private String address2;

    @SerializedName("city")
    private String city;

    /**
     * state and state_name come from separate keys and are stored independently, and nothing here
     * checks that they agree; the same holds for country and country_name.
     */
    @SerializedName("state")
    private String state;

    @SerializedName("state_name")
    private String state_name;

    @SerializedName("zipcode")
    private String zipcode;

    @SerializedName("auth_key")
    private String auth_key;

    @SerializedName("country")
    private String country;

    @SerializedName("country_name")
    private String country_name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("fax")
    private String fax;

    @SerializedName("email")
    private String email;

    @SerializedName("profile_image")
    private String profile_image;

    @SerializedName("gender")
    private String gender;

    @SerializedName("qrcode_prefix_text")
    private String qrcode_prefix_text;

    /**
     * Exposed as getModuleList. If the JSON has no client_modules_codes key, Gson leaves the field
     * null, so the getter can return null rather than an empty list.
     */
    @SerializedName("client_modules_codes")
    private List<ClientModule> client_modules_codes;

    /**
     * Exposed as getPushSettingsList. It follows the same rule as the module list: it is null when
     * the key is absent.
     */
    @SerializedName("settings")
    private List<PushSetting> settings;

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public String getCity() {
        return city;
    }

    public String getContact_id() {
        return contact_id;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGender() {
        return gender;
    }

    public String getLast_name() {
        return last_name;
    }

    public List<ClientModule> getModuleList() {
        return client_modules_codes;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public List<PushSetting> getPushSettingsList() {
        return settings;
    }

    public String getQrcode_prefix_text() {
        return qrcode_prefix_text;
    }

    public String getState() {
        return state;
    }

    public String getState_name() {
        return state_name;
    }

    public String getTitle() {
        return title;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getZipcode() {
        return zipcode;
    }

}

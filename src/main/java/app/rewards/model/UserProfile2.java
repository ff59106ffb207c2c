/*
 * Holds a user's profile as Gson reads it from JSON: name, contact and address fields, the profile
 * image, an auth key and two nested lists. Gson builds each list element from its own JSON object,
 * ClientModule for client_modules_codes and PushSetting for the settings key. The getters return
 * the lists themselves, so a caller that changes a returned list changes the profile's state.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile2 {
    @SerializedName("gender")
    private String gender;
    @SerializedName("country_name")
    private String countryName;
    /**
     * The JSON key is settings, while the field is named pushSettings, so this annotation is the
     * only link between the two.
     */
    @SerializedName("settings")
    private List<PushSetting> pushSettings;
    @SerializedName("address2")
    private String address2;
    @SerializedName("phone")
    private String phone;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("qrcode_prefix_text")
    private String qrcodePrefixText;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("address")
    private String address;
    @SerializedName("fax")
    private String fax;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("title")
    private String title;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("city")
    private String city;
    /**
     * A missing client_modules_codes key leaves this null rather than an empty list, so callers
     * that iterate getModuleList must check for null.
     */
    @SerializedName("client_modules_codes")
    private List<ClientModule> clientModulesCodes;

    /**
     * contactId has no private modifier, so other classes in app.rewards.model can read or write
     * it directly, not only through getContact_id.
     */
    @SerializedName("contact_id")
    String contactId;

    /**
     * The auth key is kept as plain text in this object, and getAuth_key returns it unchanged.
     */
    @SerializedName("auth_key")
    private String authKey;

    public String getGender() {
        return gender;
    }

    public List<PushSetting> getPushSettingsList() {
        return pushSettings;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getVendor_id() {
        return vendorId;
    }

    public String getState() {
        return state;
    }

    public String getState_name() {
        return stateName;
    }

    public String getCity() {
        return city;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getQrcode_prefix_text() {
        return qrcodePrefixText;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_name() {
        return countryName;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getFax() {
        return fax;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfile_image() {
        return profileImage;
    }

    public String getTitle() {
        return title;
    }

    public String getLast_name() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getContact_id() {
        return contactId;
    }

    public String getAuth_key() {
        return authKey;
    }

    public List<ClientModule> getModuleList() {
        return clientModulesCodes;
    }
}

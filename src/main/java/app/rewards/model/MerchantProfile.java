/*
 * Gson-mapped merchant-side profile. It has the same contact, address, phone, fax, email, image,
 * gender, auth key, QR prefix, module and push setting fields as ContactProfile, plus a nested
 * VendorInfo under the merchant key. Fields are filled by deserialization and exposed through
 * getters only, with no setters. The JSON key names, not the Java field names, decide which value
 * fills each field.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantProfile {

        /**
         * Package-private, so other classes in app.rewards.model can reach it without going
         * through getContact_id.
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

        /**
         * QR code prefix text, returned unchanged by getQrcode_prefix_text.
         */
        @SerializedName("qrcode_prefix_text")
        private String qrcode_prefix_text;

        @SerializedName("city")
        private String city;

        @SerializedName("state")
        private String state;

        /**
         * state and state_name arrive as separate keys and are not checked against each other
         * here; the same holds for country and country_name.
         */
        @SerializedName("state_name")
        private String state_name;

        @SerializedName("zipcode")
        private String zipcode;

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

        @SerializedName("vendor_id")
        private String vendor_id;

        @SerializedName("profile_image")
        private String profile_image;

        @SerializedName("gender")
        private String gender;

        @SerializedName("auth_key")
        private String auth_key;

        /**
         * List of ClientModule exposed as getModuleList. It stays null rather than empty when the
         * key is missing.
         */
        @SerializedName("client_modules_codes")
        private List<ClientModule> client_modules_codes;

        /**
         * The Java name differs from the JSON key "settings". The annotation decides which key
         * fills this field, so renaming the field is harmless but changing the string is not. It
         * is read through getPushSettingsList.
         */
        @SerializedName("settings")
        private List<PushSetting> setting_list;

        /**
         * Nested object that is null when the response has no merchant key.
         */
        @SerializedName("merchant")
        private VendorInfo merchant;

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

        public VendorInfo getMerchant() {
                return merchant;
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
                return setting_list;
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

        public String getZipcode() {
                return zipcode;
        }
}

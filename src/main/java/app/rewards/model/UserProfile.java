/*
 * Holds a user's profile: names, contact details, address, country and state, birth date, gender,
 * image, vendor and contact ids, and auth key. It is built by Gson from JSON or by the single
 * constructor, which sets every field except companyName. Afterwards only company name, email,
 * first and last name, and profile image can change.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable{
        @SerializedName("title")
        private String title;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        /**
         * The explicit null matches Java's default for a field, so this initializer adds no
         * behaviour.
         */
        @SerializedName("dob")
        private String dob = null;
        @SerializedName("phone")
        private String phone;
        @SerializedName("email")
        private String email;
        /**
         * The field is address1 but its JSON key is address, while address2 keeps its own name.
         * The key must match the JSON exactly.
         */
        @SerializedName("address")
        private String address1;
        @SerializedName("address2")
        private String address2;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("fax")
        private String fax;
        @SerializedName("vendor_id")
        private String vendorId;
        @SerializedName("gender")
        private String gender;
        @SerializedName("contact_id")
        private String contactId;
        @SerializedName("country")
        private String country;
        @SerializedName("zipcode")
        private String zipcode;
        @SerializedName("profile_image")
        private String profileImage;
        @SerializedName("country_name")
        private String countryName;
        @SerializedName("state_name")
        private String stateName;
        @SerializedName("qrcode_prefix_text")
        private String qrcodePrefixText;

        @SerializedName("mob")
        private String mob;

        private String companyName;
        @SerializedName("auth_key")
        private String authKey;

    /**
     * Takes 22 Strings in alphabetical order of field name, except that qrcodePrefixText and mob
     * come last, after zipcode. Because every parameter is a String, a swapped pair compiles and
     * silently stores values in the wrong fields. For example, passing mob before qrcodePrefixText
     * puts each value in the other's field.
     */
    public UserProfile(String address1, String address2, String authKey, String city, String contactId, String country, String countryName, String dob, String email, String fax, String firstName, String gender, String lastName, String phone, String profileImage, String state, String stateName, String title, String vendorId, String zipcode, String qrcodePrefixText, String mob) {
        this.address1 = address1;
        this.address2 = address2;
        this.authKey = authKey;
        this.city = city;
        this.contactId = contactId;
        this.country = country;
        this.countryName = countryName;
        this.dob = dob;
        this.email = email;
        this.fax = fax;
        this.firstName = firstName;
        this.gender = gender;
        this.lastName = lastName;
        this.phone = phone;
        this.profileImage = profileImage;
        this.state = state;
        this.stateName = stateName;
        this.title = title;
        this.vendorId = vendorId;
        this.zipcode = zipcode;
        this.qrcodePrefixText = qrcodePrefixText;
        this.mob = mob;
    }

    public String getAddress1() {
        return address1;
    }
    public String getAddress2() {
        return address2;
    }
    /**
     * Returns the key given to the constructor or read from auth_key. There is no setter, so
     * changing it needs a new profile object.
     */
    public String getAuth_key() {
        return authKey;
    }
    public String getCity() {
        return city;
    }
    public String getCompany_name() {
        return companyName;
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
    public String getDob() {
        return dob;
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
     * Returns the mob value, which is kept separately from phone.
     */
    public String getMob() {
        return mob;
    }
    public String getPhone() {
        return phone;
    }
    public String getProfile_image() {
        return profileImage;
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

    public void setCompany_name(String companyName) {
        this.companyName = companyName;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setFirst_name(String firstName) {
        this.firstName = firstName;
    }
    public void setLast_name(String lastName) {
        this.lastName = lastName;
    }
    /**
     * Replaces the stored image value as given, with no check on its format.
     */
    public void setProfile_image(String profileImage) {
        this.profileImage = profileImage;
    }


}

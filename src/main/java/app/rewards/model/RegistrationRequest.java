/*
 * Collects registration fields (country, phone, email, first name, referral code, type, user and
 * contact ids) plus phone-check results. The fields carry no @SerializedName keys. Most setters
 * return this, so a caller can build a request in one chain.
 */
package app.rewards.model;

import java.io.Serializable;
import java.util.List;

public class RegistrationRequest implements Serializable {
    private String countryCode;
    private String countryName;
    private String phoneNo;
    private String email;
    private String firstName;
    private String phoneCode;
    private String referralCode;
    /**
     * Stays 0 until setRegistration_type is called; no values are defined in this class.
     */
    private int registrationType;
    private String userId;
    private String contactId;
    /**
     * Both flags start false and are set only through their void setters.
     */
    private boolean hasMultiple;
    private boolean validPhoneNo;
   /**
    * Null until setCheckPhoneNoDataList is called. The given list is stored without copying, so
    * later edits by its owner show here.
    */
   private List<UserAccount> checkPhoneNoDataList;

    public List<UserAccount> getCheckPhoneNoDataList() {
        return checkPhoneNoDataList;
    }

    public String getContact_id() {
        return contactId;
    }

    public String getCountry_code() {
        return countryCode;
    }

    public String getCountry_name() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getPhone_code() {
        return phoneCode;
    }

    public String getPhone_no() {
        return phoneNo;
    }

    public String getReferral_code() {
        return referralCode;
    }

    public int getRegistration_type() {
        return registrationType;
    }

    public String getUser_id() {
        return userId;
    }

    public boolean isHasMultiple() {
        return hasMultiple;
    }

    public boolean isValid_phone_no() {
        return validPhoneNo;
    }

    public void setCheckPhoneNoDataList(List<UserAccount> checkPhoneNoDataList) {
        this.checkPhoneNoDataList = checkPhoneNoDataList;
    }

    /**
     * Returns void, as do setHasMultiple, setReferral_code and setValid_phone_no. Each needs its
     * own statement and cannot sit inside a chain.
     */
    public void setContact_id(String contactId) {
        this.contactId = contactId;
    }

    /**
     * Returns this so calls can be chained, for example new
     * RegistrationRequest().setCountry_code(a).setPhone_no(b).setEmail(c).
     */
    public RegistrationRequest setCountry_code(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public RegistrationRequest setCountry_name(String countryName) {
        this.countryName = countryName;
        return this;
    }

    public RegistrationRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public RegistrationRequest setFirst_name(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public void setHasMultiple(boolean hasMultiple) {
        this.hasMultiple = hasMultiple;
    }

    public RegistrationRequest setPhone_code(String phoneCode) {
        this.phoneCode = phoneCode;
        return this;
    }

    public RegistrationRequest setPhone_no(String phoneNo) {
        this.phoneNo = phoneNo;
        return this;
    }

    public void setReferral_code(String referralCode) {
        this.referralCode = referralCode;
    }

    public RegistrationRequest setRegistration_type(int registrationType) {
        this.registrationType = registrationType;
        return this;
    }

    public RegistrationRequest setUser_id(String userId) {
        this.userId = userId;
        return this;
    }

    public void setValid_phone_no(boolean validPhoneNo) {
        this.validPhoneNo = validPhoneNo;
    }
}

/*
 * Gson-mapped snapshot of a customer contact record. Every value is kept as the string received,
 * including yes/no style values such as email_confirmed, flagged_customer and test_account. Four
 * getters expose the store and address details, and toString prints most of the other fields.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {

    /**
     * Kept as a string rather than a boolean, so whatever text the JSON carries is stored
     * unchanged.
     */
    @SerializedName("email_confirmed")
    private String email_confirmed;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("flagged_customer")
    private String flagged_customer;

    @SerializedName("email")
    private String email;

    @SerializedName("contact_id")
    private String contact_id;

    @SerializedName("organization_id")
    private String organization_id;

    @SerializedName("dob")
    private String dob;

    @SerializedName("preferred_address_block")
    private String preferred_address_block;

    @SerializedName("preferred_store_id")
    private String preferred_store_id;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("test_account")
    private String test_account;

    @SerializedName("preferred_store_phone")
    private String preferred_store_phone;

    @SerializedName("online_store_url")
    private String online_store_url;

    public String getOnline_store_url() {
        return online_store_url;
    }

    public String getPreferred_address_block() {
        return preferred_address_block;
    }

    public String getPreferred_store_id() {
        return preferred_store_id;
    }

    public String getPreferred_store_phone() {
        return preferred_store_phone;
    }

    /**
     * Builds debug text with a fixed "ClassPojo" prefix and the fields in a fixed order. String
     * concatenation prints any null field as "null".
     */
    @Override
    public String toString() {
        return "ClassPojo [email_confirmed = " + email_confirmed + ", first_name = " + first_name + ", flagged_customer = " + flagged_customer + ", email = " + email + ", contact_id = " + contact_id + ", organization_id = " + organization_id + ", dob = " + dob + ", preferred_address_block = " + preferred_address_block + ", last_name = " + last_name + ", test_account = " + test_account + ", preferred_store_id = " + preferred_store_id + "]";
    }
}

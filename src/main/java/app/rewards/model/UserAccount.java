/*
 * Gson-mapped user account: ids, username, names, email, phone, country code, login type,
 * third-party id and whether a password is set. toString turns it into a display label.
 */
package app.rewards.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAccount implements Serializable {

    @SerializedName("company_name")
    private String company_name;

    @SerializedName("contact_id")
    private String contact_id;

    @SerializedName("country_code")
    private String country_code;

    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("phone_no")
    private String phone_no;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("username")
    private String username;

    /**
     * Login type and third-party id are stored as received strings.
     */
    @SerializedName("login_type")
    private String login_type;

    @SerializedName("third_party_id")
    private String third_party_id;

    /**
     * Primitive, so a missing key parses as false.
     */
    @SerializedName("has_password")
    private boolean has_password;

    public String getCompany_name() {
        return company_name;
    }

    public String getContact_id() {
        return contact_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isHas_password() {
        return has_password;
    }

    /**
     * Uses company_name if present, then first_name, then the fixed text "Personal".
     * TextUtils.isEmpty treats null and "" alike. So an account with a null company_name and a set
     * first name shows that first name, and one where both are empty shows "Personal".
     */
    @Override
    public String toString() {
        if (!TextUtils.isEmpty(getCompany_name())) {
            return getCompany_name();
        } else if(!TextUtils.isEmpty(getFirst_name())){
            return getFirst_name();
        }else
            return "Personal";
    }
}

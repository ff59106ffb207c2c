/*
 * Describes one country: its code, display name, phone code, culture string, currency and a
 * state_enabled value, all strings. An instance comes either from JSON through the Gson
 * annotations or directly from the constructor. Only the code, name and phone code have getters.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryInfo implements Serializable {

        @SerializedName("country_code")
        private String country_code;

        @SerializedName("country_name")
        private String country_name;

        @SerializedName("phone_code")
        private String phone_code;

        @SerializedName("culture_info")
        private String culture_info;

        @SerializedName("state_enabled")
        private String state_enabled;

        @SerializedName("currency")
        private String currency;


        /**
         * The argument order differs from the field order: culture_info is third and phone_code is
         * fifth. Positional calls must follow this signature, not the field list.
         */
        public CountryInfo(String country_code, String country_name, String culture_info, String currency, String phone_code, String state_enabled) {
                this.country_code = country_code;
                this.country_name = country_name;
                this.culture_info = culture_info;
                this.currency = currency;
                this.phone_code = phone_code;
                this.state_enabled = state_enabled;
        }

        public String getCountry_code() {
                return country_code;
        }

        public String getCountry_name() {
                return country_name;
        }

        public String getPhone_code() {
                return phone_code;
        }
}

/*
 * Gson-mapped vendor and brand details: ids, names and logos for both, address, phone, website,
 * currency symbol and code, plus several redemption and gift card options. Two of the options are
 * primitive booleans and the rest are strings. A missing boolean key therefore reads as false,
 * while a missing string key reads as null. LoyaltyProgram and RewardProgram each hold one under
 * the vendor key.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VendorBrand implements Serializable {

        @SerializedName("vendor_id")
        private String vendor_id;

        @SerializedName("vendor_name")
        private String vendor_name;

        @SerializedName("vendor_logo")
        private String vendor_logo;

        @SerializedName("brand_id")
        private String brand_id;

        @SerializedName("brand_name")
        private String brand_name;

        @SerializedName("brand_logo")
        private String brand_logo;

        @SerializedName("address_block")
        private String address_block;

        @SerializedName("phone_no")
        private String phone_no;

        /**
         * This and allow_reward_redeem_from_customer are primitive booleans; the other option
         * values in this class are strings.
         */
        @SerializedName("use_gift_card")
        private boolean use_gift_card;

        @SerializedName("allow_reward_redeem_from_customer")
        private boolean allow_reward_redeem_from_customer;

        @SerializedName("store_credit_enabled")
        private String store_credit_enabled;

        @SerializedName("brand_website")
        private String brand_website;

        /**
         * String value exposed by getRedeem_giftcard_by_receipt_code. Its text is passed through
         * unchanged, so any check on it compares strings.
         */
        @SerializedName("redeem_giftcard_by_receipt_code")
        private String redeem_giftcard_by_receipt_code;

        @SerializedName("redeem_without_password")
        private String redeem_without_password;

        /**
         * GiftCard2 also carries a currency symbol under its own key; the two are parsed
         * separately and nothing here keeps them in step.
         */
        @SerializedName("currency_symbol")
        private String currency_symbol;

        @SerializedName("currency_code")
        private String currency_code;

        public String getAddress_block() {
                return address_block;
        }

        public String getBrand_id() {
                return brand_id;
        }

        public String getBrand_logo() {
                return brand_logo;
        }

        public String getBrand_name() {
                return brand_name;
        }

        public String getCurrency_symbol() {
                return currency_symbol;
        }

        public String getPhone_no() {
                return phone_no;
        }

        public String getRedeem_giftcard_by_receipt_code() {
                return redeem_giftcard_by_receipt_code;
        }

        public String getVendor_id() {
                return vendor_id;
        }

        public String getVendor_logo() {
                return vendor_logo;
        }

        public String getVendor_name() {
                return vendor_name;
        }
}

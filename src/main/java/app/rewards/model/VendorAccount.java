/*
 * Holds account data for one vendor: balance, brand and vendor details, last activity, store id
 * and a question list. It is filled by Gson or by the constructor.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VendorAccount implements Serializable {

    @SerializedName("address_block")
    private String addressBlock;

    /**
     * The balance is a string here, unlike GiftCard's double, so parse it before arithmetic.
     */
    @SerializedName("balance")
    private String balance;

    @SerializedName("brand_logo")
    private String brandLogo;

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("last_activity_date")
    private String lastActivityDate;

    @SerializedName("last_activity_increment")
    private String lastActivityIncrement;

    /**
     * The empty-list default is replaced by whatever the constructor receives, so a null argument
     * makes getQuestionList return null.
     */
    @SerializedName("questionList")
    private List<QuestionItem> questionList = new ArrayList<>();

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("vendor_logo")
    private String vendorLogo;

    @SerializedName("vendor_name")
    private String vendorName;

    /**
     * Does not set brandLogo, brandName, currencySymbol or currencyCode, so these stay null for
     * objects built here and getCurrency_symbol returns null.
     */
    public VendorAccount(String addressBlock, String balance, String lastActivityDate, String lastActivityIncrement, List<QuestionItem> questionList, String storeId, String vendorId, String vendorLogo, String vendorName) {
        this.addressBlock = addressBlock;
        this.balance = balance;
        this.lastActivityDate = lastActivityDate;
        this.lastActivityIncrement = lastActivityIncrement;
        this.questionList = questionList;
        this.storeId = storeId;
        this.vendorId = vendorId;
        this.vendorLogo = vendorLogo;
        this.vendorName = vendorName;
    }

    public String getAddress_block() {
        return addressBlock;
    }

    public String getBalance() {
        return balance;
    }

    public String getCurrency_symbol() {
        return currencySymbol;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<QuestionItem> getQuestionList() {
        return questionList;
    }

    public String getVendor_id() {
        return vendorId;
    }

    public String getVendor_logo() {
        return vendorLogo;
    }

    public String getVendor_name() {
        return vendorName;
    }
}

/*
 * Holds one store credit entry as Gson reads it from JSON. Each field is bound to its snake_case
 * key, and the getters return the raw strings unchanged.
 */
package com.zaldalor.punchorello.staging.storecredit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreCredit {

    /**
     * The balance stays the string the server sent, so any numeric use must parse it and deal with
     * a null or badly formed value.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;

    @SerializedName("store_name")
    @Expose
    private String storeName;

    @SerializedName("address_block")
    @Expose
    private String addressBlock;

    @SerializedName("valid_date")
    @Expose
    private String validDate;

    public String getAddressBlock() {
        return addressBlock;
    }

    public String getBalance() {
        return balance;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getValidDate() {
        return validDate;
    }
}

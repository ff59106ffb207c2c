/*
 * Holds one gift card read from JSON, with a numeric balance and string flags. The balance is the
 * only value that can change after loading. A protected constructor also rebuilds a card from an
 * Android Parcel.
 */
package app.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCard implements Serializable {

    @SerializedName("balance")
    private double balance;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    @SerializedName("expired")
    private String expired;

    @SerializedName("gift_card_id")
    private String giftCardId;

    @SerializedName("gift_card_no")
    private String giftCardNo;

    @SerializedName("is_default")
    private String isDefault;

    @SerializedName("pin_code")
    private String pinCode;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("vendor_logo")
    private String vendorLogo;

    @SerializedName("vendor_name")
    private String vendorName;

    public double getBalance() {
        return balance;
    }

    public String getCurrency_symbol() {
        return currencySymbol;
    }

    public String getGift_card_id() {
        return giftCardId;
    }

    public String getGift_card_no() {
        return giftCardNo;
    }

    public String getIs_default() {
        return isDefault;
    }

    public String getVendor_logo() {
        return vendorLogo;
    }

    public String getVendor_name() {
        return vendorName;
    }

    /**
     * Returns the raw expired string, not a boolean, despite the is prefix, so compare its text to
     * test expiry.
     */
    public String isExpired() {
        return expired;
    }

    /**
     * The only mutator in the class; every other field changes only when the object is rebuilt.
     */
    public void setBalance(double balance) {
        this.balance = balance;
    }

    // The parcel creator is built on class load but not kept
    static {
        new Parcelable.Creator<GiftCard>() {
            @Override
            public GiftCard createFromParcel(Parcel source) {
                return new GiftCard(source);
            }

            @Override
            public GiftCard[] newArray(int size) {
                return new GiftCard[size];
            }
        };
    }

    /**
     * Reads a double and then nine strings, in field declaration order. Whatever wrote the parcel
     * must use the same sequence and types, or each value lands in the wrong field.
     */
    protected GiftCard(Parcel source) {
        balance = source.readDouble();
        currencySymbol = source.readString();
        expired = source.readString();
        giftCardId = source.readString();
        giftCardNo = source.readString();
        isDefault = source.readString();
        pinCode = source.readString();
        vendorId = source.readString();
        vendorLogo = source.readString();
        vendorName = source.readString();
    }
}

/*
 * Maps a receipt pin code reply whose data key carries a GiftCardNumber, with message and status
 * as plain strings. Because the class is Serializable, GiftCardNumber must be serializable too
 * when an instance is written out.
 */
package com.zaldalor.response;

import app.rewards.model.GiftCardNumber;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetReceiptPinCodeResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private GiftCardNumber receiptDetail;
    @SerializedName("status")
    private String status;

    /**
     * The arguments run message, detail, status, which differs from the promotion response's
     * order.
     */
    public GetReceiptPinCodeResponse(String message, GiftCardNumber receiptDetail, String status) {
        this.message = message;
        this.receiptDetail = receiptDetail;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public GiftCardNumber getReceiptDetail() {
        return receiptDetail;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceiptDetail(GiftCardNumber receiptDetail) {
        this.receiptDetail = receiptDetail;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}

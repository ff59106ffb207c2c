package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the merchant setting call. The settings themselves sit under the data key.
 */
public class GetMerchantSettingResponse {
    @SerializedName("data")
    private GetMerchantSettingDataResponse data;
    @SerializedName("status")
    private String status;

    public GetMerchantSettingDataResponse getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}

/*
 * Holds a reward card's program name, logo, vendor message and two URLs, filled by Gson from JSON;
 * because the class has no getters, the fields are read only through reflection.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class RewardCardInfo {

    @SerializedName("vendor_message")
    private String vendorMessage;
    @SerializedName("merchant_url")
    private String merchantUrl;
    @SerializedName("reward_card_url")
    private String rewardCardUrl;
    @SerializedName("program_name")
    private String programName;
    @SerializedName("reward_logo")
    private String rewardLogo;
}

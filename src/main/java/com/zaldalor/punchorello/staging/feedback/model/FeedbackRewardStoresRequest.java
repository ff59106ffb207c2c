/*
 * Request body for the reward program stores call; Gson serializes the three constructor values
 * under the snake_case names given in the annotations, such as auth_key.
 */
package com.zaldalor.punchorello.staging.feedback.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackRewardStoresRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("reward_program_id")
    private String rewardProgramId;

    public FeedbackRewardStoresRequest(String authKey, String contactId, String rewardProgramId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.rewardProgramId = rewardProgramId;
    }
}

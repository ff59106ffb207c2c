/*
 * A second Gson view of a program response: program_type plus punch, point, visit and gift card
 * fields, a list of promotion summaries and the vendor. Only program_type and the three card
 * fields for punch, point and visit have getters, and the card getter names differ from their JSON
 * keys.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardProgram {

    @SerializedName("program_type")
    private String program_type;

    @SerializedName("punch_card")
    private PunchRewardCard punchCard;

    @SerializedName("point_card")
    private RewardPoints pointCard;

    @SerializedName("visit_card")
    private VisitRewardCard visitCard;

    @SerializedName("gift_card")
    private GiftCard2 giftCard;

    @SerializedName("promotions")
    private List<PromotionSummary> promotions;

    @SerializedName("vendor")
    private VendorBrand vendor;

    public RewardPoints getPointRewardCard() {
        return pointCard;
    }

    public String getProgram_type() {
        return program_type;
    }

    public PunchRewardCard getPunchRewardCard() {
        return punchCard;
    }

    public VisitRewardCard getVisitRewardCard() {
        return visitCard;
    }
}

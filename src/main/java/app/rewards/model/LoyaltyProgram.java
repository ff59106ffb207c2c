/*
 * Top-level Gson response for one loyalty program. program_type names the kind, and separate
 * fields hold punch, visit, point and gift card data, along with promotions, the contact and the
 * vendor brand. Which card fields are filled depends on which keys the JSON carries; any that are
 * absent stay null.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoyaltyProgram implements Serializable {

    @SerializedName("program_type")
    private String program_type;

    /**
     * Each card kind has its own key and field, so a reader picks the getter that matches
     * program_type.
     */
    @SerializedName("punch_card")
    private PunchRewardCard punch_card;

    @SerializedName("promotions")
    private List<Promotion> promotions;

    @SerializedName("visit_card")
    private VisitRewardCard visit_card;

    @SerializedName("contact")
    private Contact contact;

    @SerializedName("gift_card")
    private GiftCard2 gift_card;

    /**
     * Primitive flag that defaults to false when the key is absent. It is parsed independently of
     * whether gift_card is present.
     */
    @SerializedName("has_gift_card")
    private boolean has_gift_card;

    @SerializedName("point_card")
    private RewardPoints point_card;

    @SerializedName("vendor")
    private VendorBrand vendor;

    public Contact getContact() {
        return contact;
    }

    public GiftCard2 getGift_card() {
        return gift_card;
    }

    public RewardPoints getPoint_card() {
        return point_card;
    }

    public String getProgram_type() {
        return program_type;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public PunchRewardCard getPunch_card() {
        return punch_card;
    }

    public VendorBrand getVendor() {
        return vendor;
    }

    public VisitRewardCard getVisit_card() {
        return visit_card;
    }

    public boolean isHas_gift_card() {
        return has_gift_card;
    }
}

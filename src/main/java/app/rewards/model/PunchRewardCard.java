/*
 * Punch card form of RewardCard. It inherits every card and program field and adds punch card
 * style, images, per-day and per-visit limits, and punches per card. It also adds holes punched
 * and still to punch, completion and redemption state, unlock code settings and a has_many_stores
 * value. All values are strings as received, so counts such as holes_punched and punches_per_card
 * must be parsed before arithmetic.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class PunchRewardCard extends RewardCard {
        @SerializedName("punch_card_style")
        private String punch_card_style;

        @SerializedName("punched_img")
        private String punched_img;

        @SerializedName("unpunched_img")
        private String unpunched_img;

        @SerializedName("punched_marked_img")
        private String punched_marked_img;

        /**
         * A points value specific to punch cards, filled by Gson from the points key along with
         * the inherited RewardCard fields.
         */
        @SerializedName("points")
        private String points;

        @SerializedName("max_punches_per_day")
        private String max_punches_per_day;

        @SerializedName("max_punches_per_visit")
        private String max_punches_per_visit;

        @SerializedName("punches_per_card")
        private String punches_per_card;

        /**
         * holes_punched and holes_to_punch arrive as separate values; nothing here checks that
         * they add up to punches_per_card.
         */
        @SerializedName("holes_punched")
        private String holes_punched;

        @SerializedName("holes_to_punch")
        private String holes_to_punch;

        /**
         * Completion and redemption states are strings, so any test on them compares text.
         */
        @SerializedName("card_completed")
        private String card_completed;

        @SerializedName("redeemed_card")
        private String redeemed_card;

        @SerializedName("unlock_code")
        private String unlock_code;

        @SerializedName("enable_unlock_code")
        private String enable_unlock_code;

        @SerializedName("has_many_stores")
        private String has_many_stores;

        public String getCard_completed() {
                return card_completed;
        }

        public String getHoles_punched() {
                return holes_punched;
        }

        public String getPunch_card_style() {
                return punch_card_style;
        }

        public String getPunched_img() {
                return punched_img;
        }

        public String getPunched_marked_img() {
                return punched_marked_img;
        }

        public String getPunches_per_card() {
                return punches_per_card;
        }

        public String getRedeemed_card() {
                return redeemed_card;
        }

        public String getUnpunched_img() {
                return unpunched_img;
        }

}

/*
 * Pairs a gift card number with a receipt PIN code. No constructor or setter here assigns them, so
 * both start null.
 */
package app.rewards.model;

import java.io.Serializable;

public class GiftCardNumber implements Serializable {

        private String gift_card_no;
        private String receipt_pin_code;

        public String getGift_card_no() {
                return gift_card_no;
        }

        public String getReceipt_pin_code() {
                return receipt_pin_code;
        }


}

package app.rewards.model;

public class GiftCardNumber {

        public String getGift_card_no() {
                throw null;
        }


}

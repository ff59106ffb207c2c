/*
 * Gson-mapped gift card summary: currency symbol and code, the total balance, the list of cards
 * and the list of stores. LoyaltyProgram and RewardProgram each hold one under the gift_card key.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftCard2 implements Serializable {

        @SerializedName("currency_symbol")
        private String currency_symbol;

        @SerializedName("currency_code")
        private String currency_code;

        @SerializedName("cards")
        private List<GiftCard> cards;

        /**
         * Kept as the received text, so any arithmetic on the balance needs parsing first.
         */
        @SerializedName("total_balance")
        private String total_balance;

        @SerializedName("stores")
        private List<StoreAddress> stores;

        public List<GiftCard> getCards() {
                return cards;
        }

        public String getCurrency_symbol() {
                return currency_symbol;
        }

        public List<StoreAddress> getStores() {
                return stores;
        }

        public String getTotal_balance() {
                return total_balance;
        }
}

/*
 * Sets up the gift card screen's views, looked up in the activity given as base context, from a
 * LoyaltyProgram in the arguments and GlobalState's merchant settings. When a card and merchant
 * settings are both present, it shows the formatted balance and the pay button, then hides the
 * payment parts if redeeming with a receipt code is turned off. Otherwise it shows a balance of
 * "0.00" and hides the card sections. The base context must be an Activity whose layout already
 * holds these views.
 */
package com.zaldalor.punchorello.staging.GiftCard.rules;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.rewards.model.GiftCard2;
import app.rewards.model.LoyaltyProgram;
import app.util.DecimalFormatter;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

public class GiftCardInitialRule extends ContextWrapper {

    public GiftCardInitialRule(Context base) {
        super(base);
    }

    /**
     * Changes nothing when args is null. Otherwise the LoyaltyProgram is read from the "rpgsData"
     * key.
     */
    public void applyInitialRule(Bundle args) {
        final Activity activity = (Activity) getBaseContext();
        GlobalState G = GlobalState.G;
        DecimalFormatter decimalFormatter = new DecimalFormatter();
        RelativeLayout selectGiftCard = activity
                .findViewById(R.id.fragment_gift_card_gift_card_layout);
        RelativeLayout setPreferredStores = activity
                .findViewById(R.id.fragment_gift_card_gift_card_stores_layout);
        LinearLayout amountAndTips = activity
                .findViewById(R.id.fragment_gift_card_amount_and_tips_layout);
        Button payWithGiftCard = activity
                .findViewById(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);
        TextView totalBalance = activity
                .findViewById(R.id.fragment_gift_card_total_balance);
        LoyaltyProgram rpgsData;

        if (args != null) {
            rpgsData = (LoyaltyProgram) args.getSerializable("rpgsData");
            // Both the card and the merchant settings must be present to show the pay button and
            // the real balance.
            if (rpgsData.getGift_card() != null && G.getMerchantSetting() != null) {
                payWithGiftCard.setVisibility(View.VISIBLE);
                //update balance amount with two digits behind decimal
                GiftCard2 giftCardObject = rpgsData.getGift_card();
                // The balance string is parsed with Double.parseDouble, so a non-numeric value
                // throws NumberFormatException. For example, "12.5" becomes 12.5 and goes through
                // the formatter. The result is prefixed with the card's currency symbol and put
                // into the fragment_gift_card_balance_text format string.
                totalBalance.setText(getResources().getString(R.string.fragment_gift_card_balance_text,
                        giftCardObject.getCurrency_symbol() + decimalFormatter.twoDigitBehindDecimal
                                (Double.parseDouble(giftCardObject.getTotal_balance()))));
                if (G.getMerchantSetting().getRedeem_gift_card_with_receipt_code()
                        .equalsIgnoreCase("false")) {
                    amountAndTips.setVisibility(View.GONE);
                    setPreferredStores.setVisibility(View.GONE);
                    payWithGiftCard.setVisibility(View.GONE);
                }
            } else {
                // Here the balance is plain "0.00", without a currency symbol or the balance
                // format string. All four sections are hidden.
                totalBalance.setText("0.00");
                amountAndTips.setVisibility(View.GONE);
                setPreferredStores.setVisibility(View.GONE);
                selectGiftCard.setVisibility(View.GONE);
                payWithGiftCard.setVisibility(View.GONE);
            }
        }
    }
}

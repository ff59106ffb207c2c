/*
 * Shows or hides the manage-gift-cards buttons in the activity given as base context, based on
 * GlobalState's merchant settings. The base context must be an Activity whose layout already holds
 * these buttons.
 */
package com.zaldalor.punchorello.staging.GiftCard.rules;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.rewards.model.AppSettings;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

public class ManageGiftCardsInitialRule extends ContextWrapper {
    public ManageGiftCardsInitialRule(Context base) {
        super(base);
    }

    /**
     * The args parameter is not read. Only the merchant settings decide what is shown.
     */
    public void applyInitialRule(Bundle args) {
        final Activity activity=(Activity)getBaseContext();
        final GlobalState G = GlobalState.G;
        Button transferBalanceButton=activity
                .findViewById(R.id.fragment_manage_gift_cards_transfer_balance_button);
        Button connectAGiftCardButton=activity
                .findViewById(R.id.fragment_manage_gift_cards_connect_a_gift_card_button);
        Button setDefaultGiftCardButton=activity
                .findViewById(R.id.fragment_manage_gift_cards_set_default_gift_card_button);

        // Without merchant settings, all three buttons keep their current visibility.
        if(G.getMerchantSetting()!=null){
            AppSettings appSettings = G.getMerchantSetting();
            // Transfer is the only button that is also made visible again. When turned off it is
            // GONE and gives up its space.
            if(appSettings.getEnable_gift_card_transfer_balance().equalsIgnoreCase("false")){
                transferBalanceButton.setVisibility(View.GONE);
            }else {
                transferBalanceButton.setVisibility(View.VISIBLE);
            }

            if(appSettings.getEnable_connect_gift_card().equalsIgnoreCase("false")){
                // INVISIBLE keeps the button's space, so the layout around it does not shift.
                // Neither this button nor set-default is made visible again here.
                connectAGiftCardButton.setVisibility(View.INVISIBLE);
            }

            if(appSettings.getSet_default_gift_card().equalsIgnoreCase("false")){
                setDefaultGiftCardButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}

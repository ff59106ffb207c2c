/*
 * Makes the gift card number field accept digits only, and shows or hides the PIN field according
 * to the merchant setting. The base context is cast to Activity and both fields are looked up in
 * its view hierarchy, so this must run after the fragment's layout is attached.
 */
package com.zaldalor.punchorello.staging.GiftCard.connect.rule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

public class InitialRuleApplier extends ContextWrapper{
    public InitialRuleApplier(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle state) {
        Activity activity = (Activity) getBaseContext();
        EditText giftCardPinEdittext = (EditText) activity.findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext);

        EditText giftCardNumberEdittext = (EditText) activity.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext);
        giftCardNumberEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);

        if(GlobalState.G.getMerchantSetting() != null){
            // A value of "false", ignoring case, makes the PIN field INVISIBLE, which keeps its
            // space; any other value shows it with a hint. With no merchant setting the field
            // keeps its layout state.
            if(GlobalState.G.getMerchantSetting().getEnable_pin_required_to_connect_gift_card().equalsIgnoreCase("false")){
                giftCardPinEdittext.setVisibility(View.INVISIBLE);
            }
            else {
                giftCardPinEdittext.setVisibility(View.VISIBLE);
                giftCardPinEdittext.setHint(getResources().getString(R.string.fragment_connect_gift_card_gift_card_pin_optional_hint_text));
            }
        }
    }
}

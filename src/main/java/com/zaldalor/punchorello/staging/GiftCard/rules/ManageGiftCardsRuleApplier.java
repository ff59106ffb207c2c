/*
 * Runs ManageGiftCardsInitialRule when the application id is 1 or 2, and does nothing for any
 * other id.
 */
package com.zaldalor.punchorello.staging.GiftCard.rules;

import android.content.Context;
import android.os.Bundle;

import app.util.AppContext;

public class ManageGiftCardsRuleApplier {
    public void createInitialRule(Context context, Bundle args){
        int appID=new AppContext(context).getApplicationId();
        switch (appID)
        {
            case 1:
            case 2:
                // Always passes null, whatever args the caller gave.
                new ManageGiftCardsInitialRule(context).applyInitialRule(null);
                break;
        }
    }
}

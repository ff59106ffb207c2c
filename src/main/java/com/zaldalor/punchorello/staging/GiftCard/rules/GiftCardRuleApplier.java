/*
 * Runs GiftCardInitialRule with the given args when the application id is 1 or 2.
 */
package com.zaldalor.punchorello.staging.GiftCard.rules;

import android.content.Context;
import android.os.Bundle;

import app.util.AppContext;

public class GiftCardRuleApplier {
    public void createInitialRule(Context context, Bundle args){
        int appID=new AppContext(context).getApplicationId();
        // Any other id leaves the screen unchanged.
        switch (appID) {
            case 1:
            case 2:
                new GiftCardInitialRule(context).applyInitialRule(args);
                break;
        }
    }
}

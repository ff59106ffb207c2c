/*
 * Applies InitialRuleApplier only when the application id is 1, 2 or 3; other ids leave the
 * connect screen as laid out. The context passed in must be an Activity.
 */
package com.zaldalor.punchorello.staging.GiftCard.connect.rule;

import android.content.Context;
import android.os.Bundle;

import app.util.AppContext;

public class InitialRuleCreator {
    public void createInitialRule(Context context, Bundle state) {
        int appId = new AppContext(context).getApplicationId();
        switch (appId) {
            case 1:
            case 2:
            case 3:
                InitialRuleApplier initialRuleApplier = new InitialRuleApplier(context);
                initialRuleApplier.applyInitialRule(null);
                break;
            default:
                break;
        }
    }
}

/*
 * Picks the start-up rule from AppContext's application id. Ids 1, 2 and 3 all apply
 * RewardCardOnlyContext's rule, and any other id applies none.
 */
package com.zaldalor.punchorello.staging.rewardcard2;

import android.content.Context;
import android.os.Bundle;

import app.util.AppContext;

public class InitialRuleApplier {

    public void createInitialRule(Context baseContext, Bundle args) {
        final AppContext appContext = new AppContext(baseContext);
        switch (appContext.getApplicationId()) {
            case 1: {
                new RewardCardOnlyContext(baseContext).applyInitialRule(args);
                break;
            }

            case 2:
            case 3: {
                new RewardCardOnlyContext(baseContext).applyInitialRule(args);
                break;
            }
        }
    }
}

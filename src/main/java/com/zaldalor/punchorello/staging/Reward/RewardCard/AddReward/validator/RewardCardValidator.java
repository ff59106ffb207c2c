/*
 * Checks a reward card number's length and, on failure, raises a warning through WarningHelper
 * built on the wrapped context.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.validator;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.WarningHelper;

public class RewardCardValidator extends ContextWrapper {

    public RewardCardValidator(Context base) {
        super(base);
    }

    /**
     * Empty input gives the "missing" warning; otherwise lengths 12 to 20 inclusive pass, so 11 or
     * 21 characters fail with the "invalid" warning.
     */
    private boolean validateLength(String cardId) {
        if (cardId.length() == 0) {
            showError(2);
            return  false;
        }else {
            if (cardId.length()<12||cardId.length()>20){
                showError(3);
                return  false;
            }else {
                return true;
            }

        }
    }

    public boolean rewardCardData(String cardId) {
        if (validateLength(cardId)) {
            return true;
        }else {
            return false;
        }
    }
    /**
     * Codes other than 2 or 3 create the helper but set no message.
     */
    private void showError(int i) {
        WarningHelper wHelper = new WarningHelper(RewardCardValidator.this);
        switch (i) {

            case 2:
                wHelper.setUp("Reward Card Number missing");
                break;
            case 3:
                wHelper.setUp("Invalid Reward Card Number");
                break;

        }
    }
}

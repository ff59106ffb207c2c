/*
 * Rejects an expired gift card and shows an alert built on this wrapped Context. validate returns
 * true only when the card's expired string is not "true".
 */
package com.zaldalor.punchorello.staging.GiftCard.validation2;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.AlertHelper;
import app.rewards.model.GiftCard;

public class GiftCardValidator extends ContextWrapper {

    public GiftCardValidator(Context base) {
        super(base);
    }

    public boolean validate(GiftCard giftCard) {
        if (checkNotExpired(giftCard)) return true;
        return false;
    }

    private boolean checkNotExpired(GiftCard giftCard) {
        // Boolean.parseBoolean treats null or any text other than "true" (ignoring case) as not
        // expired.
        if (Boolean.parseBoolean(giftCard.isExpired())) {
            showError(0);
            return false;
        }
        return true;
    }

    private void showError(int error) {
        AlertHelper alertHelper = new AlertHelper(this);
        alertHelper.build();
        switch (error) {
            case 0:
                alertHelper.displayMessage("This gift card has expired");
                break;
        }
    }
}

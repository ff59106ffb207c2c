/*
 * Checks a gift card payment request. The amount must be non-empty, the card balance must cover
 * amount plus tips, and the card must not be expired. The first failed check shows its alert
 * through showError and returns false.
 */
package com.zaldalor.punchorello.staging.GiftCard.validation2;

import android.content.Context;
import android.content.ContextWrapper;

import java.math.BigDecimal;

import app.dialog.AlertHelper;
import app.rewards.model.GiftCard;
import app.settings.GiftCardTipRequest;

public class GiftCardRequestValidator extends ContextWrapper {

    public GiftCardRequestValidator(Context base) {
        super(base);
    }

    public boolean validateRequest(GiftCardTipRequest giftCardRequest, GiftCard giftCard) {
        if (validateAmount(giftCardRequest.getAmount()))  {
            return validateBalance(giftCard, Double.parseDouble(giftCardRequest.getAmount()), giftCardRequest.getTips());
        }
        return false;
    }

    private boolean validateAmount(String amount) {
        if (amount.length() == 0) {
            showError(1);
            return false;
        }
        return true;
    }

    private boolean validateBalance(GiftCard giftCard, double amount, String tips) {
        Double extra = 0.0;
        extra += Double.parseDouble(tips);
        // Amount and tips are added as BigDecimal before the comparison. With a balance of 10.0,
        // an amount of 8.5 and tips of 1.5 the total is exactly 10.0 and passes; tips of 2 give
        // 10.5 and "Insufficient Balance".
        if (giftCard.getBalance() < BigDecimal.valueOf(amount).add(BigDecimal.valueOf(extra)).doubleValue()) {
            showError(0);
            return false;
        } else {
            // Expiry is checked only after the balance, so an expired card without enough balance
            // reports insufficient balance.
            if (Boolean.parseBoolean(giftCard.isExpired())) {
                showError(2);
                return false;
            }
        }
        return true;
    }

    private void showError(int error) {
        AlertHelper alertHelper = new AlertHelper(this);
        alertHelper.build();
        switch (error) {
            case 0:
                alertHelper.displayMessage("Insufficient Balance");
                break;
            case 1:
                alertHelper.displayMessage("Amount is missing");
                break;
            case 2:
                alertHelper.displayMessage("This gift card has expired");
                break;
        }
    }
}

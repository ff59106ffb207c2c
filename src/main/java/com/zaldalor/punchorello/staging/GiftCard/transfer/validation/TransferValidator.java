/*
 * Checks a balance transfer request against its source and target cards and alerts on the first
 * rule that fails. validate runs the same-card check, then the source checks, then the target
 * checks, and stops at the first failure, so at most one alert appears. Each check picks its
 * message by number in showError, which builds an AlertHelper on this wrapped Context.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.validation;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.AlertHelper;
import app.rewards.model.GiftCard;
import com.zaldalor.punchorello.staging.GiftCard.transfer.request.TransferBalanceRequest;

public class TransferValidator extends ContextWrapper {

    public TransferValidator(Context base) {
        super(base);
    }

    public boolean validate(TransferBalanceRequest transferBalanceRequest, GiftCard fromGiftCard, GiftCard toGiftCard) {
        if (rejectSameCard(transferBalanceRequest)) return false;
        if (!validateSourceCard(transferBalanceRequest.getFrom_gift_card_no(), fromGiftCard)) return false;
        return validateTargetCard(transferBalanceRequest.getTo_gift_card_no(), toGiftCard);
    }

    /**
     * Source rules in order: an empty card number, a balance of zero or less, then the expired
     * flag. A null number skips the empty check and goes straight to the balance.
     */
    private boolean validateSourceCard(String giftCardNo, GiftCard giftCard) {
        if (giftCardNo != null && giftCardNo.length() == 0) {
            showError(1);
            return false;
        } else {
            if (giftCard.getBalance() <= 0) {
                showError(11);
                return false;
            }
            else {
                // The expired flag is a string. Boolean.parseBoolean counts only "true" in any
                // letter case, so null or any other text means not expired.
                if (Boolean.parseBoolean(giftCard.isExpired())) {
                    showError(12);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The target needs no balance, only a non-empty number and an unexpired card.
     */
    private boolean validateTargetCard(String giftCardNo, GiftCard giftCard) {
        if (giftCardNo != null && giftCardNo.length() == 0) {
            showError(2);
            return false;
        } else {
            if (Boolean.parseBoolean(giftCard.isExpired())) {
                showError(22);
                return false;
            }
        }
        return true;
    }

    private boolean rejectSameCard(TransferBalanceRequest transferBalanceRequest) {
        // Numbers are compared ignoring letter case, so "ab12" and "AB12" count as the same card
        // and the transfer is refused.
        if (transferBalanceRequest.getFrom_gift_card_no().equalsIgnoreCase(transferBalanceRequest.getTo_gift_card_no())) {
            showError(3);
            return true;
        }
        return false;
    }

    /**
     * Codes 11 and 12 belong to the source card and 22 to the target. Any other code leaves the
     * alert without a message.
     */
    private void showError(int error) {
        AlertHelper alertHelper = new AlertHelper(this);
        alertHelper.build();
        switch (error) {
            case 1:
                alertHelper.displayMessage("Gift card(From) is missing");
                break;
            case 2:
                alertHelper.displayMessage("Gift Card(To) is missing");
                break;
            case 3:
                alertHelper.displayMessage("Cannot transfer balance between same gift cards");
                break;
            case 11:
                alertHelper.displayMessage("0 balance to transfer");
                break;
            case 12:
                alertHelper.displayMessage("This Sender gift card has expired");
                break;
            case 22:
                alertHelper.displayMessage("This Recipient gift card has expired");
                break;
        }
    }

}

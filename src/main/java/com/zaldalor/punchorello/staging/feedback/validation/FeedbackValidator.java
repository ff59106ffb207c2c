/*
 * Checks a StoreRatingRequest before it is sent: the card first, then the store, the rating and
 * the message. It stops at the first failure and shows one message for it, a toast for the card
 * and a WarningDialog for the other three. It wraps the caller's context so it can serve as the
 * Context for both.
 */
package com.zaldalor.punchorello.staging.feedback.validation;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.Toast;

import app.dialog.WarningDialog;
import app.rewards.model.RewardCard;
import app.settings.StoreRatingRequest;

public class FeedbackValidator extends ContextWrapper {

    public FeedbackValidator(Context base) {
        super(base);
    }

    /**
     * A null card and a card id of "0" both fail with the join message.
     */
    private boolean validateRewardCard(RewardCard rewardCard) {
        if (rewardCard == null) {
            showError(0);
            return false;
        }
        if (rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
            showError(0);
            return false;

        }
        return true;
    }

    private boolean validateRating(String rating) {
        // The rating string is parsed as a float, so "0.0" from an untouched bar fails while "7.0"
        // passes.
        if (Float.parseFloat(rating) == 0) {
            showError(2);
            return false;
        } else {
            return true;
        }
    }

    private boolean validateStore(String store_id) {
        // A null or empty id fails; FeedbackFragment keeps it null until a store is chosen.
        if (store_id == null || store_id.length() == 0) {
            showError(1);
            return false;
        } else {
            return true;
        }
    }

    public boolean validateFeedback(StoreRatingRequest feedback, RewardCard rewardCard) {
        if (!validateRewardCard(rewardCard)) {
            return false;
        }
        if (!validateStore(feedback.getStore_id())) {
            return false;
        } else if (!validateRating(feedback.getRating())) {
            return false;
        } else if (!validateMessage(feedback.getMessage())) {
            return false;
        } else {
            return true;
        }
    }

    private boolean validateMessage(String message) {
        // Null, empty and whitespace-only text all fail; for example, "   " is empty after trim.
        if (message == null || message.length() == 0) {
            showError(3);
            return false;
        } else if (TextUtils.isEmpty(message.trim())) {
            showError(3);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Codes 0 to 3 map to the card, store, rating and message errors; any other code shows
     * nothing.
     */
    private void showError(int errorCode) {
        WarningDialog warningDialog = new WarningDialog(this);
        switch (errorCode) {
            case 0:
                Toast.makeText(this, "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                warningDialog.setUp("Please select store");
                break;
            case 2:
                warningDialog.setUp("Please give the rating");
                break;
            case 3:
                warningDialog.setUp("Please enter your message");
                break;
            default:
                break;
        }
    }


}

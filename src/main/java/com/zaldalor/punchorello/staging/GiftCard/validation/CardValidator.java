/*
 * Checks a gift card number's length and, when the check fails, shows an alert through an
 * AlertHelper built on the wrapped Context. validate returns true only for numbers of 12 to 20
 * characters. An empty number and a number of any other wrong length each get their own message.
 */
package com.zaldalor.punchorello.staging.GiftCard.validation;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.AlertHelper;

import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardRequest;

public class CardValidator extends ContextWrapper {


    public CardValidator(Context base) {
        super(base);
    }

    private boolean isValidCardNumber(String cardNumber) {
        // The number must not be null, since length() is called on it directly.
        if(cardNumber.length()==0)
        {
            showError(1);
            return false;

        }
        else
        {
            // card numbers must be 12 to 20 characters long
            if(cardNumber.length() >=12 && cardNumber.length()<=20)
                return true;
            else
            {
                // For example, an 11-character or a 21-character number reaches this branch and
                // shows "Invalid Gift Card Number".
                showError(11);
                return false;
            }

        }


    }


    public boolean validate(GiftCardRequest request)
    {
        if(isValidCardNumber(request.getGift_card_no()))
            return  true;
        else
            return false;
    }

    /**
     * Maps an error code to an alert message. A code with no matching case still builds the helper
     * but displays nothing.
     */
    private void showError(int input) {

        AlertHelper helper = new AlertHelper(this);
        helper.build();

        switch (input) {

            case 1:
                helper.displayMessage("Gift card No. is missing");
                break;
            case 11:
                helper.displayMessage("Invalid Gift Card Number");
                break;
            case 21:
                helper.displayMessage("Invalid PIN Number");
                break;

        }
    }
}

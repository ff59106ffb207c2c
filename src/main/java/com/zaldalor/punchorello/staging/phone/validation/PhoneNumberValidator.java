/*
 * Checks the phone number in a phone-login request and, when it fails, shows an alert saying why.
 * requestValidate hands the number to validatePhoneNumber. That method tests for emptiness, then
 * format via isPhoneNo, then an exact length of 10, and stops at the first failure.
 * showValidationError maps the failure code to a message, building its AlertHelper on this wrapped
 * context.
 */
package com.zaldalor.punchorello.staging.phone.validation;

import android.content.Context;
import android.content.ContextWrapper;

import app.progress.EmailValidator;
import app.dialog.AlertHelper;

import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneLoginRequest;

public class PhoneNumberValidator extends ContextWrapper {
    public PhoneNumberValidator(Context base) {
        super(base);
    }

    private boolean validatePhoneNumber(String phoneNumber) {
        EmailValidator validator = new EmailValidator();
        // Emptiness is tested first, so an empty number gets code 0 rather than the format
        // message.
        if (phoneNumber.length() == 0) {
            showValidationError(0);
            return false;
        } else if (!validator.isPhoneNo(phoneNumber)) {
            showValidationError(1);
            return false;
        } else if (phoneNumber.length() > 10) {
            showValidationError(2);
            return false;
        } else if (phoneNumber.length() < 10) {
            showValidationError(2);
            return false;
        }
        return true;
    }

    public boolean requestValidate(PhoneLoginRequest phoneLoginRequest) {
        return validatePhoneNumber(phoneLoginRequest.getPhone_no());
    }

    private void showValidationError(int i) {
        AlertHelper alertDialog = new AlertHelper(this);
        alertDialog.build();
        // Codes other than 0, 1 or 2 would build the dialog but display no message.
        switch (i) {
            case 0:
                alertDialog.displayMessage("Phone is required");
                break;
            case 1:
                alertDialog.displayMessage("Enter a valid phone number");
                break;
            case 2:
                alertDialog.displayMessage("Phone number must be 10 digits");
                break;
        }
    }


}

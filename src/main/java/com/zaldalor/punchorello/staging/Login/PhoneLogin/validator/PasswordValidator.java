/*
 * Checks the password of a LoginRequest before submission. Each failed rule shows an alert for its
 * error code and stops further checks, so the user sees one message at a time, and
 * requestValidation returns false.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.validator;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.AlertHelper;
import app.progress.EmailValidator;

import com.zaldalor.punchorello.staging.Login.EmailLogin.model.LoginRequest;

public class PasswordValidator extends ContextWrapper {

    public PasswordValidator(Context base) {

        super(base);
    }

    private boolean validatePassword(String password) {

        // An empty password is checked first, so it gets the "missing" message and not the length
        // one.
        if (password.length() == 0) {
            showPasswordError(23);
            return false;
        }

        // The length must lie between 6 and 15 inclusive; for example, 5 or 16 characters both
        // show code 22.
        if (!(password.length() >= 6 && password.length() <= 15)) {
            showPasswordError(22);
            return false;
        }

        if (new EmailValidator().hasWhiteSpace(password)) {
            showPasswordError(21);
            return false;
        }

        return true;
    }


    public boolean requestValidation(LoginRequest loginRequest) {

        if (!validatePassword(loginRequest.getPassword())) {
            return false;
        }

        return true;
    }

    /**
     * Builds an alert and shows the message for the given code; a code with no matching case
     * builds the alert but displays no message.
     */
    private void showPasswordError(int errorCode) {
        AlertHelper alert = new AlertHelper(this);
        alert.build();

        switch (errorCode) {
            case 0: {
                alert.displayMessage("Incomplete Form");
                break;
            }

            case 2: {
                alert.displayMessage("Password must be alphanumeric");
                break;
            }
            case 21: {
                alert.displayMessage("Password cannot have blank space");
                break;
            }
            case 22: {
                alert.displayMessage("Password must be at least 6 Characters");
                break;
            }
            case 23: {
                alert.displayMessage("Password is missing");
                break;
            }
        }
    }
}

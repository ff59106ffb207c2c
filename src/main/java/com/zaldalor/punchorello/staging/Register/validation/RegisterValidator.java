/*
 * Checks a RegisterRequest and shows one warning dialog for the first check that fails.
 * requestValidation runs email, password, retyped-password match, country code and terms
 * acceptance in that order, and stops at the first failure. A failing check passes a numeric code
 * to showValidationMessage, which maps it to a message for WarningHelper. The country-code check
 * returns false without showing a message.
 */
package com.zaldalor.punchorello.staging.Register.validation;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.WarningHelper;
import app.progress.EmailValidator;

import com.zaldalor.punchorello.staging.Register.model.RegisterRequest;

/**
 * Extends ContextWrapper so the validator itself serves as the context for the warning dialog.
 */
public class RegisterValidator extends ContextWrapper {
    public RegisterValidator(Context base) {
        super(base);
    }

    /**
     * Returns true only when all five checks pass. Example: a valid email with password "abc123"
     * and retyped "abc124" passes the first two checks, then shows code 231 and returns false
     * before the country code or terms are checked.
     */
    public boolean requestValidation(int pos, RegisterRequest request, String retypedPassword, boolean isTermsAccepted) {
        if (!validateEmail(request.getEmail()))
            return false;
        if (!validatePassword(request.getPassword()))
            return false;
        if (!request.getPassword().equals(retypedPassword)) {
            showValidationMessage(231);
            return false;
        }
        if (request.getCountry_code().length() == 0) {
            return false;
        }
        return validateTermsAccepted(isTermsAccepted);
    }

    public boolean validateEmail(String email) {
        // An empty email shows code 12. A non-empty one is then checked for email form by
        // EmailValidator.hasEmail and shows code 1 if that check fails.
        if (email.length() == 0) {
            showValidationMessage(12);
            return false;
        }
        if (email.length() > 0 && !new EmailValidator().hasEmail(email)) {
            showValidationMessage(1);
            return false;
        }
        return true;
    }

    private boolean validatePassword(String password) {
        if (password.length() == 0) {
            showValidationMessage(23);
            return false;
        }
        // Accepted length is 6 to 15 inclusive, so "abc12" (5 characters) and any 16-character
        // password both show code 22.
        if (password.length() < 6 || password.length() > 15) {
            showValidationMessage(22);
            return false;
        }
        // Whitespace is checked only after the length passes, so "ab cdef" (7 characters) reaches
        // this check and shows code 21.
        if (new EmailValidator().hasWhiteSpace(password)) {
            showValidationMessage(21);
            return false;
        }
        return true;
    }

    private boolean validateTermsAccepted(boolean isTermsAccepted) {
        if (!isTermsAccepted) {
            showValidationMessage(9);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Codes without a case fall to default and show nothing. Where default sits among the cases
     * does not change which case matches.
     */
    private void showValidationMessage(int validation) {
        // Built with this validator as its context.
        WarningHelper dialogFactory = new WarningHelper(this);
        switch(validation) {
            default:
                break;
            case 1:
                dialogFactory.setUp("Invalid email address");
                break;
            case 2:
                dialogFactory.setUp("Password must be alphanumeric");
                break;
            case 3:
                dialogFactory.setUp("Retyped password is invalid");
                break;
            case 4:
                dialogFactory.setUp("Phone code is missing");
                break;
            case 5:
                dialogFactory.setUp("Phone no is missing");
                break;
            case 9:
                dialogFactory.setUp("Please accept our Terms and Conditions");
                break;
            case 21:
                dialogFactory.setUp("Password cannot have blank space");
                break;
            case 22:
                dialogFactory.setUp("Password must be at least 6 Characters");
                break;
            case 23:
                dialogFactory.setUp("Password is missing");
                break;

            case 31:
                dialogFactory.setUp("Retyped password contains blank space");
                break;
            case 32:
                dialogFactory.setUp("Retyped password is missing");
                break;
            case 7:
                dialogFactory.setUp("First Name must be alphabets only");
                break;
            case 8:
                dialogFactory.setUp("Last Name must be alphabets only");
                break;
            case 81:
                dialogFactory.setUp("Last name contains blank space");
                break;
            case 82:
                dialogFactory.setUp("Multiple blank spaces are not allowed in Last Name");
                break;
            case 83:
                dialogFactory.setUp("Last name is required");
                break;
            case 72:
                dialogFactory.setUp("First name contains multiple blank spaces");
                break;
            case 73:
                dialogFactory.setUp("First name is required");
                break;
            case 11:
                dialogFactory.setUp("Email contains blank space");
                break;
            case 12:
                dialogFactory.setUp("Email Address is required");
                break;
            case 231:
                dialogFactory.setUp("Password and retyped password mis-match");
                break;
        }
    }
}

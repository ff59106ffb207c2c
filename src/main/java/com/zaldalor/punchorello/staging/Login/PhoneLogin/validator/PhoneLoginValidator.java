/*
 * Checks a PhoneLoginRequest before the phone check is sent. requestValidation first rejects a
 * fully empty form, then requires a first name with no whitespace. Each failure shows a
 * WarningDialog for its error code and returns false at once, so only the first problem is
 * reported.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.validator;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.WarningDialog;
import app.progress.EmailValidator;

import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneLoginRequest;

public class PhoneLoginValidator extends ContextWrapper {

    public PhoneLoginValidator(Context base) {

        super(base);
    }

    private boolean validatePhoneFields(PhoneLoginRequest phoneLoginRequest) {

        // Fails only when all three fields are empty together. For example, phone "5551234" with a
        // null code and an empty name passes here, and validateFirstName then reports code 33.
        if (phoneLoginRequest.getPhone_no().length() == 0
                && phoneLoginRequest.getPhone_code() == null
                && phoneLoginRequest.getFirst_name().length() == 0) {
            showFirstNameError(0);
            return false;
        }
        return true;
    }


    public boolean requestValidation(PhoneLoginRequest phoneLoginRequest) {
        EmailValidator emailValidator = new EmailValidator();

        if (!validatePhoneFields(phoneLoginRequest)) {
            return false;
        }

        // Runs even when the phone fields are filled, so a first name is always required to pass.
        if (!validateFirstName(phoneLoginRequest.getFirst_name())) {
            return false;
        }


        return true;
    }


    private boolean validateFirstName(String firstName) {
        if (firstName.length() == 0) {
            showFirstNameError(33);
            return false;
        }

        // Any whitespace fails, so a two-word name such as "Ann Marie" gets code 31.
        if (new EmailValidator().hasWhiteSpace(firstName)) {
            showFirstNameError(31);
            return false;
        }
        return true;
    }


    /**
     * Sets up a WarningDialog with the message for the code; a code with no case creates the
     * dialog without setting a message.
     */
    private void showFirstNameError(int errorCode) {
        WarningDialog errorClass = new WarningDialog(this);

        switch (errorCode) {
            case 0: {
                errorClass.setUp("Incomplete Form");
                break;
            }
            case 3: {
                errorClass.setUp("First Name must be alphabets only");
                break;
            }
            case 31: {
                errorClass.setUp("First Name cannot have blank space");
                break;
            }
            case 32: {
                errorClass.setUp("First name contains multiple blank spaces");
                break;
            }
            case 33: {
                errorClass.setUp("First name is required");
                break;
            }
        }
    }
}

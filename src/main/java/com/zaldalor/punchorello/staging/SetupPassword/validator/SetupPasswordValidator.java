/*
 * Validates the password form. It is a ContextWrapper so it can read string resources and build a
 * WarningHelper from itself. validate is the only entry point. Each private check returns false
 * after showing its warning through showError, which maps a numeric code to a string resource.
 */
package com.zaldalor.punchorello.staging.SetupPassword.validator;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.WarningHelper;
import app.progress.EmailValidator;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;

/**
 * Checks run in a fixed order: format, then match with the retyped value, then the agreement box.
 * The first failure shows its warning and skips the rest, so at most one warning appears.
 */
public class SetupPasswordValidator extends ContextWrapper {
    public SetupPasswordValidator(Context base) {
        super(base);
    }

    /**
     * Empty input gets its own message. Lengths 1 to 5 fail the length check; "abc12" is 5
     * characters and fails. Whitespace is checked last, so "ab c" reports length, not whitespace.
     */
    private boolean checkFormat(String s) {
        if (s.length() == 0) {
            showError(1);
            return false;
        }
        // Only length and whitespace are checked after this, so a six-character value such as
        // "abcdef" passes here.
        if (s.length() < 6) {
            showError(10);
            return false;
        }
        // Reuses EmailValidator's whitespace test for the password.
        if (new EmailValidator().hasWhiteSpace(s)) {
            showError(11);
            return false;
        }
        return true;
    }

    private boolean checkMatch(String original, String duplicate) {
        // Exact, case-sensitive comparison.
        if (!original.equals(duplicate)) {
            showError(2);
            return false;
        }
        return true;
    }

    private boolean checkAgreed(boolean agreed) {
        if (!agreed) {
            showError(3);
            return false;
        }
        return true;
    }

    /**
     * @param param     Parameters, password is used.
     * @param password2 Duplicated passwords.
     * @param agreed    State of the agreement box.
     */
    public boolean validate(SetupPasswordRequest param, String password2, boolean agreed) {
        // The password must not be null, since checkFormat calls length() on it.
        if (!checkFormat(param.getPassword())) return false;
        if (!checkMatch(param.getPassword(), password2)) return false;

        // The agreement is checked only after both password checks pass; for example, a short
        // password with the box unticked shows only the length warning.
        return checkAgreed(agreed);
    }

    /**
     * A code with no matching case creates the WarningHelper but never calls setUp on it.
     */
    private void showError(int type) {
        WarningHelper warningHelper;
        warningHelper = new WarningHelper(this);

        // Codes in use: 1 empty, 10 under six characters, 11 whitespace, 2 mismatch, 3 agreement
        // not ticked.
        switch (type) {
            case 1:
                warningHelper.setUp(getResources().getString(R.string.validator_password_missing));
                break;
            case 12:
                warningHelper.setUp(getResources().getString(R.string.validator_password_invalid));
                break;
            case 2:
                warningHelper.setUp(getResources().getString(R.string.validator_retype_password_mismatch));
                break;
            case 3:
                warningHelper.setUp(getResources().getString(R.string.validator_agreement_invalid));
                break;
            case 10:
                warningHelper.setUp(getResources().getString(R.string.validator_password_invalid_length));
                break;
            case 11:
                warningHelper.setUp(getResources().getString(R.string.validator_password_invalid_white_space));
                break;
        }
    }
}

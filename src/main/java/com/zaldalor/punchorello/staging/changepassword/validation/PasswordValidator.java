/*
 * Checks the old, new and confirm password fields of a change-password form and shows a warning
 * for the first rule that fails. setUpData runs the checks in a fixed order: blank fields,
 * new-password length, whitespace, then confirmation. It stops at the first failure and returns
 * false; true means every check passed. Every failing check reports through showErrorMessage,
 * which turns an integer code into a message shown by WarningHelper, with this wrapper as its
 * Context.
 */
package com.zaldalor.punchorello.staging.changepassword.validation;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.WarningHelper;
import app.progress.EmailValidator;

/**
 * Extends ContextWrapper so this object can be passed to WarningHelper as its Context.
 */
public class PasswordValidator extends ContextWrapper {

    public PasswordValidator(Context baseActivity) {
        super(baseActivity);
    }

    // Shows the warning that belongs to a validation error code
    private void showErrorMessage(int errorCode) {
        // A helper is created for any code, but under the default branch setUp is never called.
        WarningHelper executeWarning = new WarningHelper(this);
        switch (errorCode){
            case 21 :executeWarning.setUp("New password contains blank space");
                break;

            case 9 : executeWarning.setUp("Password field(s) cannot be empty");
                break;

            case 3 : executeWarning.setUp("Confirm password is missing");
                break;

            case 7 : executeWarning.setUp("Old password is missing");
                break;

            case 2 : executeWarning.setUp("New password must be alphanumeric");
                break;

            case 23 :   executeWarning.setUp("New password is missing");
                break;

            case 22 :   executeWarning.setUp("Password must be at least 6 Characters");
                break;

            case 231 :   executeWarning.setUp("New password and confirm password mismatch");
                break;

            case 234 :   executeWarning.setUp("Old password and New password cannot be same");
                break;


            default:break;

        }

    }

    /**
     * All three arguments must be non-null because each check calls length() or equals on them.
     * For example, ("", "", "") gives code 9. ("x", "abc12", "abc12") fails length 5 < 6 with code
     * 22. ("x", "abc 123", "abc 123") gives code 21.
     */
    public boolean setUpData(String oldPassword,String newPassword,String confirmPassword){

        if(!validateNotBlank(oldPassword,newPassword,confirmPassword)){
            return false;
        }

        if(!validateLength(newPassword)){
            return false;
        }

        if(!validateNoWhitespace(newPassword)){
            return false;
        }

        // Confirmation runs last, so an empty or short new password is reported before any
        // mismatch.
        return validateConfirmation(newPassword,confirmPassword,oldPassword);
    }

    private boolean validateConfirmation(String newPassword,String confirmPassword,String oldPassword) {
        // With a valid new password and an empty confirm field, the user sees "missing" rather
        // than "mismatch".
        if(confirmPassword.length() == 0){
            showErrorMessage(3);
            return false;
        }

        if(!newPassword.equals(confirmPassword)){
            showErrorMessage(231);
            return false;
        }

        // The comparison uses equals, so it is case-sensitive: "Secret1" after "secret1" is
        // accepted.
        if(newPassword.equals(oldPassword)){
            showErrorMessage(234);
            return false;
        }
        return true;
    }

    private boolean validateNoWhitespace(String newPassword) {
        EmailValidator emailValidator = new EmailValidator();
        // Whitespace detection is delegated to EmailValidator.hasWhiteSpace.
        if(emailValidator.hasWhiteSpace(newPassword)){
            showErrorMessage(21);
            return false;
        }
        return true;
    }

    private boolean validateLength(String newPassword) {
        // The empty check comes first so an empty field gets "missing" (23) instead of the length
        // message (22).
        if(newPassword.length() == 0){
            showErrorMessage(23);
            return false;
        }

        // Length is counted in Java chars, so six characters is the minimum accepted.
        if(newPassword.length() < 6){
            showErrorMessage(22);
            return false;
        }
        return true;
    }

    private boolean validateNotBlank(String oldPassword,String newPassword,String confirmPassword) {
        // Code 9 is used only when all three fields are empty. An empty old password with the
        // other fields filled falls through to code 7 below.
        if((newPassword.length() == 0) && (oldPassword.length() == 0) && (confirmPassword.length() == 0)){
            showErrorMessage(9);
            return false;
        }
        if(oldPassword.length() == 0){
            showErrorMessage(7);
            return false;
        }
        return true;
    }

}

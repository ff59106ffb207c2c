/*
 * Checks the name and contact fields of a profile before a contact edit. It stops at the first
 * broken rule and shows its warning through WarningHelper, using this wrapped Context. The rules
 * run in order: last name, first name, phone or email present, then email format only when an
 * email was entered. Each rule fails with a numeric code, and showErrorMessage turns that code
 * into text.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.validator;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.WarningHelper;
import app.progress.EmailValidator;
import app.rewards.model.UserProfile;

public class NameEmailValidator extends ContextWrapper
{

    public NameEmailValidator(Context base)
    {
        super(base);
    }

    /**
     * Returns false at the first failure, so only one warning shows. Example: with an empty email
     * and a phone present, the phone-or-email check passes, email validation is skipped and the
     * result is true. All four fields must be non-null because length() is called on them.
     */
    public boolean requestValidation(UserProfile userInfo) {
        if(!validateLastName(userInfo.getLast_name()))
        {
            return false;
        }

        if(! validateFirstName(userInfo.getFirst_name()))
        {
            return false;
        }

        if(! validatePhoneOrEmail(userInfo.getEmail(),userInfo.getPhone()))
        {
            return false;
        }

        if(userInfo.getEmail().length()>0)
        {
            return (validateEmail(userInfo.getEmail()));
        }

        return true;
    }

    /**
     * Fails with code 341 only when both are empty. A value made only of spaces has a length above
     * zero, so it counts as present.
     */
    private boolean validatePhoneOrEmail(String email, String phone)
    {
        if(email.length()==0 && phone.length()==0)
        {
            showErrorMessage(341);
            return false;
        }
        return  true;
    }

    /**
     * Runs three checks in order, empty, then whitespace, then EmailValidator.hasEmail, and fails
     * with 32, 31 or 3 respectively.
     */
    private boolean validateEmail(String email)
    {
        if(email.length()==0)
        {
            showErrorMessage(32);
            return false;
        }
        else
        {
            if(new EmailValidator().hasWhiteSpace(email))
            {
                showErrorMessage(31);
                return  false;
            }
            else
            {
                if(!new EmailValidator().hasEmail(email))
                {
                    showErrorMessage(3);
                    return  false;
                }
                else
                {
                    return true;
                }
            }
        }
    }

    /**
     * An empty last name passes. A name fails with code 22 only if hasWhiteSpace and
     * hasMultipleWhiteSpace both report it.
     */
    private boolean validateLastName(String lastName)
    {
        if(new EmailValidator().hasWhiteSpace(lastName))
        {
            if(new EmailValidator().hasMultipleWhiteSpace(lastName))
            {
                showErrorMessage(22);
                return  false;
            }
        }

        return  true;
    }

    /**
     * An empty name fails with 13, and any whitespace fails with 11, so the first name must be a
     * single word.
     */
    private boolean validateFirstName(String firstName)
    {
        if(firstName.length()==0)
        {
            showErrorMessage(13);
            return false;
        }
        else{
            if(new EmailValidator().hasWhiteSpace(firstName))
            {
                showErrorMessage(11);
                return  false;
            }

        }
        return true;
    }

    /**
     * A code with no matching case calls no setUp.
     */
    private void showErrorMessage(int errorCode)
    {
        WarningHelper warningHelper = new WarningHelper(this);
        switch (errorCode)
        {
            case 11:
                warningHelper.setUp("First Name cannot have blank space");
                break;
            case 12:
                warningHelper.setUp("First name contains multiple blank spaces");
                break;
            case 13:
                warningHelper.setUp("First name is required");
                break;
            case 21:
                warningHelper.setUp("Last name contains blank space");
                break;
            case 1:
                warningHelper.setUp("First Name must be alphabets only");
                break;
            case 2:
                warningHelper.setUp("Last Name must be alphabets only");
                break;
            case 3:
                warningHelper.setUp("Email address not valid.");
                break;
            case 31:
                warningHelper.setUp("Email contains blank space");
                break;
            case 32:
                warningHelper.setUp("Email id is missing");
                break;
            case 22:
                warningHelper.setUp("Multiple blank spaces are not allowed in Last Name");
                break;
            case 341:
                warningHelper.setUp("Either Phone or Email is required");
                break;

        }
    }
}

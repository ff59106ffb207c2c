/*
 * Checks the phone and email of a profile before a contact edit and shows a WarningHelper warning,
 * using this Context, for the first broken rule. The phone check accepts any value, so the result
 * depends only on the email. Unlike in NameEmailValidator, the email is required here.
 * showErrorMessage maps the numeric codes to messages.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.validator;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.WarningHelper;
import app.progress.EmailValidator;
import app.rewards.model.UserProfile;

public class PhoneEmailValidator extends ContextWrapper
{

    public PhoneEmailValidator(Context base)
    {
        super(base);
    }

    /**
     * Phone runs first but cannot fail, so this returns exactly what validateEmail returns.
     */
    public boolean requestValidation(UserProfile userInfo)
    {
        if(!validatePhone(userInfo.getPhone()))
        {
            return false;
        }

        if(!validateEmail(userInfo.getEmail())){
            return false;
        }
        return  true;
    }

    /**
     * Fails with 32 when the email is empty, 31 when it contains whitespace and 3 when hasEmail
     * rejects it. The email must be non-null because length() is called on it.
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
                if(email.length()>0)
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
        return true;
    }

    // The phone number is accepted as entered.
    private boolean validatePhone(String phone)
    {
        return  true;
    }

    /**
     * Shared codes carry the same messages as in NameEmailValidator. A code with no matching case
     * calls no setUp.
     */
    private void showErrorMessage(int errorCode)
    {
        WarningHelper warningHelper = new WarningHelper(this);
        switch (errorCode)
        {
            case 12:
                warningHelper.setUp("First name contains multiple blank spaces");
                break;
            case 13:
                warningHelper.setUp("First name is required");
                break;
            case 21:
                warningHelper.setUp("Last name contains blank space");
                break;
            case 22:
                warningHelper.setUp("Multiple blank spaces are not allowed in Last Name");
                break;
            case 23:
                warningHelper.setUp("Last name is required");
                break;
            case 1:
                warningHelper.setUp("First Name must be alphabets only");
                break;
            case 4:
                warningHelper.setUp("Phone No is required");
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
            case 341:
                warningHelper.setUp("Either Phone or Email is required");
                break;

        }
    }
}

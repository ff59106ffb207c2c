/*
 * Prepares the set-password screen of the phone login flow. It decides which input fields are
 * visible from the registration ticket in the bundle. It then fills the agreement text from a
 * string resource formatted with brand names chosen by application id. Two regions of that text
 * become clickable links that open license dialogs, and a second label shows the merchant's
 * promotion email text.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.rule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.LicenseDialog;
import app.rewards.model.RegistrationRequest;
import app.util.AppContext;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

public class TermsLinkBinder extends ContextWrapper {

    public TermsLinkBinder(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle bundle) {
        // The base context must be an Activity whose current layout contains every view looked up
        // below, since each lookup is cast straight to its widget type.
        Activity setUpPasswordActivity = (Activity) getBaseContext();

        EditText firstNameEdittext = (EditText) setUpPasswordActivity.findViewById(R.id.activity_phone_login_first_name_edittext);
        EditText passwordEdittext = (EditText) setUpPasswordActivity.findViewById(R.id.activity_phone_login_password_edittext);
        TextView forgotPasswordText = (TextView) setUpPasswordActivity.findViewById(R.id.activity_phone_login_forgot_password_text);
        EditText retypePasswordEdittext = (EditText) setUpPasswordActivity.findViewById(R.id.activity_phone_login_retype_password_edittext);

        TextView agreementText = (TextView) setUpPasswordActivity.findViewById(R.id.activity_setup_password_agreement);
        TextView agreement2Text = (TextView) setUpPasswordActivity.findViewById(R.id.activity_setup_password_agreement2);
        SpannableString spanTxt = null;

        AppContext appContext = new AppContext(this);
        // Each known application id formats the same agreement resource with its own pair of brand
        // names; ids outside 1 to 3 leave spanTxt null.
        switch (appContext.getApplicationId()) {
            case 1 :
             spanTxt =  new SpannableString(getResources().getString(R.string.activity_register_user_agreement_text,"Acme Devices Club","Acme Devices"));
                break;
            case 2 :
                spanTxt =  new SpannableString(getResources().getString(R.string.activity_register_user_agreement_text,"Acme Kids Club","Acme Kids"));
                break;
            case 3 :
                spanTxt =  new SpannableString(getResources().getString(R.string.activity_register_user_agreement_text,"Acme Apparel Club","Acme Apparel"));
                break;
            default:
                break;

        }

        android.util.Log.e("errorfirstName","error");

        // The bundle must hold a RegistrationRequest under "ticket". With multiple accounts, only
        // the first-name field shows and the password inputs are hidden; otherwise the password
        // field and forgot-password link show. The retype field is hidden in both cases.
        if (((RegistrationRequest) bundle.getSerializable("ticket")).isHasMultiple()) {
            firstNameEdittext.setVisibility(View.VISIBLE);
            forgotPasswordText.setVisibility(View.GONE);
            passwordEdittext.setVisibility(View.GONE);
            retypePasswordEdittext.setVisibility(View.GONE);

        } else {
            firstNameEdittext.setVisibility(View.GONE);
            passwordEdittext.setVisibility(View.VISIBLE);
            forgotPasswordText.setVisibility(View.VISIBLE);
            retypePasswordEdittext.setVisibility(View.GONE);
        }


        // Clicking opens the terms page in a LicenseDialog; updateDrawState draws the link
        // underlined in the app's green.
        ClickableSpan mClicableSpanTerms = new ClickableSpan() {
            public void onClick(View v) {

                // load Terms dialog link
                new LicenseDialog(TermsLinkBinder.this).load("https://loyalty-portal.example/Home/Terms?forApp=1");
            } //end onClick()

            @Override
            public void updateDrawState(TextPaint ds) {

                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.freshslice_green));
            }
        };

        // Same styling as the terms link, but opens the privacy page instead.
        ClickableSpan mClicableSpanPP = new ClickableSpan() {
            public void onClick(View v) {
                // load Privacy dialog link
                new LicenseDialog(TermsLinkBinder.this).load("https://loyalty-portal.example/Home/Privacy?forApp=1");
            } //end onClick()

            @Override
            public void updateDrawState(TextPaint ds) {

                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.freshslice_green));
            }

        };

        // Each link spans from the first keyword to the end of the last closing word: adding 10 to
        // lastIndexOf("Conditions") and 9 to lastIndexOf("Statement") moves past those words' 10
        // and 9 characters. For example, if "Conditions" starts at index 40, the terms span ends
        // at the exclusive index 50.
        spanTxt.setSpan(mClicableSpanTerms, spanTxt.toString().indexOf("Terms"), spanTxt.toString().lastIndexOf("Conditions") + 10, 33);
        spanTxt.setSpan(mClicableSpanPP, spanTxt.toString().indexOf("Global"), spanTxt.toString().lastIndexOf("Statement") + 9, 33);


        agreementText.setText(spanTxt);
        // Without LinkMovementMethod, the TextView would not pass touches to the clickable spans,
        // so the links would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreement2Text.setText(GlobalState.G.getMerchantSetting().getPromotion_email_label());

    }

}

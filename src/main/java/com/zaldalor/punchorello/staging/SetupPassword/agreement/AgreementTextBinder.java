/*
 * Formats the sign-up agreement sentence for the current application id and turns two parts of it
 * into clickable, underlined links. Each link opens a LicenseDialog with its own page. The wrapped
 * context is cast to an Activity, so the binder must wrap the activity whose layout holds both
 * agreement TextViews. Only ids 1, 2 and 3 fill the text; for any other id the SpannableString
 * stays null, which is why AgreementTextInitializer checks the id first. The second TextView gets
 * the promotion e-mail label from the global merchant setting.
 */
package com.zaldalor.punchorello.staging.SetupPassword.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.dialog.LicenseDialog;
import app.util.AppContext;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

public class AgreementTextBinder extends ContextWrapper {
    public AgreementTextBinder(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle savedInstanceState) {
        Activity activity = (Activity) getBaseContext();

        // Initialize TextViews
        final TextView etAgreement = (TextView) activity.findViewById(R.id.activity_setup_password_agreement);
        final TextView etAgreement2 = (TextView) activity.findViewById(R.id.activity_setup_password_agreement2);

        // Prepare content
        SpannableString textString = null;
        // The same string resource is formatted with two name arguments, a long form and a short
        // form, which differ by application.
        switch (new AppContext(this).getApplicationId()) {
            case 1:
                textString = new SpannableString(getResources().getString(R.string.activity_register_user_agreement_text, "Gadget Garage Club", "Gadget Garage"));
                break;
            case 2:
                textString = new SpannableString(getResources().getString(R.string.activity_register_user_agreement_text, "Little Sprouts Club", "Little Sprouts"));
                break;
            case 3:
                textString = new SpannableString(getResources().getString(R.string.activity_register_user_agreement_text, "Thread Swap Club", "Thread Swap"));
                break;
        }

        // Specify click behavior
        ClickableSpan termsOfUseSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LicenseDialog licenseDialog = new LicenseDialog(AgreementTextBinder.this);
                licenseDialog.load("https://rewards.example/Home/Terms?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.freshslice_green));
            }
        };
        ClickableSpan privacyStatementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LicenseDialog licenseDialog = new LicenseDialog(AgreementTextBinder.this);
                licenseDialog.load("https://rewards.example/Home/Privacy?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.freshslice_green));
            }
        };

        // Create span
        textString.setSpan(termsOfUseSpan, textString.toString().indexOf("Terms"), textString.toString().lastIndexOf("Conditions") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This uses the same scheme, with 9, the length of "Statement", added to get the end
        // offset.
        textString.setSpan(privacyStatementSpan, textString.toString().indexOf("Global"), textString.toString().lastIndexOf("Statement") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etAgreement.setText(textString);
        // Without LinkMovementMethod, taps on the TextView would not reach the onClick handlers of
        // the ClickableSpans.
        etAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Update promotion text
        etAgreement2.setText(GlobalState.G.getMerchantSetting().getPromotion_email_label());
    }
}

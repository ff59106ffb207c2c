/*
 * Covers SetupPasswordActivity as reached from PreLoginActivity. open queues a checkPhoneNo OK
 * reply for an account with has_password false, types the number and returns the screen that
 * PreLoginActivity starts. One test fills in and submits the form and expects a setupPassword
 * request followed by RewardCardActivity. The other opens the terms link in a dialog, then checks
 * that a mismatched retype and an unticked agreement each stop with a warning before any request
 * is sent.
 */
package com.zaldalor.punchorello.staging.SetupPassword;

import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.next;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.preLogin;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.started;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.tap;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.text;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A known number whose account has no password yet sets one up, after reading and accepting the terms. */
@RunWith(RobolectricTestRunner.class)
public class SetupPasswordTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private SetupPasswordActivity open() throws Exception {
        // has_password false sends a known number to password setup instead of sign-in, and the
        // user_id is sent back in the setup request.
        service.reply("checkPhoneNo", "{\"status\":\"OK\",\"data\":[{\"first_name\":\"Ann\",\"phone_no\":\"5551234567\",\"country_code\":\"USA\",\"user_id\":\"501\",\"has_password\":false}]}");
        PreLoginActivity preLogin = preLogin(null);
        type(preLogin, R.id.activity_pre_login_email_edittext, "5551234567");
        tap(preLogin, R.id.activity_pre_login_go_button);
        // The cast fails the test if PreLoginActivity started any other screen.
        return (SetupPasswordActivity) next(preLogin);
    }

    @Test
    public void theNewPasswordIsSetAndHomeOpens() throws Exception {
        SetupPasswordActivity setup = open();
        // The account line shows the phone number that was checked.
        assertEquals("5551234567", text(setup.getWindow().getDecorView(), R.id.activity_setup_password_account_text));
        type(setup, R.id.activity_setup_password_password_edittext, "Orchard1");
        type(setup, R.id.activity_setup_password_retype_password_edittext, "Orchard1");
        tap(setup, R.id.activity_setup_password_agreement_checkbox);
        tap(setup, R.id.activity_setup_password_submit_button);
        // phoneNo is camel case, unlike the other keys, and the body must match exactly, key order
        // included.
        assertEquals("{\"password\":\"Orchard1\",\"phoneNo\":\"5551234567\",\"user_id\":\"501\",\"send_promotion_email\":true}", service.body("setupPassword"));
        assertEquals(RewardCardActivity.class.getName(), started(setup));
    }

    @Test
    public void theTermsLinkShowsTheTermsAndTheyMustBeAccepted() throws Exception {
        SetupPasswordActivity setup = open();
        TextView agreement = setup.findViewById(R.id.activity_setup_password_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The agreement text carries clickable spans, and the first one covers the words Terms and
        // Conditions.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("Terms and Conditions", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calling onClick directly acts like tapping the link and opens the license dialog.
        links[0].onClick(agreement);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.dialog_license_webview)).getLastLoadedUrl().contains("/Terms"));
        // The terms dialog is dismissed so that the next latest dialog is the validator's warning.
        terms.dismiss();

        type(setup, R.id.activity_setup_password_password_edittext, "Orchard1");
        type(setup, R.id.activity_setup_password_retype_password_edittext, "Orchard2");
        tap(setup, R.id.activity_setup_password_submit_button);
        // The two passwords differ, so the mismatch warning shows before the agreement rule is
        // reached.
        assertEquals(setup.getString(R.string.validator_retype_password_mismatch), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        type(setup, R.id.activity_setup_password_retype_password_edittext, "Orchard1");
        tap(setup, R.id.activity_setup_password_submit_button);
        // With the passwords now matching, the unticked agreement checkbox is the next rule to
        // fail.
        assertEquals(setup.getString(R.string.validator_agreement_invalid), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // Neither refused submit reached the server.
        assertEquals(0, service.count("setupPassword"));
    }
}

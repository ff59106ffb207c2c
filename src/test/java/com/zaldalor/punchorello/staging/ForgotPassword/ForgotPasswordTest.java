package com.zaldalor.punchorello.staging.ForgotPassword;

import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.next;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.preLogin;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.tap;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.text;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password: from the phone sign-in, a reset link is asked for the account's e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private ForgotPasswordActivity openFromPhoneSignIn() throws Exception {
        PreLoginActivity preLogin = preLogin(null);
        type(preLogin, R.id.activity_pre_login_email_edittext, "5551234567");
        tap(preLogin, R.id.activity_pre_login_go_button);
        android.app.Activity login = next(preLogin);
        tap(login, R.id.activity_phone_login_forgot_password_text);
        return (ForgotPasswordActivity) next(login);
    }

    @Test
    public void theResetLinkIsSentToTheAccountsEmail() throws Exception {
        ForgotPasswordActivity forgot = openFromPhoneSignIn();
        assertEquals("ann.lee@example.com", text(forgot.getWindow().getDecorView(), R.id.activity_forgot_password_email_edittext));
        tap(forgot, R.id.activity_forgot_password_reset_password_button);
        assertEquals("{\"contact_id\":\"1001\"}", service.body("forgotPassword"));
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.activity_forgot_password_successful_response_layout).getVisibility());
        assertEquals("ann.lee@example.com", text(forgot.getWindow().getDecorView(), R.id.activity_forgot_password_email_text));

        // Back to login closes the screen.
        tap(forgot, R.id.activity_forgot_password_login_button);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void aRefusedResetKeepsTheFormWithTheServersMessage() throws Exception {
        service.reply("forgotPassword", "{\"status\":\"FAIL\",\"message\":\"No e-mail address on this account\"}");
        ForgotPasswordActivity forgot = openFromPhoneSignIn();
        tap(forgot, R.id.activity_forgot_password_reset_password_button);
        assertEquals("No e-mail address on this account", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.activity_forgot_password_layout).getVisibility());
    }
}

/*
 * Follows the signed-out path from PreLoginActivity into RegisterUserActivityV3 using
 * SignedOutStart's helpers. A NOT_FOUND answer to checkPhoneNo sends the typed number on to
 * registration, where the form is filled and submitted to registerContact. The first test checks
 * that the number and the link's referral code carry over, and that success starts
 * RewardCardActivity and stores the user in GlobalState. The second checks that a FAIL from either
 * call shows the server's message as a toast and starts nothing.
 */
package com.zaldalor.punchorello.staging.Register;

import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.next;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.preLogin;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.started;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.tap;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.text;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration of a new number, with the referral code of the link that opened the app. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void anUnknownNumberRegistersWithThePasswordAndTheLinksReferralCode() throws Exception {
        // NOT_FOUND is the reply that routes an unknown number to registration instead of sign-in.
        service.reply("checkPhoneNo", "{\"status\":\"NOT_FOUND\",\"message\":\"No account found\",\"data\":[]}");
        // The referralCode query parameter of the view intent is what prefills the registration
        // code field.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://loyalty-api.example/join?referralCode=ANN1001"));
        PreLoginActivity preLogin = preLogin(link);
        type(preLogin, R.id.activity_pre_login_email_edittext, "5559876543");
        tap(preLogin, R.id.activity_pre_login_go_button);
        // next returns the activity PreLoginActivity started; the cast fails the test if it is any
        // other screen.
        RegisterUserActivityV3 register = (RegisterUserActivityV3) next(preLogin);

        View screen = register.getWindow().getDecorView();
        assertEquals("5559876543", text(screen, R.id.activity_register_user_mobile_no));
        assertEquals("ANN1001", text(screen, R.id.activity_register_user_pre_login_code_edittext));
        // The country field defaults to the United States entry, which goes out as country_code
        // USA.
        assertEquals("United States +1", text(screen, R.id.activity_register_user_phone_code_edittext));
        type(register, R.id.activity_register_user_first_name, "Ben");
        type(register, R.id.activity_register_user_last_name, "Ortiz");
        type(register, R.id.activity_register_user_email_edittext, "ben.ortiz@example.com");
        type(register, R.id.activity_register_user_type_password, "Sprout22");
        type(register, R.id.activity_register_user_retype_password, "Sprout22");
        tap(register, R.id.activity_register_user_agreement_checkbox);
        tap(register, R.id.activity_register_user_sign_up_button);

        // The body must match exactly, key order included. Gender goes out empty because the form
        // leaves it blank, and referral_code comes from the link, not from typing.
        assertEquals("{\"country_code\":\"USA\",\"email\":\"ben.ortiz@example.com\",\"first_name\":\"Ben\",\"gender\":\"\",\"last_name\":\"Ortiz\","
                + "\"password\":\"Sprout22\",\"phone_no\":\"5559876543\",\"send_promotion_email\":true,\"referral_code\":\"ANN1001\"}", service.body("registerContact"));
        assertEquals(RewardCardActivity.class.getName(), started(register));
        // A successful registration leaves the new contact's id in GlobalState's stored user info.
        assertTrue(GlobalState.G.getValidUserInfo().contains("\"contact_id\":\"1001\""));
    }

    @Test
    public void aRefusedNumberOrARefusedRegistrationShowsTheServersMessage() throws Exception {
        // A FAIL from checkPhoneNo keeps the user on the pre-login screen and shows the server's
        // message.
        service.reply("checkPhoneNo", "{\"status\":\"FAIL\",\"message\":\"This number is blocked\"}");
        PreLoginActivity preLogin = preLogin(null);
        type(preLogin, R.id.activity_pre_login_email_edittext, "5559876543");
        tap(preLogin, R.id.activity_pre_login_go_button);
        assertEquals("This number is blocked", ShadowToast.getTextOfLatestToast());
        assertNull(started(preLogin));

        // The same pre-login activity is reused, and its go button sends checkPhoneNo again, now
        // answered with NOT_FOUND.
        service.reply("checkPhoneNo", "{\"status\":\"NOT_FOUND\",\"data\":[]}");
        service.reply("registerContact", "{\"status\":\"FAIL\",\"message\":\"E-mail address already registered\"}");
        tap(preLogin, R.id.activity_pre_login_go_button);
        RegisterUserActivityV3 register = (RegisterUserActivityV3) next(preLogin);
        // First and last name stay blank here, yet the request is still sent, since the toast
        // shows the registerContact reply's message.
        type(register, R.id.activity_register_user_email_edittext, "ann.lee@example.com");
        type(register, R.id.activity_register_user_type_password, "Sprout22");
        type(register, R.id.activity_register_user_retype_password, "Sprout22");
        tap(register, R.id.activity_register_user_agreement_checkbox);
        tap(register, R.id.activity_register_user_sign_up_button);
        assertEquals("E-mail address already registered", ShadowToast.getTextOfLatestToast());
        // A refused registration starts no activity.
        assertNull(started(register));
    }
}

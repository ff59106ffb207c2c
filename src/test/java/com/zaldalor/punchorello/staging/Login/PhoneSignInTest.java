/*
 * Drives phone-number sign-in through the real screens under Robolectric, with ServiceRule
 * supplying the server's replies and recording the requests the app sends. Each test types into
 * the start screen and taps Go, then works through the phone login screen that opens next.
 * checkNumber is the shared first step, and it also asserts the exact body of the number check.
 * The assertions read back what the app sent through service.body and service.count, and what it
 * stored in GlobalState.G. Every test therefore runs in the same order: set up replies, tap, then
 * check.
 */
package com.zaldalor.punchorello.staging.Login;

import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.next;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.preLogin;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.started;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.tap;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.text;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.PhoneLoginActivity;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in by phone number: the number is checked, an account chosen if several, then the password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Opens the start screen with no extras, submits the number and returns the screen started
     * next. The cast fails if the check leads anywhere other than the phone login screen, so the
     * cast is an assertion too.
     */
    private PhoneLoginActivity checkNumber(String number) throws Exception {
        PreLoginActivity preLogin = preLogin(null);
        // Makes sure the start screen opened on its main sign-in layout before anything is typed
        // into it.
        assertEquals(View.VISIBLE, preLogin.findViewById(R.id.layout_login_main_view).getVisibility());
        type(preLogin, R.id.activity_pre_login_email_edittext, number);
        tap(preLogin, R.id.activity_pre_login_go_button);
        // Compared as an exact string, so an extra key or a changed key order fails here;
        // "5551234567" must give {"phone_no":"5551234567"}.
        assertEquals("{\"phone_no\":\"" + number + "\"}", service.body("checkPhoneNo"));
        return (PhoneLoginActivity) next(preLogin);
    }

    @Test
    public void aKnownNumberSignsInWithItsPasswordAndOpensHome() throws Exception {
        PhoneLoginActivity login = checkNumber("5551234567");
        View screen = login.getWindow().getDecorView();
        // The phone screen is filled in with the country and the number from the check, so the
        // user only types the password.
        assertEquals("United States +1", text(screen, R.id.activity_phone_login_country_code_edittext));
        assertEquals("5551234567", text(screen, R.id.activity_phone_login_phone_no_edittext));
        type(login, R.id.activity_phone_login_password_edittext, "Orchard1");
        tap(login, R.id.activity_phone_login_next_button);

        // The login request carries a user_id (501 here), not the phone number.
        assertEquals("{\"password\":\"Orchard1\",\"user_id\":\"501\"}", service.body("Login"));
        assertEquals(RewardCardActivity.class.getName(), started(login));
        // A successful login stores the user's JSON, including its auth key, in GlobalState.G,
        // where SessionRenewalTest later reads it back.
        assertTrue(GlobalState.G.getValidUserInfo().contains("\"auth_key\":\"a1b2c3d4e5\""));
        // The device token is registered after sign-in, so a login that skips that call fails
        // here.
        assertTrue(service.body("DeviceTokenRegistration").contains("\"device_token\":\"tok-1001\""));
    }

    @Test
    public void aNumberWithSeveralAccountsAsksWhichOne() throws Exception {
        // Two accounts share the number. The second has a company_name instead of a first_name and
        // has_password false, which decides both its label in the chooser and the password set-up
        // below.
        service.reply("checkPhoneNo", "{\"status\":\"OK\",\"data\":["
                + "{\"first_name\":\"Ann\",\"phone_no\":\"5551234567\",\"country_code\":\"USA\",\"user_id\":\"501\",\"has_password\":true},"
                + "{\"company_name\":\"Lee Family Daycare\",\"phone_no\":\"5551234567\",\"country_code\":\"USA\",\"user_id\":\"502\",\"has_password\":false}]}");
        PhoneLoginActivity login = checkNumber("5551234567");
        // With several accounts, tapping the name field opens a chooser dialog.
        tap(login, R.id.activity_phone_login_first_name_edittext);
        AlertDialog companies = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = companies.findViewById(R.id.dialog_store_list_listview);
        // Row 1 is labelled with the company name because that account has no first_name.
        assertEquals("Lee Family Daycare", list.getAdapter().getItem(1).toString());
        shadowOf(list).performItemClick(1);

        // The daycare account has no password yet: the same screen sets one up.
        assertEquals("Lee Family Daycare", text(login.getWindow().getDecorView(), R.id.activity_phone_login_first_name_edittext));
        // The retype field shows because the chosen account has has_password false.
        assertEquals(View.VISIBLE, login.findViewById(R.id.activity_phone_login_retype_password_edittext).getVisibility());
        type(login, R.id.activity_phone_login_password_edittext, "Daycare9");
        type(login, R.id.activity_phone_login_retype_password_edittext, "Daycare9");
        // The checkbox is ticked before Next. The set-up body then carries send_promotion_email
        // true together with the chosen account's user_id, 502.
        tap(login, R.id.activity_setup_password_agreement_checkbox);
        tap(login, R.id.activity_phone_login_next_button);
        assertEquals("{\"password\":\"Daycare9\",\"user_id\":\"502\",\"send_promotion_email\":true}", service.body("setupPassword"));
        assertEquals(RewardCardActivity.class.getName(), started(login));
    }

    @Test
    public void aWrongPasswordOrABadNumberIsRefusedWithAMessage() throws Exception {
        // Only the Login call is refused; the number check keeps its normal reply.
        service.reply("Login", "{\"status\":\"FAIL\",\"message\":\"Incorrect password\"}");
        PhoneLoginActivity login = checkNumber("5551234567");
        type(login, R.id.activity_phone_login_password_edittext, "Orchard2");
        tap(login, R.id.activity_phone_login_next_button);
        // The server's message is shown unchanged in a toast.
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        // A refused login leaves the stored user info as an empty string.
        assertEquals("", GlobalState.G.getValidUserInfo());

        // Too short a password is caught before anything is sent.
        type(login, R.id.activity_phone_login_password_edittext, "abc");
        tap(login, R.id.activity_phone_login_next_button);
        // The count is still 1 from the refused attempt, which shows the six-character rule is
        // checked before any request is sent.
        assertEquals(1, service.count("Login"));
        assertEquals("Password must be at least 6 Characters", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void aShortNumberOrNoNetworkSendsNothing() throws Exception {
        PreLoginActivity preLogin = preLogin(null);
        type(preLogin, R.id.activity_pre_login_email_edittext, "55512");
        tap(preLogin, R.id.activity_pre_login_go_button);
        // A five-digit number is stopped by a dialog on the start screen, since ten digits are
        // required.
        assertEquals("Phone number must be 10 digits", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

        ConnectivityManager manager = (ConnectivityManager) preLogin.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline, even though the number is
        // valid.
        shadowOf(manager).setActiveNetworkInfo(null);
        type(preLogin, R.id.activity_pre_login_email_edittext, "5551234567");
        tap(preLogin, R.id.activity_pre_login_go_button);
        assertEquals(preLogin.getString(R.string.no_active_network_text), ShadowToast.getTextOfLatestToast());
        // Zero covers both attempts: neither the short number nor the offline submit reached the
        // check.
        assertEquals(0, service.count("checkPhoneNo"));
    }
}

package com.zaldalor.punchorello.staging.Login;

import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.next;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.preLogin;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.started;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.tap;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.text;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.rewards.model.RegistrationRequest;
import app.rewards.model.UserAccount;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.helper.AuthNavigator;
import com.zaldalor.punchorello.staging.Login.EmailLogin.EmailLoginActivity;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.checkuser.model.CheckUserResponse;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Sign-in by e-mail: the screen the pre-login screen opens for a known e-mail account that has a password. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void aKnownEmailSignsInWithItsPasswordAndOpensHome() throws Exception {
        PreLoginActivity preLogin = preLogin(null);
        // The check-user reply for that address opens the screen with its e-mail and user id (the app
        // has the screen and the reply's handling, but sends no check-user request).
        UserAccount known = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data/checkUser.json")), "UTF-8"), CheckUserResponse.class).getData();
        RegistrationRequest ticket = new RegistrationRequest();
        ticket.setEmail(known.getEmail());
        ticket.setUser_id(known.getUser_id());
        new AuthNavigator(preLogin, ticket).openEmailLogin();
        EmailLoginActivity login = (EmailLoginActivity) next(preLogin);

        assertEquals("ann.lee@example.com", text(login.getWindow().getDecorView(), R.id.activity_email_login_email_edittext));
        type(login, R.id.activity_email_login_password_edittext, "Orchard1");
        tap(login, R.id.activity_email_login_login_button);
        assertEquals("{\"password\":\"Orchard1\",\"user_id\":\"501\"}", service.body("Login"));
        assertEquals(RewardCardActivity.class.getName(), started(login));
        assertTrue(GlobalState.G.getValidUserInfo().contains("\"email\":\"ann.lee@example.com\""));
        assertEquals("tok-1001", GlobalState.G.getDeviceToken());
    }
}

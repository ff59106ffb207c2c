package com.zaldalor.punchorello.staging.sociallogin;

import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.preLogin;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.started;
import static com.zaldalor.punchorello.staging.prelogin.SignedOutStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.testing.ServiceRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with Facebook: the Facebook app (played here) hands back the account, the service signs it in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private Intent askFacebook(PreLoginActivity preLogin) {
        tap(preLogin, R.id.activity_pre_login_facebook_button);
        Intent request = shadowOf(preLogin).getNextStartedActivity();
        assertEquals(LoginManager.ACTION_LOGIN, request.getAction());
        return request;
    }

    @Test
    public void theFacebookAccountIsSignedInAndHomeOpens() throws Exception {
        PreLoginActivity preLogin = preLogin(null);
        JSONObject account = new JSONObject("{\"id\":\"10215550001\",\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"email\":\"ann.lee@example.com\",\"gender\":\"female\"}");
        shadowOf(preLogin).receiveResult(askFacebook(preLogin), Activity.RESULT_OK, LoginManager.accountResult("fb-token", account));
        ServiceRule.settle();

        assertEquals("{\"login_type_code\":\"LTFB\",\"social_login_id\":\"10215550001\",\"email\":\"ann.lee@example.com\",\"gender\":\"female\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"}",
                service.body("socialMediaLoginIn"));
        assertEquals(MainActivity.class.getName(), started(preLogin));
        // No picture on the account: the Facebook one stands in.
        assertTrue(GlobalState.G.getValidUserInfo().contains("graph.facebook.com/10215550001/picture"));
        assertTrue(service.body("DeviceTokenRegistration").contains("\"contact_id\":\"1001\""));
    }

    @Test
    public void aCancelOrARefusedAccountSignsNobodyIn() throws Exception {
        PreLoginActivity preLogin = preLogin(null);
        shadowOf(preLogin).receiveResult(askFacebook(preLogin), Activity.RESULT_CANCELED, null);
        assertEquals("Facebook sign-in was cancelled. Sign-in needs your public profile and e-mail address.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service.count("socialMediaLoginIn"));

        service.reply("socialMediaLoginIn", "{\"status\":\"FAIL\",\"message\":\"This Facebook account is linked to another member\"}");
        JSONObject account = new JSONObject("{\"id\":\"10215550002\",\"first_name\":\"Bo\",\"last_name\":\"Ray\",\"email\":\"bo@example.com\",\"gender\":\"male\"}");
        shadowOf(preLogin).receiveResult(askFacebook(preLogin), Activity.RESULT_OK, LoginManager.accountResult("fb-token", account));
        ServiceRule.settle();
        assertEquals(1, service.count("socialMediaLoginIn"));
        assertNull(started(preLogin));
        assertEquals("", GlobalState.G.getValidUserInfo());
    }
}

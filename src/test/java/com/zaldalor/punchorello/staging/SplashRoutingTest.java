/*
 * Checks where the splash screen sends the user, using ServiceRule's stubbed replies. Each test
 * builds SplashActivity, settles its pending calls, and then inspects the activity it started, the
 * shared GlobalState, the request bodies the rule recorded, and any toast or dialog. A test that
 * needs a different reply calls service.reply before start, because start builds the activity and
 * settles its calls in one step.
 */
package com.zaldalor.punchorello.staging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start: merchant settings, the forced upgrade, and where a user lands. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Runs the splash through its whole lifecycle and then lets ServiceRule deliver the replies
     * its requests wait on. Routing happens only after those replies, so callers read the next
     * started activity only after this returns.
     */
    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ServiceRule.settle();
        return splash;
    }

    @Test
    public void signedOutUserLandsOnPreLoginWithTheSettingsStored() {
        // With no overrides, the rule's default merchant-settings reply supplies the currency,
        // module and banner values checked below, and the splash has copied them into
        // GlobalState.G.
        Intent next = shadowOf(start()).getNextStartedActivity();
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("$", GlobalState.G.getMerchantSetting().getCurrency_symbol());
        assertEquals("MACMTR", GlobalState.G.getModuleSetting().get(0).getCode());
        assertEquals("Promotion", GlobalState.G.getBannerSetting().get(0).getBanner_items().get(0).getBanner_type());
    }

    @Test
    public void signedInUserLandsOnHomeAndRegistersTheToken() throws Exception {
        ServiceRule.signIn();
        // The token is set before the splash is built, so the DeviceTokenRegistration request
        // carries it and GlobalState keeps the same value.
        FirebaseInstanceId.setToken("tok-splash");
        Intent next = shadowOf(start()).getNextStartedActivity();
        assertEquals(RewardCardActivity.class.getName(), next.getComponent().getClassName());
        // A plain signed-in start asks the home screen for the CurrentTransaction case.
        assertEquals("CurrentTransaction", next.getStringExtra("ServiceCase"));
        assertTrue(service.body("DeviceTokenRegistration").contains("\"device_token\":\"tok-splash\""));
        assertEquals("tok-splash", GlobalState.G.getDeviceToken());

        // Opened from a push message, the start goes to the message's target instead.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("type", "NTCT").putExtra("id", "5001").putExtra("alert", "You earned 25 points");
        // The user is still signed in for this second splash, and only the launch extras differ,
        // so the change of route comes from the push extras alone.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        ServiceRule.settle();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RewardCardActivity.class.getName(), next.getComponent().getClassName());
        // A push of type NTCT with id 5001 routes to the RewardCard case, and the push id is
        // passed on as reward_card_id.
        assertEquals("RewardCard", next.getStringExtra("ServiceCase"));
        assertEquals("5001", next.getStringExtra("reward_card_id"));
    }

    @Test
    public void aNewerServerVersionBlocksOnTheUpgradeDialog() {
        // When this force_upgrade_version is newer than the app's version, the splash shows the
        // upgrade dialog instead of routing.
        service.reply("GetMerchantSetting", "{\"status\":\"OK\",\"data\":{\"merchant_settings\":{\"force_upgrade_version\":\"1.3.0\"}}}");
        SplashActivity splash = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServiceRule.settle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
        // Nothing was started after the store intent, so the dialog holds back both the pre-login
        // and the home screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Versions compare part by part as numbers; only a strictly newer one asks for the upgrade.
        assertEquals(1, splash.compareVersionNames("1.10", "1.9"));
        // Equal names give 0, so a server version equal to the app's does not force the upgrade.
        // Around this check, 1.10 ranks above 1.9 because 10 > 9 as numbers, although string order
        // would put it below. 1.2 ranks below 1.2.8, so a name with a missing trailing part counts
        // as older.
        assertEquals(0, splash.compareVersionNames("1.2.8", "1.2.8"));
        assertEquals(-1, splash.compareVersionNames("1.2", "1.2.8"));
    }

    @Test
    public void noNetworkOrAFailedReplyStopsTheStartWithAMessage() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network is what the splash treats as offline. The previous NetworkInfo is
        // kept so the second case can restore it.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity offline = start();
        assertEquals(offline.getString(com.zaldalor.childrensorchard.R.string.activity_splash_network_not_available), ShadowToast.getTextOfLatestToast());
        // Offline, the splash stops before asking for merchant settings, so the rule recorded no
        // call.
        assertEquals(0, service.count("GetMerchantSetting"));
        assertNull(shadowOf(offline).getNextStartedActivity());

        // Restoring the network lets the second start reach the stub, so its failure comes from
        // the FAIL status and not from connectivity.
        shadowOf(manager).setActiveNetworkInfo(network);
        service.reply("GetMerchantSetting", "{\"status\":\"FAIL\",\"message\":\"Unknown merchant\"}");
        SplashActivity failed = start();
        assertEquals("Server/Network Issue", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failed).getNextStartedActivity());
        // Both screens close by themselves about three seconds later.
        for (int waited = 0; waited < 100 && !(offline.isFinishing() && failed.isFinishing()); waited++) {
            // Sleeps in 100 ms steps at most 100 times, about ten seconds, and leaves early once
            // both screens are finishing. A three-second close therefore fits with room to spare.
            Thread.sleep(100);
        }
        assertTrue(offline.isFinishing() && failed.isFinishing());
    }
}

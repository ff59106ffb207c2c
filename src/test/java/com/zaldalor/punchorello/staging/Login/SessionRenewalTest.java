/*
 * Checks how a request answered with AUTH_FAIL is retried: the app calls extendLogin with the
 * stored auth key and contact id, then sends the refused request once more. The state list dialog
 * is the first caller. The brand notification save, which goes through another client, is the
 * second. service.count tells how many times each call went out, and the counts add up across the
 * steps of one test.
 */
package com.zaldalor.punchorello.staging.Login;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.StateListDialog;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** An expired session (AUTH_FAIL) is extended with the stored user's key, and the request is sent again. */
@RunWith(RobolectricTestRunner.class)
public class SessionRenewalTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Signs in, opens a bare activity, rebuilds the stored user from GlobalState.G and uses it to
     * show the state list for "USA". settle lets the replies arrive before the list is returned.
     */
    private RecyclerView states() throws Exception {
        ServiceRule.signIn();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserProfile user = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        AlertDialog dialog = new StateListDialog(screen, null).showStateList(user, "USA");
        dialog.show();
        ServiceRule.settle();
        return dialog.findViewById(R.id.dialog_state_option_recyclerview);
    }

    @Test
    public void anExpiredSessionIsExtendedAndTheListStillLoads() throws Exception {
        // Replies are used in the order given: the first states call gets AUTH_FAIL and the retry
        // gets the file's list.
        service.reply("states", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}",
                new String(Files.readAllBytes(Paths.get("stubs/server/data/states.json")), "UTF-8"));
        RecyclerView list = states();
        // The extension is built from the stored user: auth key a1b2c3d4e5 and contact id 1001.
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\"}", service.body("extendLogin"));
        assertEquals(2, service.count("states"));
        // The states body carries the auth key next to the country code passed to showStateList.
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"country_code\":\"USA\"}", service.body("states"));
        // The three rows come from the file's reply to the retry.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedExtensionSendsNothingMore() throws Exception {
        service.reply("states", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}");
        service.reply("extendLogin", "{\"status\":\"FAIL\",\"message\":\"Please sign in again\"}");
        RecyclerView list = states();
        // If the extension is refused, states is not sent again and the list is left without an
        // adapter.
        assertEquals(1, service.count("extendLogin"));
        assertEquals(1, service.count("states"));
        assertEquals(null, list.getAdapter());
    }

    @Test
    public void aSessionStillRefusedAfterItsExtensionIsNotExtendedAgain() throws Exception {
        // Only one AUTH_FAIL is queued, so the retry after the single extension succeeds and
        // states is counted twice.
        service.reply("states", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}");
        states();
        assertEquals(1, service.count("extendLogin"));
        assertEquals(2, service.count("states"));

        // Brand notification settings are saved through the JSON client, whose extension is itself refused.
        service.reply("setCommunicationSetting", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}");
        // Both the save and its extension are refused. The extendLogin count below also includes
        // the one from the state list above.
        service.reply("extendLogin", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}");
        RewardCardActivity home = SignedInStart.home();
        // Drawer item 11 leads to the brand notification list and save button read next.
        home.selectItem(11);
        ServiceRule.settle();
        SignedInStart.row((RecyclerView) home.findViewById(R.id.fragment_brand_notification_list_recyclerview), 1).performClick();
        home.findViewById(R.id.fragment_brand_notification_save_button).performClick();
        ServiceRule.settle();
        // One more extension and one resend: a refused extension is not followed by a further
        // extension or a third save.
        assertEquals(2, service.count("extendLogin"));
        assertEquals(2, service.count("setCommunicationSetting"));
    }
}

/*
 * Tests the brand interest, brand notification and push preference screens reached from the home
 * screen's menu, using the replies ServiceRule serves. open() signs in, selects a menu item and
 * settles. Each test then changes a choice and checks the request body, the count and the toast.
 * The push preference test also checks the settings kept in GlobalState and the licenses dialog.
 */
package com.zaldalor.punchorello.staging.Interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.punchorello.staging.settings.SettingsFragment;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class InterestsAndPreferencesTest {

    /**
     * Starts the web server for each test and points service.url at it.
     */
    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Leaves the chosen screen loaded, with its first requests answered, before the test reads it.
     */
    private RewardCardActivity open(int menuId) throws Exception {
        RewardCardActivity home = SignedInStart.home();
        home.selectItem(menuId);
        ServiceRule.settle();
        return home;
    }

    @Test
    public void interestsSaved() throws Exception {
        // The first save is refused with a message, and every later save gets the data file's
        // reply.
        service.reply("setCustomerInterest", "{\"status\":\"FAIL\",\"message\":\"Try again later\"}",
                new String(Files.readAllBytes(Paths.get("stubs/server/data/setCustomerInterest.json")), StandardCharsets.UTF_8));
        RewardCardActivity home = open(12);
        RecyclerView list = home.findViewById(R.id.fragment_brand_interest_recyclerview);
        // Toggles row 1, which gives the save button a change to send.
        SignedInStart.row(list, 1).performClick();
        home.findViewById(R.id.fragment_brand_interest_save_button).performClick();
        ServiceRule.settle();
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        // A refused save is sent again.
        home.findViewById(R.id.fragment_brand_interest_save_button).performClick();
        ServiceRule.settle();
        // The body of the second, successful save marks interest 2 as enabled.
        assertTrue(service.body("setCustomerInterest").contains("{\"enable\":true,\"interest_id\":\"2\""));
        assertEquals("Your interests have been saved.", ShadowToast.getTextOfLatestToast());

        // No settle is needed here: with nothing left to save, the toast appears at once, and the
        // count of two shows that no third request went out.
        home.findViewById(R.id.fragment_brand_interest_save_button).performClick();
        assertEquals("No changes made", ShadowToast.getTextOfLatestToast());
        assertEquals(2, service.count("setCustomerInterest"));
    }

    @Test
    public void brandNotificationSettingsSaved() throws Exception {
        RewardCardActivity home = open(11);
        RecyclerView list = home.findViewById(R.id.fragment_brand_notification_list_recyclerview);
        SignedInStart.row(list, 1).performClick();
        home.findViewById(R.id.fragment_brand_notification_save_button).performClick();
        ServiceRule.settle();
        // Row 1 of the list is the SMS setting, sent as enabled.
        assertTrue(service.body("setCommunicationSetting").contains("{\"type\":\"SMS\",\"enable\":true}"));
        assertEquals("Your notification settings have been saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadFailureShowsRetryAndSaveFailureTellsWhy() throws Exception {
        service.reply("customerBrandSetting", "{\"status\":\"FAIL\",\"message\":\"Unknown brand\"}");
        RewardCardActivity home = open(12);
        assertEquals("Unknown brand", ShadowToast.getTextOfLatestToast());
        // reply() replaces the whole queue, so this message is used for the next load.
        service.reply("customerBrandSetting", "{\"status\":\"FAIL\",\"message\":\"Brand closed\"}");
        home.selectItem(11);
        ServiceRule.settle();
        assertEquals("Brand closed", ShadowToast.getTextOfLatestToast());
        // A reply that is not JSON produces the connection-issue layout instead of a toast.
        service.reply("customerBrandSetting", "oops");
        home.selectItem(11);
        ServiceRule.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_brand_notification_connection_issue_layout).getVisibility());
    }

    @Test
    public void pushPreferenceToggledAndSaved() throws Exception {
        RewardCardActivity home = open(10);
        // The settings fragment sits in the activity's base content layout.
        SettingsFragment settings = (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout);
        SwitchPreference promotions = settings.findPreference("promotion");
        // The switches start from the settings fetched when the screen loaded.
        assertFalse(promotions.isChecked());
        assertTrue(((SwitchPreference) settings.findPreference("reward_card_notification")).isChecked());

        promotions.performClick();
        ServiceRule.settle();
        // The setting's value is sent as the string "true", not as a boolean.
        assertTrue(service.body("setCustomerSetting").contains("\"enable\":\"true\",\"setting_code\":\"promotion\""));
        assertEquals("Your preference has been saved.", ShadowToast.getTextOfLatestToast());
        // After the save, the stored push settings hold promotion as enabled, next to its
        // description and category.
        assertTrue(GlobalState.G.getUserPushNotificationSettings().contains("\"code\":\"promotion\",\"description\":\"New promotions from your stores\",\"category\":\"push\",\"enable\":\"true\""));

        // The gift card switch shows the fetched setting, and one tap sends one change.
        SwitchPreference giftCards = settings.findPreference("gift_card");
        assertTrue(giftCards.isChecked());
        giftCards.performClick();
        ServiceRule.settle();
        assertTrue(service.body("setCustomerSetting").contains("\"enable\":\"false\",\"setting_code\":\"gift_card\""));
        // Two requests in all, one for promotion and one for gift_card, so a single tap sends one
        // change.
        assertEquals(2, service.count("setCustomerSetting"));

        settings.findPreference("licenses").performClick();
        // The licenses entry opens a dialog whose WebView loads the licenses page for the app.
        assertTrue(shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_license_webview)).getLastLoadedUrl().endsWith("/Licensesandroid?forApp=1"));
    }
}

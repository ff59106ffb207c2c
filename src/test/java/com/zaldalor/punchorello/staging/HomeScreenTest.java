/*
 * Checks the signed-in home screen: the store details, tab titles, banners, share and call
 * actions, then how the current transaction request copes with an expired session, FAIL, ERROR and
 * no network. Every case builds the activity through SignedInStart.home or Robolectric with the
 * CurrentTransaction extra. Replies queued with service.reply are served in order per call, so a
 * session failure followed by a good reply exercises the renewal path. Started intents are read
 * with getNextStartedActivity, which takes them one at a time, so the order of clicks fixes which
 * intent each check sees.
 */
package com.zaldalor.punchorello.staging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.search.SearchFragment;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The home screen: the user's current transaction with the store, its banners, tabs and actions. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Reads a TextView's text from whichever activity is passed in; the no-network test uses a
     * second activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheStoreBannersTabsAndShare() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        // The first request carries the session's auth_key.
        assertTrue(service.body("currentTransaction").contains("\"auth_key\":\"a1b2c3d4e5\""));
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_reward_card_store_body_layout).getVisibility());
        assertEquals("Children's Orchard", text(home, R.id.activity_reward_card_vendor_name));
        assertEquals("210 Main Street, Springfield, IL 62701", text(home, R.id.activity_reward_card_address));
        assertEquals("(217) 555-0142", text(home, R.id.activity_reward_card_phone_no));

        PagerAdapter tabs = ((ViewPager) home.findViewById(R.id.activity_reward_card_view_pager)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.append(tabs.getPageTitle(i)).append(';');
        }
        // Each title is followed by a semicolon, so six tabs give six separators, including the
        // last one.
        assertEquals("Home;Reward;Promotion;Feedback;Gift Card;Credit;", titles.toString());

        // Two banners slide; the promotion banner opens its promotion.
        ViewGroup slider = home.findViewById(R.id.activity_reward_card_store_desc_layout_imageslider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // Two banners, and the first one is the promotion banner.
        assertEquals(2, slider.getChildCount());
        slider.getChildAt(0).performClick();
        // This takes the promotion intent off the queue, so the share and call checks below each
        // read their own intent.
        Intent promotion = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessPromotionDetailActivity.class.getName(), promotion.getComponent().getClassName());

        // Share sends the store's share message with its link.
        home.findViewById(R.id.activity_reward_card_share_button).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share starts a chooser, and the intent it wraps holds the message text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Orchard Rewards and get 50 bonus points.\nhttps://loyalty.example/join/CO1001"));

        home.findViewById(R.id.activity_reward_card_phone_no).performClick();
        // The phone number goes into the tel: URI exactly as shown, brackets and spaces included.
        assertEquals("tel:(217) 555-0142", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void expiredSessionIsExtendedAndTheRequestResent() throws Exception {
        // AUTH_FAIL first and the saved transaction second, so the expected counts are one
        // extendLogin and two currentTransaction.
        service.reply("currentTransaction", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}",
                new String(Files.readAllBytes(Paths.get("stubs/server/data/currentTransaction.json")), StandardCharsets.UTF_8));
        RewardCardActivity home = SignedInStart.home();
        assertEquals(1, service.count("extendLogin"));
        assertEquals(2, service.count("currentTransaction"));
        assertEquals("Children's Orchard", text(home, R.id.activity_reward_card_vendor_name));
    }

    @Test
    public void failedOrMissingTransactionShowsSearchOrRetry() throws Exception {
        // No current transaction: the user is sent to find a store.
        service.reply("currentTransaction", "{\"status\":\"FAIL\",\"message\":\"No transaction found\"}");
        RewardCardActivity home = SignedInStart.home();
        // FAIL with no transaction replaces the content area with the search fragment.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout) instanceof SearchFragment);

        // A server issue shows the retry screen, and retry loads the card.
        service.reply("currentTransaction", "{\"status\":\"ERROR\"}");
        // A new home screen is built because the first one has moved to search.
        home = SignedInStart.home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_reward_card_connection_issue_layout).getVisibility());
        service.reply("currentTransaction", new String(Files.readAllBytes(Paths.get("stubs/server/data/currentTransaction.json")), StandardCharsets.UTF_8));
        // Retry sends the request again and gets the good reply queued just before it.
        home.findViewById(R.id.common_connection_issue_layout_retry_button).performClick();
        ServiceRule.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_reward_card_store_body_layout).getVisibility());

        // A refresh that finds no transaction closes its loading dialog.
        service.reply("currentTransaction", "{\"status\":\"FAIL\",\"message\":\"No transaction found\"}");
        home.findViewById(R.id.activity_reward_card_refresh_button).performClick();
        ServiceRule.settle();
        // The latest dialog is the refresh's loading dialog, and it must be closed even though the
        // reply was FAIL.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Without a network nothing is asked and the no-network screen shows.
        int asked = service.count("currentTransaction");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is what the app reads as no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent intent = new Intent(home, RewardCardActivity.class).putExtra("ServiceCase", "CurrentTransaction");
        RewardCardActivity offline = Robolectric.buildActivity(RewardCardActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.activity_reward_card_no_network_layout).getVisibility());
        assertEquals(asked, service.count("currentTransaction"));
    }
}

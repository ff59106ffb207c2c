/*
 * Opens OtherStoreMapAndListActivity the way the home screen's map button does. The intent that
 * button started for a result is replayed into a new Robolectric activity, and settle lets the
 * rewardStores request complete. One test checks the request body and that the pager shows one
 * page with the tabs and progress hidden. The other queues AUTH_FAIL, FAIL and unreadable replies
 * in turn and checks the login extension and resend, the toast, and the connection issue layout.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherStoreTest {
    /**
     * The rewardStores body expected both on the first send and on the resend after AUTH_FAIL.
     */
    private static final String REQUEST = "{\"auth_key\":\"a1b2c3d4e5\",\"store_id\":\"12\",\"reward_program_id\":\"71\"}";

    @Rule
    public ServiceRule service = new ServiceRule();

    @Before
    public void allowLocation() {
        // Grants both location permissions before each test, so the screen finds them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the merchant's other stores with the home screen's map button. */
    private Activity open() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        home.findViewById(R.id.activity_reward_card_map_button).performClick();
        // Robolectric only records the started intent, so the test builds the activity from it
        // itself.
        Activity activity = Robolectric.buildActivity(OtherStoreMapAndListActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ServiceRule.settle();
        return activity;
    }

    @Test
    public void otherStoresOfTheMerchantOnTheMap() throws Exception {
        Activity activity = open();
        assertEquals(REQUEST, service.body("rewardStores"));
        ViewPager pager = activity.findViewById(R.id.activity_other_store_view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The default reply yields a single pager page, and the sliding tabs stay hidden.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_other_store_map_and_list_sliding_tabs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_other_store_map_and_list_progress_layout).getVisibility());
    }

    @Test
    public void expiredSessionRefusalAndNoReply() throws Exception {
        // AUTH_FAIL: the login is extended and the same request sent again.
        service.reply("rewardStores", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\",\"data\":null}", "{\"status\":\"OK\",\"message\":\"\",\"data\":[]}");
        Activity activity = open();
        // The extend request carries the session key and the contact id.
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\"}", service.body("extendLogin"));
        assertEquals(2, service.count("rewardStores"));
        assertEquals(REQUEST, service.body("rewardStores"));
        // The resend's empty OK reply still leaves the pager visible.
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.activity_other_store_view_pager)).getVisibility());

        service.reply("rewardStores", "{\"status\":\"FAIL\",\"message\":\"Record not found\",\"data\":null}");
        // A FAIL reply shows its message as a toast; the activity itself is not needed for the
        // check.
        open();
        assertEquals("Record not found", ShadowToast.getTextOfLatestToast());

        // A reply that is not JSON shows the connection issue layout.
        service.reply("rewardStores", "not json");
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_other_store_map_and_list_connection_issue_layout).getVisibility());
    }
}

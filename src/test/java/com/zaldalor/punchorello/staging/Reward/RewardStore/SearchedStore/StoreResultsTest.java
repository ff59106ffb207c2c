/*
 * Drives RewardStoreMapAndListActivity from a prepared SearchRewardStoreRequest, passed in the
 * same way as when the home screen opens it, against the ServiceRule stub. open builds the
 * activity and lets searchNexusRewardStore answer. choose switches the bottom navigation to the
 * list, taps a row and picks an entry in the action dialog that appears. The stores field holds
 * the activity from the latest open, so choose must follow an open in the same test.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.OrderOnlineActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRewardStoreRequest;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.testing.ServiceRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreResultsTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Replaced on every open, so later lookups and assertions use the newest activity.
     */
    private Activity stores;

    @Before
    public void signIn() throws Exception {
        ServiceRule.signIn();
        // Both location permissions are granted before each test, so the screen finds them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the results as RewardCardActivity does: stores around the user, no city named. */
    private void open() {
        // The constructor's arguments appear in the JSON asserted below: an empty city, the filter
        // code, a distance, the contact id, the latitude and longitude, and is_first_time false.
        SearchRewardStoreRequest request = new SearchRewardStoreRequest("", "RPSC", null, null, "80.46720000000001", "1001", null, "", null, null, "", "39.8", "-89.64", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardStoreMapAndListActivity.class).putExtra("searchRewardStoreRequest", request);
        stores = Robolectric.buildActivity(RewardStoreMapAndListActivity.class, intent).setup().get();
        ServiceRule.settle();
    }

    /** Taps a store of the list page and one of the actions the dialog offers for it. */
    private void choose(int row, int action) {
        ((BottomNavigationView) stores.findViewById(R.id.activity_reward_store_map_and_list_bottom_navigation)).setSelectedItemId(R.id.action_list);
        ServiceRule.settle();
        RecyclerView list = stores.findViewById(R.id.fragment_reward_store_list_recyclerview);
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is scrolled to its top.
        list.getChildAt(row).performClick();
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.list_choose_direction);
        // Passes the row view, position and id together, as AdapterView click listeners receive
        // them; the action index selects the dialog entry.
        actions.performItemClick(actions.getChildAt(action), action, action);
        ServiceRule.settle();
    }

    @Test
    public void preferredLocationOpensTheStoresRewardCard() {
        open();
        // The field order and the exact distance string are compared, so serialisation must keep
        // both unchanged.
        assertEquals("{\"city_name\":\"\",\"filter_by\":\"RPSC\",\"distance\":\"80.46720000000001\",\"contact_id\":\"1001\",\"brand_name\":\"\",\"search_string\":\"\",\"my_latitude\":\"39.8\",\"my_longitude\":\"-89.64\",\"is_first_time\":false}",
                service.body("searchNexusRewardStore"));
        // Action 0 on row 1 sets that store as the preferred location and then opens its reward
        // card.
        choose(1, 0);
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\",\"store_id\":\"12\"}", service.body("SetPreferredLocation"));
        Intent card = shadowOf(stores).getNextStartedActivity();
        assertEquals(RewardCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("RewardForMerchant", card.getStringExtra("ServiceCase"));
        assertEquals("12", card.getStringExtra("store_id"));
    }

    @Test
    public void subscribeOrderOnlineAndDirections() {
        open();
        choose(0, 2);
        // Row 0 is store 11. Action 2 subscribes the user to its e-mails, and action 3 below opens
        // its order link in OrderOnlineActivity.
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\",\"store_id\":\"11\"}", service.body("AddToEmailService"));
        assertEquals("You are subscribed to this store's e-mails", ShadowToast.getTextOfLatestToast());

        choose(0, 3);
        Intent shop = shadowOf(stores).getNextStartedActivity();
        assertEquals(OrderOnlineActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://loyalty.example/shop/springfield", shop.getStringExtra("OrderOnline"));

        // Directions turn to the map page; with no fix yet the route waits for the user's location.
        choose(1, 1);
        // Index 0 of the pager is the map page.
        assertEquals(0, ((ViewPager) stores.findViewById(R.id.activity_reward_store_view_pager)).getCurrentItem());
    }

    @Test
    public void emptyFailedAndUnansweredSearches() {
        // An OK reply with no stores hides the pager and shows the no-result layout.
        service.reply("searchNexusRewardStore", "{\"status\":\"OK\",\"message\":\"\",\"data\":[]}");
        open();
        assertEquals(View.VISIBLE, stores.findViewById(R.id.activity_reward_store_map_and_list_no_result_layout).getVisibility());
        assertEquals(View.GONE, stores.findViewById(R.id.activity_reward_store_view_pager).getVisibility());

        service.reply("searchNexusRewardStore", "{\"status\":\"FAIL\",\"message\":\"No store found near you\",\"data\":null}");
        open();
        // A FAIL shows its message as a toast and also shows the no-result layout.
        assertEquals("No store found near you", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, stores.findViewById(R.id.activity_reward_store_map_and_list_no_result_layout).getVisibility());

        // An unreadable reply, then the stores again when the user retries.
        service.reply("searchNexusRewardStore", "not json", readData());
        open();
        assertEquals(View.VISIBLE, stores.findViewById(R.id.activity_reward_store_map_and_list_connection_issue_layout).getVisibility());
        // Retry sends the search again and gets the second queued reply, the stub file, after
        // which the pager adapter reports 2 pages.
        stores.findViewById(R.id.common_connection_issue_layout_retry_button).performClick();
        ServiceRule.settle();
        assertEquals(View.GONE, stores.findViewById(R.id.activity_reward_store_map_and_list_connection_issue_layout).getVisibility());
        assertEquals(2, ((ViewPager) stores.findViewById(R.id.activity_reward_store_view_pager)).getAdapter().getCount());
    }

    @Test
    public void refusedPreferredLocationStaysOnTheList() {
        // Only SetPreferredLocation fails; the search still gets the default reply.
        service.reply("SetPreferredLocation", "{\"status\":\"FAIL\",\"message\":\"Store is not active\",\"data\":null}");
        open();
        choose(0, 0);
        assertNull(shadowOf(stores).getNextStartedActivity());
        // After the failure, the last dialog shown must be closed and no activity may start.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
    }

    private static String readData() {
        try {
            // The path is relative to the working directory the tests run in; an IOException fails
            // the test.
            return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/searchNexusRewardStore.json")), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Tests the store search fragment hosted in MainActivity. openSearch signs in, installs distance
 * settings, grants location permissions, clears the fragment's cached fix and opens the search.
 * Each test then picks a tab, supplies a city or a location fix, and taps search. tapSearch checks
 * that the intent opens RewardStoreMapAndListActivity and builds it, so the request body
 * ServiceRule recorded can be read. City lookups go through a shadow Geocoder that returns one
 * fixed point, which is why a city search carries those coordinates.
 */
package com.zaldalor.punchorello.staging.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapAndListActivity;
import com.zaldalor.testing.ServiceRule;

import app.rewards.model.AppSettings;
import app.rewards.model.NavigationItem;
import app.util.LocationTracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreSearchTest.CityGeocoder.class)
public class StoreSearchTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    /** The device's geocoder: it places every city name at Springfield, IL. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Ignores both the name and max and always returns one address, so a city search sends
         * 39.78,-89.65 whatever was typed.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address address = new Address(Locale.US);
            address.setLatitude(39.78);
            address.setLongitude(-89.65);
            return Collections.singletonList(address);
        }
    }

    /**
     * Rebuilt by openSearch before each test, so no test sees another's screen.
     */
    private MainActivity main;

    @Before
    public void openSearch() throws Exception {
        ServiceRule.signIn();
        // Replaces the merchant settings with miles and a 5 to 50 range before MainActivity is
        // built, so the search reads these values.
        GlobalState.G.setMerchantSetting(new Gson().fromJson("{\"distance_unit\":\"mi\",\"min_distance\":\"5\",\"max_distance\":\"50\"}", AppSettings.class), true);
        // Granted before the activity exists, so its location permission checks already pass
        // during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first fix is kept in a static field, which would outlive this test.
        Field last = SearchFragment.class.getDeclaredField("lastLocation");
        // The field is private, so reflection opens it. Because the field is static, set takes
        // null as its instance.
        last.setAccessible(true);
        last.set(null, null);
        // The history screen's search icon opens the search in MainActivity.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("navigation", new NavigationItem(2, true))).setup().get();
        ServiceRule.settle();
    }

    /**
     * Tab 0 is the near-me search the activity opens on, and tab 1 is the city search.
     */
    private void tab(int position) {
        ((TabLayout) main.findViewById(R.id.fragment_search_tab_layout)).getTabAt(position).select();
    }

    private Activity tapSearch() {
        // Clicking search is expected to start the store list activity; the helper asserts that
        // before building it from the same intent.
        main.findViewById(R.id.fragment_search_search_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RewardStoreMapAndListActivity.class.getName(), next.getComponent().getClassName());
        Activity stores = Robolectric.buildActivity(RewardStoreMapAndListActivity.class, next).setup().get();
        ServiceRule.settle();
        return stores;
    }

    @Test
    public void searchByCityListsTheStores() throws Exception {
        tab(1);
        AutoCompleteTextView city = main.findViewById(R.id.fragment_search_city_edittext);
        // Typing four letters sends a matchingCities request holding only the auth key and the
        // partial text.
        city.setText("Spri");
        ServiceRule.settle();
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"city\":\"Spri\"}", service.body("matchingCities"));
        // The user picks the first suggestion of the drop-down list.
        ListView suggestions = new ListView(main);
        // A ListView sharing the field's adapter is passed as the parent, so the listener reads
        // suggestion 0 from the same data the drop-down would show.
        suggestions.setAdapter(city.getAdapter());
        city.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        // The chosen suggestion's full name replaces the typed text, and the search sends that
        // name as city_name.
        assertEquals("Springfield, IL, United States", city.getText().toString());

        Activity stores = tapSearch();
        // The city search sends filter_by RPSC; the near-me search below sends RPSN.
        JSONObject body = new JSONObject(service.body("searchNexusRewardStore"));
        assertEquals("RPSC", body.getString("filter_by"));
        assertEquals("Springfield, IL, United States", body.getString("city_name"));
        // Both coordinates come from the geocoder shadow, not from any device fix.
        assertEquals("39.78,-89.65", body.getString("latitude") + "," + body.getString("longitude"));
        assertEquals("1001", body.getString("contact_id"));

        ((BottomNavigationView) stores.findViewById(R.id.activity_reward_store_map_and_list_bottom_navigation)).setSelectedItemId(R.id.action_list);
        // Switching the bottom navigation to the list item shows the list fragment that the
        // stubbed reply fills.
        ServiceRule.settle();
        RecyclerView list = stores.findViewById(R.id.fragment_reward_store_list_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(1) reads the second laid-out child rather than adapter position 1. The two
        // match only while every row is on screen, which holds for these two rows.
        assertEquals("Children's Orchard-Chatham", ((TextView) list.getChildAt(1).findViewById(R.id.recyclerview_reward_store_business_name)).getText().toString());
        assertEquals("45 Plummer Blvd, Chatham, IL 62629", ((TextView) list.getChildAt(1).findViewById(R.id.recyclerview_reward_store_primary_address)).getText().toString());
    }

    @Test
    public void nearMeSendsTheLocationAndTheChosenDistance() throws Exception {
        // The fused location provider hands the device's fix to the tracker's callback.
        Location fix = new Location("fused");
        fix.setLatitude(39.80);
        fix.setLongitude(-89.64);
        // The tracker's callback is private, so it is read reflectively from the fragment's
        // locationHelper and fed one fix, which fills the near-me search's location.
        Field callback = LocationTracker.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout);
        ((LocationCallback) callback.get(search.locationHelper)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));

        // The user drags the distance bar (indicator above, bar below) to 3/4 of its width.
        ViewGroup distanceBar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.fragment_search_seek_bar_container)).getChildAt(0);
        // The container nests the bar two levels down. Below this level, child 0 is the text
        // indicator and child 1 the SeekBar.
        distanceBar = (ViewGroup) distanceBar.getChildAt(0);
        SeekBar bar = (SeekBar) distanceBar.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // Three quarters of the width and halfway down, so the down and up land on the same point
        // and set the bar's progress there.
        float x = bar.getWidth() * 0.75f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The indicator text is read after the up event, and the request's distance with " mi"
        // appended must equal it.
        String shown = ((TextView) distanceBar.getChildAt(0)).getText().toString();

        tapSearch();
        JSONObject body = new JSONObject(service.body("searchRewardStore"));
        assertEquals("RPSN", body.getString("filter_by"));
        // Sent as 39.8, since the double set as 39.80 prints without the trailing zero.
        assertEquals("39.8,-89.64", body.getString("latitude") + "," + body.getString("longitude"));
        assertEquals(shown, body.getString("distance") + " mi");
        // The request carries min 1 and max 5, not the 5 and 50 installed in openSearch.
        assertEquals("1-5", body.getString("min_distance") + "-" + body.getString("max_distance"));
        // Shows the drag moved the value away from 5 mi, so the equality above is not a
        // coincidence of defaults.
        assertNotEquals("5 mi", shown);
    }

    @Test
    public void noSearchWithoutLocationOrNetwork() {
        // Near me with no fix yet: the search waits for one.
        main.findViewById(R.id.fragment_search_search_button).performClick();
        // openSearch cleared lastLocation and no callback has fired, so near me has no fix: only
        // this toast appears and nothing is started.
        assertEquals("Tracking stores...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With no active network, the city tab's search is refused with the no-network message and
        // starts nothing.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tab(1);
        main.findViewById(R.id.fragment_search_search_button).performClick();
        assertEquals(main.getString(R.string.no_active_network_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

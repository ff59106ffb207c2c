/*
 * Sends every incoming intent through one navigate method, both at creation and on each later
 * delivery to the running activity. navigate turns the intent's extras into either a drawer
 * selection or a direct fragment swap.
 */
package com.zaldalor.punchorello.staging;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.rewards.model.NavigationItem;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.storecredit.StoreCreditListFragment;

/**
 * The drawer screen that other screens return to. It opens the drawer item named by the
 * "navigation" extra (a NavigationItem) or by the "fragment" extra ("profile", "search",
 * "promotion", "store_credit"); with neither it goes to home, drawer item 0.
 */
public class MainActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The drawer stays reachable here, as on the home screen once it has loaded.
        unlockDrawer();
        navigate(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, so later reads of the extras
        // see it and not the intent that created the activity.
        setIntent(intent);
        navigate(intent);
    }

    private void navigate(Intent intent) {
        // When both extras are present, the navigation extra wins over the fragment extra, and its
        // id goes straight to selectItem.
        NavigationItem navigation = (NavigationItem) intent.getSerializableExtra("navigation");
        // The checks below call equalsIgnoreCase on the literal, so "Profile" also matches, and a
        // null or unknown value falls through to home.
        String fragment = intent.getStringExtra("fragment");
        if (navigation != null) {
            selectItem(navigation.getNavigation_id());
        } else if ("profile".equalsIgnoreCase(fragment)) {
            selectItem(8);
        } else if ("search".equalsIgnoreCase(fragment)) {
            selectItem(2);
        } else if ("promotion".equalsIgnoreCase(fragment)) {
            selectItem(6);
        } else if ("store_credit".equalsIgnoreCase(fragment)) {
            // Store credit has no drawer item, so its list goes into the content frame directly.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.activity_base_content_layout, StoreCreditListFragment.newInstance());
            // commit schedules the swap on the main thread rather than running it at once.
            fragmentTransaction.commit();
        } else {
            selectItem(0);
        }
    }
}

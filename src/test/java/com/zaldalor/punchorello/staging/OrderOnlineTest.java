/*
 * Checks that the home screen's Order Online button starts a screen that loads the shop address in
 * its web view, and that the close button on that screen finishes it.
 */
package com.zaldalor.punchorello.staging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's Order Online opens the store's shop. */
@RunWith(RobolectricTestRunner.class)
public class OrderOnlineTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void orderOnlineOpensTheStoresShop() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        home.findViewById(R.id.activity_reward_card_store_order_online_button).performClick();
        // The started intent is fed into a real OrderOnlineActivity, because Robolectric only
        // records a startActivity call and does not start the activity.
        Intent next = shadowOf(home).getNextStartedActivity();
        OrderOnlineActivity order = Robolectric.buildActivity(OrderOnlineActivity.class, next).setup().get();
        // The web view's last loaded URL must match the shop address exactly.
        assertEquals("https://loyalty.example/shop", shadowOf((WebView) order.findViewById(R.id.activity_order_online_webview)).getLastLoadedUrl());
        order.findViewById(R.id.activity_order_online_close_button).performClick();
        assertTrue(order.isFinishing());
    }
}

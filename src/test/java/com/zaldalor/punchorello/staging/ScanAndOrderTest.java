package com.zaldalor.punchorello.staging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.zaldalor.FreshSliceOnly.OrderPizzaActivity;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.BarCodeScanner.BarCodeScanner;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.RegisterPhysicalRewardCardActivity;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

/** The camera scanner hands its code back to the card screen; the store's ordering pages open. */
@RunWith(RobolectricTestRunner.class)
public class ScanAndOrderTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void scannedCodeFillsTheCardNumber() throws Exception {
        ServiceRule.signIn();
        RegisterPhysicalRewardCardActivity register = Robolectric.buildActivity(RegisterPhysicalRewardCardActivity.class).setup().get();
        register.findViewById(R.id.activity_connect_physical_reward_card_scan_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(BarCodeScanner.class.getName(), request.intent.getComponent().getClassName());

        BarCodeScanner scanner = Robolectric.buildActivity(BarCodeScanner.class, request.intent).setup().get();
        ZBarScannerView.scan("CO-2-1001");
        ServiceRule.settle();
        assertTrue(scanner.isFinishing());
        assertEquals(3, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        shadowOf(register).receiveResult(request.intent, 3, result);
        assertEquals("CO-2-1001", ((EditText) register.findViewById(R.id.activity_connect_physical_card_reward_card_number_edittext)).getText().toString());
    }

    @Test
    public void orderOnlineOpensTheStoresShop() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        home.findViewById(R.id.activity_reward_card_store_order_online_button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        OrderOnlineActivity order = Robolectric.buildActivity(OrderOnlineActivity.class, next).setup().get();
        assertEquals("https://loyalty.example/shop", shadowOf((WebView) order.findViewById(R.id.activity_order_online_webview)).getLastLoadedUrl());
        order.findViewById(R.id.activity_order_online_close_button).performClick();
        assertTrue(order.isFinishing());

        // The order page without a store shows the merchant's home page.
        OrderPizzaActivity pizza = Robolectric.buildActivity(OrderPizzaActivity.class).setup().get();
        assertEquals("https://loyalty.example/childrensorchard", shadowOf((WebView) pizza.findViewById(R.id.webview_order_pizza)).getLastLoadedUrl());
    }
}

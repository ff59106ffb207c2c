/*
 * Screen with a WebView that shows either a store page passed in the OpenStore intent extra or the
 * merchant's home screen external URL from GlobalState. The close button and the toolbar home
 * arrow both call onBackPressed. In the home-URL case, tapping the header opens RewardCardActivity
 * for the current transaction and finishes this screen.
 */
package com.zaldalor.FreshSliceOnly;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.helper.ActivityWebViewClient;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;

public class OrderPizzaActivity extends BaseDrawerActivity {

    private WebView webView;
    private String storeUrl;
    private Button closeButton;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pizza);

        super.showBackArrow();

        closeButton = findViewById(R.id.activity_reward_card_close_webview_order);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.webview_order_pizza);

        // Read before the branch, but only the home-URL branch uses it.
        String home_screen_external_url = GlobalState.G.getMerchantSetting().getHome_screen_external_url();

        if (getIntent().hasExtra("OpenStore")) {
            storeUrl = getIntent().getStringExtra("OpenStore");
            // With a store URL, loading is left to ActivityWebViewClient, which gets the view, the
            // URL and this activity; this branch changes no settings and calls no loadUrl itself.
            webView.setWebViewClient(new ActivityWebViewClient(this, webView, storeUrl, this));
        } else {
            webView.getSettings().setLoadsImagesAutomatically(true);
            // JavaScript and automatic image loading are turned on only for the home-URL page.
            webView.getSettings().setJavaScriptEnabled(true);

            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            //load the url in the view
            webView.loadUrl(home_screen_external_url);

            findViewById(R.id.header_layout).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(OrderPizzaActivity.this,RewardCardActivity.class);
                    intent.putExtra("ServiceCase", "CurrentTransaction");
                    // finish() below removes this screen, so pressing back from the reward card
                    // does not return to the web page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Home runs onBackPressed and still passes on to the superclass, whose return value is
        // used.
        return super.onOptionsItemSelected(item);
    }
}

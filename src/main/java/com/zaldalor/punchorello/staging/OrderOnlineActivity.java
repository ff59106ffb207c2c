/*
 * Sets up the order screen: a back arrow, a close button that acts like Back, and a WebView whose
 * loading is handed entirely to ActivityWebViewClient.
 */
package com.zaldalor.punchorello.staging;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.helper.ActivityWebViewClient;

/**
 * Shows a store's online ordering page, the URL passed in the "OrderOnline" extra, in a WebView.
 * Back, the up arrow (handled by BaseDrawerActivity) and the close button return to the store.
 */
public class OrderOnlineActivity extends BaseDrawerActivity {

    private WebView webView;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_online);

        super.showBackArrow();

        closeButton = findViewById(R.id.activity_order_online_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed gives the close button the same exit as the system
                // Back key.
                onBackPressed();
            }
        });

        // If the OrderOnline extra is missing, getStringExtra returns null and that null is passed
        // to the client as is.
        webView = (WebView) findViewById(R.id.activity_order_online_webview);
        // The client loads the URL itself and sets up the WebView.
        webView.setWebViewClient(new ActivityWebViewClient(this, webView, getIntent().getStringExtra("OrderOnline"), this));
    }
}

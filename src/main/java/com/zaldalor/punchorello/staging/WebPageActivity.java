/*
 * Loads the "url" extra into a JavaScript-enabled WebView. It swaps the progress bar for the
 * WebView once a page finishes without being cut short by a redirect. PageClient keeps two flags
 * across callbacks. pageLoaded marks that a page has finished; redirected marks a URL change that
 * arrived while a page was still loading. After a page has loaded, a link tap both starts an
 * external ACTION_VIEW intent and loads the same URL in the WebView.
 */
package com.zaldalor.punchorello.staging;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaldalor.childrensorchard.R;

public class WebPageActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_toolbar_app_title) {
            // Tapping the toolbar title returns to MainActivity's profile tab, clearing activities
            // above it.
            Intent intent = new Intent(WebPageActivity.this, MainActivity.class);
            intent.putExtra("fragment", "profile");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_web_page_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        TextView applicationLabel = (TextView) toolbar.findViewById(R.id.common_toolbar_app_title);
        applicationLabel.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.activity_web_page_webview);
        progressBar = (ProgressBar) findViewById(R.id.activity_web_page_progress_bar);
        webView.getSettings().getJavaScriptEnabled();
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        // Overview mode with wide viewport off lays pages out at the WebView's own width.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
    public class PageClient extends WebViewClient{
        /**
         * Flags shared by the three callbacks. The first loadUrl does not pass through
         * shouldOverrideUrlLoading, so the initial true value only matters before any page starts.
         */
        boolean pageLoaded = true;
        boolean redirected = false;
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Trace for a redirect: onPageStarted(A) clears pageLoaded,
            // shouldOverrideUrlLoading(B) sets redirected, and onPageFinished(A) then only clears
            // redirected. onPageFinished(B) finally sets pageLoaded and reveals the WebView.
            if(!redirected){
                pageLoaded = true;
            }
            if(pageLoaded&&!redirected){
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }else{
                redirected = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoaded = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            // During a load, a new URL counts as a redirect and stays in the WebView. After a
            // load, it is a user navigation and is also sent to an external handler.
            if(!pageLoaded){
                redirected=true;
            }else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            pageLoaded = false;
            webView.loadUrl(url);
            // Returning true stops the WebView's own handling, since loadUrl above already started
            // the load.
            return true;
        }

    }

}

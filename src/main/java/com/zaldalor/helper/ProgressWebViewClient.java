/*
 * Drives a progress bar for a web view and decides where clicked links open. A navigation that
 * starts before the current page finished counts as a redirect and is reloaded in the view, with a
 * flag so that the aborted page's finish does not hide the bar. Once a page has finished, phone
 * links open a call confirmation dialog, http and https links go to an external app through a view
 * intent, and other schemes are left to the web view.
 */
package com.zaldalor.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.dialog.CallConfirmDialog;

@SuppressLint("SetJavaScriptEnabled")
public class ProgressWebViewClient extends WebViewClient {

    private WebView webView;
    private ProgressBar progressBar;

    private boolean pageLoaded = true;
    /**
     * Set by a redirect and cleared by the next onPageFinished, which then leaves pageLoaded false
     * and the bar visible; the redirected page's own finish hides it.
     */
    private boolean urlOverridden = false;

    Context context;
    public ProgressWebViewClient(Context context, WebView webView, ProgressBar progressBar) {

        this.context = context;
        this.webView = webView;
        this.webView.setScrollbarFadingEnabled(false);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.progressBar = progressBar;
        this.progressBar.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        if(!urlOverridden)
            pageLoaded = true;

        // Example: page A starts and redirects to B before it ends. A's finish only clears the
        // flag, and B's finish hides the bar.
        if(pageLoaded == true && urlOverridden == false){
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
        else{
            urlOverridden =false;
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageLoaded = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        super.shouldOverrideUrlLoading(view, url);

        // a redirect while a page is still loading stays inside the web view
        if(pageLoaded == false) {
            urlOverridden = true;
            pageLoaded = false;
            webView.loadUrl(url);
            return true;
        }

        if(url.startsWith("tel:")){
            CallConfirmDialog callConfirmDialog = new CallConfirmDialog(context);
            callConfirmDialog.confirmCallDialog(url);
            return true;
        }

        else if (url != null && url.startsWith("http")) {
            view.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } else {
            return false;
        }
    }

}

/*
 * Routes links clicked in a web view. Phone links open a call confirmation dialog. Links under one
 * portal prefix keep loading inside the view. Any other link is handed to the system through a
 * view intent. The constructor starts loading the given address and configures the view, while the
 * page-start and page-finish callbacks flip a loaded flag.
 */
package com.zaldalor.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dialog.CallConfirmDialog;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityWebViewClient extends WebViewClient {

    private boolean pageLoaded = true;
    private boolean redirecting = false;

    Context context;
    Activity activity;

    /**
     * Takes an Activity as well as a Context because the call confirmation dialog is built with
     * both.
     */
    public ActivityWebViewClient(Context context, WebView webView,String URL, Activity activity) {

        this.context = context;
        this.activity = activity;
        webView.loadUrl(URL);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);

    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        if(!redirecting)
            pageLoaded = true;

        if(pageLoaded == true && redirecting == false){

        }
        else{
            redirecting =false;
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

        // Returning true tells the web view the click was handled here, so the phone link is never
        // loaded as a page.
        if(url.startsWith("tel:")){
            CallConfirmDialog callConfirmDialog = new CallConfirmDialog(context, activity);
            callConfirmDialog.confirmCallDialog(url);
            return true;

        }

        // Returning false lets the web view load this prefix itself; every other address,
        // including ordinary http pages, opens outside the app.
        if(url.startsWith("https://brand-portal.example/Brand/reward")){
            return false;
        }
        else {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // startActivity throws ActivityNotFoundException if no installed app can handle the
            // parsed address.
            context.startActivity(i);
            return true;
        }
    }

}

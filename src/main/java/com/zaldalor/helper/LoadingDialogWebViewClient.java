/*
 * Shows a loading dialog with an animated indicator while a web view loads, and keeps navigation
 * inside that view. The constructor configures the view and shows the dialog at once.
 * onPageStarted clears the loaded flag, and shouldOverrideUrlLoading flags any navigation that
 * arrives before the page finished as a redirect. onPageFinished dismisses the dialog only for a
 * finish that is not a redirect's, so a redirect chain keeps the dialog up until its last page.
 */
package com.zaldalor.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldalor.custom.LoadingDialog;

import app.dialog.CallConfirmDialog;
import app.util.AppContext;

import com.wang.avi.AVLoadingIndicatorView;
import com.zaldalor.childrensorchard.R;

@SuppressLint("SetJavaScriptEnabled")
public class LoadingDialogWebViewClient extends WebViewClient {


    private WebView webView;
    private LoadingDialog loadingDialog;

    private boolean pageLoaded = true;
    /**
     * Set by a redirect and cleared by the next onPageFinished, which then leaves the dialog
     * showing.
     */
    private boolean redirecting = false;

    Context context;
    public LoadingDialogWebViewClient(Context context, WebView webView) {

        this.context = context;
        this.webView = webView;
        this.webView.setScrollbarFadingEnabled(false);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setDisplayZoomControls(false);

        // The dialog is already on screen when showLoadingIndicator swaps the indicator in as its
        // content.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        showLoadingIndicator();
        this.webView.setVisibility(View.VISIBLE);

    }

    private void showLoadingIndicator() {

        AppContext appContext = new AppContext(context);
        final int appId = appContext.getApplicationId();

        AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(context, null,0,
                com.wang.avi.R.style.AVLoadingIndicatorView_Large);

        // the indicator style depends on which branded app is running
        switch(appId){

            // Id 1 gets the line-scale animation, while id 3 and all other ids get the
            // spinning-ball one; only id 3 uses a different colour.
            case 1:
                indicatorView.setIndicator("LineScaleIndicator");
                indicatorView.setIndicatorColor(context.getResources().
                        getColor(R.color.freshslice_green));
                break;

            case 3:
                indicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                indicatorView.setIndicatorColor(context.getResources().
                        getColor(R.color.nty_clothing_blue));
                break;

            default:
                indicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                indicatorView.setIndicatorColor(context.getResources().
                        getColor(R.color.freshslice_green));
                break;

        }
        loadingDialog.setContentView(indicatorView);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        if(!redirecting)
            pageLoaded = true;

        if(pageLoaded == true && redirecting == false){
            if(loadingDialog != null)
                loadingDialog.dismiss();
            webView.setVisibility(View.VISIBLE);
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

        // A navigation that arrives before the current page finished counts as a redirect. It
        // still falls through and loads below, even when it is a phone link.
        if(pageLoaded == false) {
            redirecting = true;
        }
        else if(url.startsWith("tel:")){
            CallConfirmDialog callConfirmDialog = new CallConfirmDialog(context);
            callConfirmDialog.confirmCallDialog(url);
            return true;
        }
        // Every navigation except a phone link clicked after load is loaded in this same view;
        // returning true means the view does not start its own load of it.
        pageLoaded = false;
        webView.loadUrl(url);
        return true;
    }

}

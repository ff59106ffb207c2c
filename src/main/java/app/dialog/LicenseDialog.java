/*
 * Opens a cancelable dialog holding a WebView that loads a given URL, with a progress bar driven
 * by ProgressWebViewClient and a Done button that closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.helper.ProgressWebViewClient;

public class LicenseDialog extends ContextWrapper{

    /**
     * Replaced on every load() call; the Done button dismisses whichever dialog this field holds
     * at that moment.
     */
    private AlertDialog dialog;

    /**
     * Base constructor.
     */
    public LicenseDialog(Context base) {
        super(base);
    }

    public void load(String url){
        dialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .create();

        View view = View.inflate(this, R.layout.dialog_license, null);
        WebView webView = (WebView) view.findViewById(R.id.dialog_license_webview);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.dialog_license_progress);
        // The client is attached after loadUrl starts the request, and both steps happen before
        // the dialog is shown.
        webView.loadUrl(url);
        webView.setWebViewClient(new ProgressWebViewClient(this, webView, progressBar));

        dialog.setView(view);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Done",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LicenseDialog.this.dialog.dismiss();
                    }
                });

        // load() both builds and shows the dialog and returns nothing, so callers cannot dismiss
        // it directly.
        dialog.show();

    }

}

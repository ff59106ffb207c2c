/*
 * Creates a cancelable warning AlertDialog asking the user to select a country first, and returns
 * it without showing it, so the caller decides when it appears.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

/**
 * Country warning dialog shows a pop-up warning that a country has not been selected yet.
 */
public class CountryWarningDialog extends ContextWrapper {

    public CountryWarningDialog(Context base) {
        super(base);
    }

    public AlertDialog setupWarning() {
        AlertDialog dialog = null;

        dialog = new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setCancelable(true)
                .create();
        dialog.setMessage("Select Country before proceeding.");

        return dialog;
    }
}

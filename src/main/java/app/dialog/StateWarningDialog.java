/*
 * Creates a cancelable warning AlertDialog asking the user to select a state or province first,
 * and returns it unshown so the caller decides when it appears.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

/**
 * State warning dialog shows a pop-up warning that a state or province has not been selected yet.
 */
public class StateWarningDialog extends ContextWrapper {

    public StateWarningDialog(Context base) {
        super(base);
    }

    public AlertDialog createWarning() {
        AlertDialog dialog = null;

        dialog = new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setCancelable(true)
                .create();
        dialog.setMessage("Select State/Province before proceeding.");

        return dialog;
    }
}

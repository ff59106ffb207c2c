/*
 * Shows a one-off cancellable "Warning" alert with the given message. No reference is kept, so
 * code cannot dismiss it later.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

public class WarningDialog extends ContextWrapper{

    public WarningDialog(Context context) {
        super(context);
    }

    public void setUp(String message){
        new AlertDialog.Builder(this).setTitle("Warning").setMessage(message).setCancelable(true).show();
    }
}

/*
 * Shows a confirmation with caller-supplied text and reports the user's choice through
 * ConfirmCallback: isSelected for OK, isCanceled for Cancel. build stores the callback that
 * onClick later uses, so build must be called before any click.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class ConfirmDialog extends ContextWrapper implements DialogInterface.OnClickListener {

    public interface ConfirmCallback{
        void isSelected();
        void isCanceled();
    }

    AlertDialog dialog;
    ConfirmCallback callback;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void build(String info,ConfirmCallback callback){
        this.callback = callback;
        // setCancelable(false) stops Back and outside taps from closing the alert, so the user
        // must press a button, and each press reaches exactly one callback method.
        dialog = new AlertDialog.Builder(this).setTitle("Confirm Redeem")
                .setMessage(info)
                .setPositiveButton("Ok",this)
                .setNegativeButton("Cancel",this)
                .setCancelable(false)
                .create();
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case AlertDialog.BUTTON_NEGATIVE :
                this.dialog.dismiss();
                 callback.isCanceled();
                 break;
            case AlertDialog.BUTTON_POSITIVE :
                this.dialog.dismiss();
                callback.isSelected();
                 break;
        }
    }
}

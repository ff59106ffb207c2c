/*
 * Shows a two-button alert asking the user to update their address. On OK, it hands control back
 * through a single-method callback so the caller can act on it. generateDialog must run before any
 * click arrives, because onClick reads the dialog and callback that it stores.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AddressAlertDialog extends ContextWrapper implements DialogInterface.OnClickListener{

    AlertDialog dialog;
    UpdateProfileCallback callback;

    public AddressAlertDialog(Context context) {
        super(context);
    }

    public void generateDialog(UpdateProfileCallback callback){
        this.callback = callback;
        dialog = new AlertDialog.Builder(this).setTitle("Alert")
                .setMessage("Please update your address information to redeem Hallmark Gifts").create();
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Cancel",this);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK",this);
        dialog.show();
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which holds the BUTTON_* constant of the pressed button. Cancel only dismisses. OK
        // dismisses first and then calls updateProfile, so the callback runs with the alert
        // already closed.
        switch (which){
            case AlertDialog.BUTTON_NEGATIVE : this.dialog.dismiss();
                                                              break;
            case AlertDialog.BUTTON_POSITIVE :
                this.dialog.dismiss();
                callback.updateProfile();
                break;
        }
    }

    public interface UpdateProfileCallback{
        void updateProfile();
    }
}

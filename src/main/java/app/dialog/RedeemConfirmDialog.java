/*
 * Confirms redeeming one card with OK and Cancel buttons. Only OK reaches
 * RedeemCallback.isRedeemed, after the alert is dismissed. build stores the callback that onClick
 * reads, so it must come before any click; cancelling by Back reports nothing.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class RedeemConfirmDialog extends ContextWrapper implements DialogInterface.OnClickListener {

    public interface RedeemCallback{
        void isRedeemed();
    }

    AlertDialog dialog;
    RedeemCallback callback;

    public RedeemConfirmDialog(Context context) {
        super(context);
    }

    public void build(RedeemCallback callback){
        this.callback = callback;
        dialog = new AlertDialog.Builder(this).setTitle("Confirm Redeem")
                .setMessage("Please confirm with the Brand before proceeding with the redemption .\n1 Redeemable card will be redeemed")
                .setPositiveButton("Ok",this)
                .setNegativeButton("Cancel",this)
                .create();
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which holds the BUTTON_* constant of the pressed button; any other value passes through
        // the switch with no effect.
        switch (which){
            case AlertDialog.BUTTON_NEGATIVE : this.dialog.dismiss();
                 break;
            case AlertDialog.BUTTON_POSITIVE :
                this.dialog.dismiss();
                callback.isRedeemed();
                 break;
        }
    }
}

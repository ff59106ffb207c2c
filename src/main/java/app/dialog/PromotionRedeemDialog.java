/*
 * Asks the user to confirm a promotion redemption and calls onPromotionRedeemed only when OK is
 * pressed; Cancel just closes the alert. Both listeners are anonymous classes that capture the
 * callback, so only the AlertDialog is kept in a field.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class PromotionRedeemDialog extends ContextWrapper {

    AlertDialog dialog;

    public PromotionRedeemDialog(Context context) {
        super(context);
    }

    public void build(final PromotionRedeemCallback callback){
        dialog = new AlertDialog.Builder(this).setTitle("Confirm Redeem")
                .setMessage("Please confirm with the Brand before proceeding with the redemption")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Qualified with PromotionRedeemDialog.this because the listener's own
                        // dialog parameter shadows the field. Dismissal happens before the
                        // callback runs.
                        PromotionRedeemDialog.this.dialog.dismiss();
                        callback.onPromotionRedeemed();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PromotionRedeemDialog.this.dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }
    public interface PromotionRedeemCallback{
        void onPromotionRedeemed();
    }
}

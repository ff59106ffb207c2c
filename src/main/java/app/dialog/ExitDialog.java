/*
 * Builds an exit confirmation, shows it at once, and returns it; its message depends on the
 * application id read once in the constructor. "No" only dismisses the dialog, while "Yes"
 * finishes the activity that was passed in as the context, so the constructor must receive an
 * Activity. After the dialog is shown, the platform title divider view is hidden when one exists.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util.AppContext;

/**
 * Exit dialog shows a confirmation pop-up, allowing the user to exit the app.
 */
public class ExitDialog extends ContextWrapper {

    private int                     appId;
    Context context;

    public ExitDialog(Context base) {
        super(base);
        this.context = base;
        // The id is read once here, so setupDialog does not see any later change in AppContext.
        appId = new AppContext(this.context).getApplicationId();
    }

    public AlertDialog setupDialog(){
        AlertDialog.Builder        builder;
        // Ids 1, 2 and 3 each get their own app-specific message, and all three share the same
        // title.
        switch (appId){
            case 2:
                builder = new AlertDialog.Builder(context)
                        .setTitle("EXIT")
                        .setMessage("Exit Sunbeam Kids?");
                break;
            case 3:
                builder = new AlertDialog.Builder(context)
                        .setTitle("EXIT")
                        .setMessage("Exit Thread Market?");
                break;
            case 1:
                builder = new AlertDialog.Builder(context)
                        .setTitle("EXIT")
                        .setMessage("Exit Gadget Garage?");
                break;
            default:
                builder = null;
        }
        AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cast holds only when an Activity was handed to the constructor.
                Activity activity = (Activity) context;
                activity.finish();
            }
        });
        // The dialog is shown before the divider lookup because its window's decor view is filled
        // in only once it is shown; the returned dialog is already visible.
        dialog.show();

        // getIdentifier returns 0 when no such id exists, and findViewById then finds nothing,
        // which the null check below handles.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.getWindow().getDecorView().findViewById(dividerId);
        if(divider != null){
            divider.setVisibility(View.INVISIBLE);
        }
        return dialog;
    }
}

/*
 * Builds and immediately shows a cancelable dialog asking whether to dial a given number. Its Dial
 * button places the call with ACTION_CALL once the CALL_PHONE permission is held, and otherwise
 * asks the activity for that permission.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaldalor.childrensorchard.R;

public class CallConfirmDialog extends ContextWrapper {

  /**
   * Set only by the two-argument constructor; the Dial handler uses it for the permission check
   * and the permission request.
   */
  Activity activity;
  public CallConfirmDialog(Context base) {
    super(base);
  }

  public AlertDialog confirmCallDialog(final String phoneNumber) {
    final AlertDialog dialog = new AlertDialog.Builder(this)
        .setCancelable(true)
        .create();

    View view = View.inflate(this, R.layout.dialog_call, null);
    TextView callText = (TextView) view.findViewById(R.id.dialog_call_text);

    callText.setText("Dial " + phoneNumber + " ?");
    dialog.setView(view);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Dial", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
        // ACTION_CALL needs CALL_PHONE at runtime; when it is not granted, the permission is
        // requested with request code 5, the answer goes to that activity's result callback, and
        // no call is started in this pass.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(activity,
              new String[]{Manifest.permission.CALL_PHONE},
              5);
          return;
        } else {
          startActivity(callIntent);
        }

      }
    });
    // The dialog is already shown here; the return value only lets the caller keep a reference.
    dialog.show();
    return dialog;
  }

  public CallConfirmDialog(Context base, Activity activity) {
    super(base);
    this.activity = activity;
  }
}

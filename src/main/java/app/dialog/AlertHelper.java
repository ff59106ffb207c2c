/*
 * Wraps a context to hold one cancelable dialog titled "Alert"; build() must run before
 * displayMessage(), which sets the text and shows that same dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

public class AlertHelper extends ContextWrapper {
  AlertDialog dialog;

  public AlertHelper(Context base) {
    super(base);
  }

  public AlertDialog build() {
    dialog = new AlertDialog.Builder(this)
        .setTitle("Alert")
        .setCancelable(true)
        .create();
    return dialog;
  }

  public void displayMessage(String message) {
    dialog.setMessage(message);
    dialog.show();
  }
}

/*
 * Builds and shows, in one chain, a cancelable dialog titled "Warning" with the given message; no
 * reference is kept for dismissing it later.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

public class WarningHelper extends ContextWrapper {

  public WarningHelper(Context base) {
    super(base);
  }

  public void setUp(String message) {
    new AlertDialog.Builder(this)
        .setTitle("Warning")
        .setMessage(message)
        .setCancelable(true)
        .show();
  }
}

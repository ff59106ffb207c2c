/*
 * Builds a dialog whose amount field mirrors a caller-supplied EditText: the field starts with the
 * source's text, and every edit is copied back to the source. The class acts as its own
 * TextWatcher and as the listener for the Done button, which does nothing, so the source already
 * holds the value when the dialog closes. build must run before any text change, because the
 * watcher uses the fields that build sets.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.helper.DecimalInputFilter;

/**
 * Gift card amount dialog shows an amount edit text, allowing the user to input the desired amount.
 */
public class GiftCardAmountDialog extends ContextWrapper implements View.OnClickListener, DialogInterface.OnClickListener, TextWatcher {

    /**
     * The last dialog built; the focus listener uses it to change the window's soft input mode.
     */
    AlertDialog   dialog;
    EditText        amountEditText;
    /**
     * The caller's field, which receives every edit; it is assigned in build.
     */
    EditText sourceEditText;

    public GiftCardAmountDialog(Context base) {
        super(base);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A connection bound to the amount field lets a delete key be sent as if the user had
        // typed it.
        BaseInputConnection tempInput = new BaseInputConnection(amountEditText, true);

        // Remove a second decimal point as soon as it is typed
        int index = 0;
        int count = 0;
        // Counts the dots in the whole text. For "12.5." the count is 2, so one DEL is sent,
        // removing the character before the cursor, which is normally the dot just typed.
        while (index < s.toString().length()) {
            if (s.toString().charAt(index) == '.') {
                count++;
            }
            index++;
        }
        if (count > 1) {
            tempInput.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
        }

        // Copies the text as it is at this point into the source field, so the source tracks each
        // edit.
        sourceEditText.setText(s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }

    public AlertDialog build(EditText editText) {
        sourceEditText = editText;
        dialog = null;
        View v = null;

        dialog = new AlertDialog.Builder(this)
                .setTitle("Submit Amount")
                .setPositiveButton("Done", this)
                .create();
        v = View.inflate(this, R.layout.dialog_gift_card_amount, null);

        amountEditText = (EditText) v.findViewById(R.id.dialog_gift_card_amount_amount_edittext);

        if (amountEditText.hasFocus()) {
        }
        amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Forces the soft keyboard to show whenever the field gains focus inside the
                // dialog.
                if (hasFocus) {
                    dialog.getWindow().
                            setSoftInputMode(WindowManager.LayoutParams.
                                    SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // The text and cursor are copied before the watcher is attached, so this initial setText
        // does not write back to the source.
        amountEditText.setText(editText.getText().toString());
        amountEditText.setSelection(editText.getText().toString().length());
        // The filter is installed after the initial text, so it applies only to later edits.
        amountEditText.setFilters(new InputFilter[] { new DecimalInputFilter(10,2) });
        amountEditText.addTextChangedListener(this);

        dialog.setView(v);

        return dialog;
    }


}

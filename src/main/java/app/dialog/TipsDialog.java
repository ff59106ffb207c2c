/*
 * Builds a dialog with a tip field that mirrors a caller-supplied EditText: the field starts with
 * the source's text, and every edit is copied back to it. The class is its own TextWatcher and the
 * listener for the Done button, which does nothing, so the source already holds the tip when the
 * dialog closes. build must run before any edit, because the watcher reads the fields that build
 * assigns.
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
 * Tips dialog shows an amount edit text, allowing the user to enter the desired tip amount.
 */
public class TipsDialog extends ContextWrapper implements View.OnClickListener, DialogInterface.OnClickListener, TextWatcher {

    /**
     * The last dialog built; the focus listener uses it to change the window's soft input mode.
     */
    AlertDialog   dialog;
    private EditText        tipsEditText;
    /**
     * The caller's field, which receives every edit; it is assigned in build.
     */
    private EditText sourceEditText;


    public TipsDialog(Context base) {
        super(base);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A connection bound to the tip field lets a delete key be sent as if the user had typed
        // it.
        BaseInputConnection tempInput = new BaseInputConnection(tipsEditText, true);

        // Remove a second decimal point as soon as it is typed
        int index = 0;
        int count = 0;
        // Counts the dots in the whole text. For "3.5." the count is 2, so one DEL removes the
        // character before the cursor, which is normally the dot just typed.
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

        // Writes the current text back to the caller's field, so it always matches the tip field.
        sourceEditText.setText(s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public AlertDialog build(EditText editText) {
        sourceEditText = editText;
        dialog = null;
        View v = null;

        dialog = new AlertDialog.Builder(this)
                .setTitle("Grant Tips")
                .setPositiveButton("Done", this)
                .create();
        v = View.inflate(this, R.layout.dialog_gift_card_tips, null);

        tipsEditText = (EditText) v.findViewById(R.id.dialog_gift_card_tips_amount_edittext);
        // The text and cursor are copied before the watcher is attached, so this initial setText
        // does not echo back to the source.
        tipsEditText.setText(editText.getText().toString());
        tipsEditText.setSelection(editText.getText().toString().length());
        tipsEditText.addTextChangedListener(this);

        if(tipsEditText.hasFocus()){}
        tipsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Forces the soft keyboard to show whenever the field gains focus inside the
                // dialog.
                if(hasFocus) {
                    dialog. getWindow().
                            setSoftInputMode(WindowManager.LayoutParams.
                                    SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // The filter is added after the starting text, so it applies only to later edits.
        tipsEditText.setFilters(new InputFilter[] { new DecimalInputFilter(10,2) });
        dialog.setView(v);

        return dialog;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }


}

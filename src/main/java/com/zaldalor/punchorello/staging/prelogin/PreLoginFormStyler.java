/*
 * Reconfigures the pre-login screen for phone entry. The email field becomes a phone field limited
 * to 10 characters with a matching hint. The options text and Facebook button are hidden. The base
 * context must be an Activity whose layout holds these views, since every lookup casts it.
 */
package com.zaldalor.punchorello.staging.prelogin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.childrensorchard.R;

public class PreLoginFormStyler extends ContextWrapper {
    public PreLoginFormStyler(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle savedInstanceState) {
        EditText email = (EditText) ((Activity) getBaseContext()).findViewById(R.id.activity_pre_login_email_edittext);
        // The email field takes a 10-digit phone number here
        email.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps typed input at 10 characters, matching the exact length PhoneNumberValidator
        // requires.
        email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        email.setHint(R.string.activity_pre_login_email_address_or_phone_hint_text_freshslice);
        ((TextView) ((Activity) getBaseContext()).findViewById(R.id.activity_pre_login_options_text)).setVisibility(View.GONE);
        ((Button) ((Activity) getBaseContext()).findViewById(R.id.activity_pre_login_facebook_button)).setVisibility(View.GONE);
    }
}

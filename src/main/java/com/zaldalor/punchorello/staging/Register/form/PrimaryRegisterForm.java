/*
 * Fills in the registration screen for application id 1. It takes the same steps as the merchant
 * form, but with one fixed agreement text and color. The constructor finds the email, mobile and
 * name fields on the wrapped Activity and pre-fills the mobile number from the intent.
 * applyInitialRule sets the clickable agreement text, the promotion label from global merchant
 * settings, the ticket's phone number with a 10-character limit, and the email and optional-name
 * hints.
 */
package com.zaldalor.punchorello.staging.Register.form;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import app.rewards.model.RegistrationRequest;
import app.util.SpannableTextBuilder;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

/**
 * The base context must be an Activity whose layout is already set, because the constructor casts
 * it and looks up views by id.
 */
public class PrimaryRegisterForm extends ContextWrapper {
    private Activity activity;
    private EditText mobileField;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;

    PrimaryRegisterForm(Context base) {
        super(base);

        activity = (Activity) getBaseContext();
        emailField = (EditText) activity.findViewById(R.id.activity_register_user_email_edittext);
        mobileField = (EditText) activity.findViewById(R.id.activity_register_user_mobile_no);
        mobileField.setText(activity.getIntent().getStringExtra("phone no"));
        firstNameField = (EditText) activity.findViewById(R.id.activity_register_user_first_name);
        lastNameField = (EditText) activity.findViewById(R.id.activity_register_user_last_name);
    }

    public void applyInitialRule(Bundle savedInstanceState) {

        String promotionViewText = GlobalState.G.getMerchantSetting().getPromotion_email_label();

        SpannableString ss = new SpannableTextBuilder().clickableSpannableText(
                activity,
                R.string.activity_register_user_agreement_text,
                "Gadget Garage Rewards",
                "Gadget Garage",
                R.color.device_pitstop_green
        );

        TextView regis = (TextView) activity.findViewById(R.id.activity_register_user_agreement);
        regis.setText(ss);
        // Needed so the clickable parts of the agreement text respond to taps.
        regis.setMovementMethod(LinkMovementMethod.getInstance());
        TextView promoTextView = (TextView) activity.findViewById(R.id.activity_register_user_agreement2);
        promoTextView.setText(promotionViewText);

        // Requires a RegistrationRequest extra named "ticket". A missing extra comes back null,
        // and getPhone_no then throws NullPointerException.
        RegistrationRequest ticket = (RegistrationRequest) activity.getIntent().getSerializableExtra("ticket");
        mobileField.setText(ticket.getPhone_no());
        mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        emailField.setFocusableInTouchMode(true);
        emailField.setHint(R.string.activity_register_user_email_address_hint_text);
        firstNameField.setHint(R.string.activity_register_user_first_name_optional_hint_text);
        lastNameField.setHint(R.string.activity_register_user_last_name_optional_hint_text);
    }
}

/*
 * Fills in the registration screen for application ids 2 and 3, reading its views from the
 * Activity it wraps. The constructor looks up the email, mobile and name fields and pre-fills the
 * mobile number from the launching intent. applyInitialRule then sets an agreement text chosen by
 * merchant id, the promotion label from the global merchant settings, the ticket's phone number
 * with a 10-character limit, and the hint texts. The constructor must run after the Activity's
 * layout is set, because each field comes from findViewById.
 */
package com.zaldalor.punchorello.staging.Register.form;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import app.rewards.model.RegistrationRequest;
import app.util.AppContext;
import app.util.SpannableTextBuilder;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

/**
 * Extends ContextWrapper so the wrapped context can be read back with getBaseContext. The base
 * must be an Activity, or the cast in the constructor throws ClassCastException.
 */
class MerchantRegisterForm extends ContextWrapper {
    private Activity activity;

    private EditText emailField;
    private EditText mobileField;
    private EditText firstNameField;
    private EditText lastNameField;

    /**
     * Application id read once at construction; applyInitialRule uses it to pick the agreement
     * wording and color.
     */
    private int merchantId;

    MerchantRegisterForm(Context base) {
        super(base);

        activity = (Activity) getBaseContext();
        emailField = (EditText) activity.findViewById(R.id.activity_register_user_email_edittext);
        mobileField = (EditText) activity.findViewById(R.id.activity_register_user_mobile_no);
        // Pre-fill from the intent extra "phone no"; applyInitialRule later replaces it with the
        // ticket's phone number.
        mobileField.setText(activity.getIntent().getStringExtra("phone no"));
        firstNameField = (EditText) activity.findViewById(R.id.activity_register_user_first_name);
        lastNameField = (EditText) activity.findViewById(R.id.activity_register_user_last_name);
        merchantId = new AppContext(base).getApplicationId();

    }

    public void applyInitialRule(Bundle savedInstanceState) {
        String promotionViewText = GlobalState.G.getMerchantSetting().getPromotion_email_label();

        TextView regis = (TextView) activity.findViewById(R.id.activity_register_user_agreement);
        // Only ids 2 and 3 have a case. Any other id leaves the agreement text as the layout set
        // it, though the movement method below is still applied.
        switch (merchantId) {
            case 2:
                regis.setText(
                        new SpannableTextBuilder().clickableSpannableText(
                                activity,
                                R.string.activity_register_user_agreement_text,
                                "Little Sprouts Rewards",
                                "Little Sprouts",
                                R.color.freshslice_green
                        )
                );
                break;
            case 3:
                regis.setText(
                        new SpannableTextBuilder().clickableSpannableText(
                                activity,
                                R.string.activity_register_user_agreement_text,
                                "Threadline Swap Rewards",
                                "Threadline Swap",
                                R.color.nty_clothing_blue
                        )
                );
                break;
        }
        // LinkMovementMethod lets taps reach the clickable parts of the agreement text.
        regis.setMovementMethod(LinkMovementMethod.getInstance());
        TextView promoTextView = (TextView) activity.findViewById(R.id.activity_register_user_agreement2);
        promoTextView.setText(promotionViewText);

        // The launching intent must carry a RegistrationRequest under "ticket". If it is absent,
        // getSerializableExtra returns null and the next line throws NullPointerException.
        RegistrationRequest ticket = (RegistrationRequest) activity.getIntent().getSerializableExtra("ticket");
        mobileField.setText(ticket.getPhone_no());
        // setFilters replaces any filters set in the layout, and later input is limited to 10
        // characters. The number set on the line above is not cut, because the filter is added
        // after it.
        mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        emailField.setFocusableInTouchMode(true);
        emailField.setHint(R.string.activity_register_user_email_address_hint_text);
        firstNameField.setHint(R.string.activity_register_user_first_name_optional_hint_text);
        lastNameField.setHint(R.string.activity_register_user_last_name_optional_hint_text);
    }
}

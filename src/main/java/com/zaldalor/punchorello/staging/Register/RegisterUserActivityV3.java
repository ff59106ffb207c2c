/*
 * Registration screen: it prefills fields from a RegistrationRequest passed in the launching
 * intent, lets the user pick a country code and birth month, and on sign-up validates the form and
 * hands a RegisterRequest to RegisterPresenter. The presenter reports back through this activity's
 * listener methods: progress show and dismiss, error toasts, and navigateToHome on success.
 * navigateToHome stores the profile and push settings in GlobalState, then waits for the Firebase
 * instance token, registers it through FirebaseTokenRegistrar and only then opens the reward card
 * screen. Much of the behaviour branches on the application id read in onCreate, which must be set
 * before initViews runs.
 */
package com.zaldalor.punchorello.staging.Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callbacks.CountryCodeListener;
import app.dialog.CountryPickerDialog;
import app.dialog.MonthPickerDialog;
import app.response.MonthListener;
import app.request2.RequestType;
import app.rewards.model.ClientModule;
import app.rewards.model.CountryInfo;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PushSetting;
import app.rewards.model.RegistrationRequest;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.PhoneNumberFormatter;
import app.util.PushSettingJsonConverter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.FCM.model.TokenRequest;
import com.zaldalor.punchorello.staging.FCM.registrar.FirebaseTokenRegistrar;
import com.zaldalor.punchorello.staging.FCM.registrar.TokenRegistrar;
import com.zaldalor.punchorello.staging.FCM.listener.FirebaseTokenListener;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneLoginRequest;
import com.zaldalor.punchorello.staging.Register.view.RegisterFirebaseListener;
import com.zaldalor.punchorello.staging.Register.form.RegisterFormFactory;
import com.zaldalor.punchorello.staging.Register.model.RegisterRequest;
import com.zaldalor.punchorello.staging.Register.presenter.RegisterContract;
import com.zaldalor.punchorello.staging.Register.presenter.RegisterPresenter;
import com.zaldalor.punchorello.staging.Register.validation.RegisterValidator;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.phone.validation.PhoneNumberValidator;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class RegisterUserActivityV3 extends BaseDrawerActivity
        implements View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, CountryCodeListener, RegisterFirebaseListener, FirebaseTokenListener {
    private TextView transactionEmailText;
    private RegistrationRequest registrationTicket;
    private EditText emailEditText, passwordEditText, retypePasswordEditText, phoneCodeEditText,
            mobileNoEditText, birthdayEditText, firstNameEditText, lastNameEditText;
    EditText referralCodeEditText;
    private RegisterContract registerPresenter;
    private CountryPickerDialog countryPickerDialog;
    private CountryInfo countryInfo;
    /**
     * State of the second agreement checkbox, defaulting to checked; initViews applies it to the
     * box, the box's own listener keeps it in sync, and it is sent in RegisterRequest.
     */
    public boolean agreementChecked = true;
    /**
     * State of the first agreement checkbox, fed by onCheckedChanged and passed to
     * RegisterValidator as the terms flag.
     */
    private boolean termsChecked =false;
    private String  birthYear;
    private String  birthDay;
    /**
     * Set by the month picker as a 1-based string, e.g. choosing the first month stores "1".
     */
    private String  birthMonth;
    private int appId;
    private LoadingDialog loadingDialog;
    /**
     * Fills the already shown loadingDialog with an indicator whose style and colour depend on
     * appId: line-scale green for 1, spinning blue for 3, spinning green for any other id. It
     * needs loadingDialog to be non-null, so showProgress creates the dialog first.
     */
    private void buildLoadingView() {
        AVLoadingIndicatorView avi = new AVLoadingIndicatorView(this , null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        switch (appId){
            case 1:
                avi.setIndicator("LineScaleIndicator");
                avi.setIndicatorColor(getResources().getColor(R.color.freshslice_green));
                break;
            case 3:
                avi.setIndicator("BallSpinFadeLoaderIndicator");
                avi.setIndicatorColor(getResources().getColor(R.color.nty_clothing_blue));
                break;
            default:
                avi.setIndicator("BallSpinFadeLoaderIndicator");
                avi.setIndicatorColor(getResources().getColor(R.color.freshslice_green));
        }
        loadingDialog.setContentView(avi);
    }
    /**
     * Created at the end of onCreate and used in navigateToHome to send the device token to the
     * server.
     */
    private TokenRegistrar tokenRegistrar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        super.showBackArrow();
        // appId must be read before initViews, whose agreement layout switch depends on it, as do
        // submitRegistration, showProgress and navigateToHome.
        appId = new AppContext(this).getApplicationId();

        // The launching intent must carry this request under "ticket"; the code below calls its
        // getters without a null check.
        registrationTicket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");
        // initViews reads the merchant setting through this field, so it is assigned before
        // initViews is called.
        globalState = GlobalState.G;
        initViews();
        RegisterFormFactory registerFormFactory = new RegisterFormFactory();
        registerFormFactory.createInitialRule(this,null);

        // The picker is created, and the field made clickable, only when the ticket has no phone
        // code. Otherwise countryInfo is the ticket's country.
        if(registrationTicket.getPhone_code()!=null){
            countryInfo = new CountryInfo(registrationTicket.getCountry_code(), registrationTicket.getCountry_name(), null, null, registrationTicket.getPhone_code(), null);
            phoneCodeEditText.setText(registrationTicket.getCountry_name() + " +" + registrationTicket.getPhone_code());
        }else{
            countryPickerDialog = new CountryPickerDialog(this);
            countryPickerDialog.setUp(this);
            countryPickerDialog.getCountries(this);
            phoneCodeEditText.setOnClickListener(this);
        }

        // Referral code and email are prefilled only when the ticket carries non-empty values.
        if(!TextUtils.isEmpty(registrationTicket.getReferral_code())){
            referralCodeEditText.setText(registrationTicket.getReferral_code());
        }
        if(!TextUtils.isEmpty(registrationTicket.getEmail())){
            emailEditText.setText(registrationTicket.getEmail());
        }
        tokenRegistrar = new FirebaseTokenRegistrar(this);
    }
    /**
     * Finds the form views and makes this activity the listener for background touches, the
     * birthday field, the last-name send action, the first agreement checkbox and the sign-up
     * button, then creates the presenter with this activity as its view.
     */
    private void initViews() {
        RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.activity_register_user_parent_layout);
        baseLayout.setOnTouchListener(this);
        TextView agreement2 = (TextView) findViewById(R.id.activity_register_user_agreement2);
        emailEditText = (EditText) findViewById(R.id.activity_register_user_email_edittext);
        passwordEditText = (EditText) findViewById(R.id.activity_register_user_type_password);
        retypePasswordEditText = (EditText) findViewById(R.id.activity_register_user_retype_password);
        phoneCodeEditText = (EditText) findViewById(R.id.activity_register_user_phone_code_edittext);
        mobileNoEditText = (EditText) findViewById(R.id.activity_register_user_mobile_no);
        birthdayEditText = (EditText) findViewById(R.id.activity_register_user_birthday_edittext);
        birthdayEditText.setOnClickListener(this);
        firstNameEditText = (EditText) findViewById(R.id.activity_register_user_first_name);
        lastNameEditText = (EditText) findViewById(R.id.activity_register_user_last_name);
        lastNameEditText.setOnEditorActionListener(this);
        referralCodeEditText = (EditText) findViewById(R.id.activity_register_user_pre_login_code_edittext);
        transactionEmailText = (TextView) findViewById(R.id.activity_register_transaction_email_text);
        // The merchant's transaction-email text replaces the layout's text only when it is
        // non-empty.
        if(globalState.getMerchantSetting().getTransaction_email_text().length() > 0){
            transactionEmailText.setText(globalState.getMerchantSetting().getTransaction_email_text());
        }
        CheckBox agreement = (CheckBox) findViewById(R.id.activity_register_user_agreement_checkbox);
        agreement.setOnCheckedChangeListener(this);

        CheckBox agreementCheckBox = (CheckBox) findViewById(R.id.activity_register_user_agreement_checkbox2);
        agreementCheckBox.setChecked(agreementChecked);

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
            }
        });

        // The second agreement row is shown for appIds 1 to 3 and hidden for every other id.
        switch (appId){
            case 1:
            case 2:
            case 3:
                findViewById(R.id.activity_register_user_agreement_layout2).setVisibility(View.VISIBLE);
                break;
            default:
                findViewById(R.id.activity_register_user_agreement_layout2).setVisibility(View.GONE);
        }

        Button signUpButton = (Button) findViewById(R.id.activity_register_user_sign_up_button);
        signUpButton.setOnClickListener(this);
        registerPresenter = new RegisterPresenter(this);

    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        termsChecked = isChecked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_register_user_sign_up_button:
                submitRegistration();
                break;

            // Reached only when onCreate registered this click listener, which happens only in the
            // branch that created countryPickerDialog.
            case R.id.activity_register_user_phone_code_edittext:
                countryPickerDialog.show();
                break;

            case R.id.activity_register_user_birthday_edittext:
                // The picker's month is zero-based, so one is added for the stored value (0
                // becomes "1"), while the field displays the picker's own month string.
                MonthPickerDialog monthPicker = new MonthPickerDialog(this, new MonthListener() {
                    @Override
                    public void getMonth(int month, String mon) {
                        birthdayEditText.setText(mon);
                        birthMonth = String.valueOf(month + 1);
                    }
                });
                monthPicker.showMonts();
                break;

        }
    }

    /**
     * Does nothing until the country is known. The phone number is checked first. Only appId
     * 1 to 3 go on to full validation and the request; other ids build the request but send
     * nothing.
     */
    private void submitRegistration() {

        if (countryInfo != null) {
            PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator(this);
            // Only the typed mobile number is checked here; the other two parts of the phone
            // request are left null.
            PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest(null, null, mobileNoEditText.getText().toString());
            boolean phoneNoValidate = phoneNumberValidator.requestValidate(phoneLoginRequest);
            if(phoneNoValidate){
                // Email and names are trimmed, the password is taken exactly as typed, and the
                // mobile number is reduced to digits by PhoneNumberFormatter; birthMonth fills two
                // argument positions.
                RegisterRequest registerRequest = new RegisterRequest(countryInfo.getCountry_code(),
                        birthDay, birthMonth, birthYear,  emailEditText.getText().toString().trim(),
                        firstNameEditText.getText().toString().trim(), "",
                        lastNameEditText.getText().toString().trim(), passwordEditText.getText().toString(),
                        new PhoneNumberFormatter().formatToNumberOnly(mobileNoEditText.getText().toString()),
                        agreementChecked, birthMonth, referralCodeEditText.getText().toString());
                switch (appId){
                    case 1:
                    case 2:
                    case 3:
                        // The validator combines the ticket's registration type with the retyped
                        // password and the terms checkbox state to decide whether the request is
                        // sent.
                        int registrationType = registrationTicket.getRegistration_type();
                        RegisterValidator registerValidator = new RegisterValidator(this);
                        boolean requestValidated = registerValidator.requestValidation(registrationType, registerRequest, retypePasswordEditText.getText().toString(), termsChecked);
                        if (requestValidated) {
                            registerPresenter.request( registerRequest);
                        }
                        break;
                    default:

                }
            }else{
                Toast.makeText(this,"Loading phone codes",Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Assigned in onCreate; navigateToHome uses its own local reference to the same GlobalState.G.
     */
    GlobalState globalState;
    @Override
    public void navigateToHome(UserProfile userProfile, List<PushSetting> pushSettings, List<ClientModule> moduleList) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(userProfile);
        GlobalState globalState = GlobalState.G;

        globalState.setValidUserInfo(jsonString,1);

        Intent intent;
        // Only appIds 1 to 3 get an intent, which opens RewardCardActivity on the current
        // transaction.
        switch (appId){
            case 1:
            case 2:
            case 3:
                intent = new  Intent(this, RewardCardActivity.class);
                intent.putExtra("ServiceCase", "CurrentTransaction");
                break;
            default:
                intent = null;
        }
        globalState.setValidUserInfo(jsonString,1);
        globalState.setPushSettingEnabled(true);
        globalState.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettings),1);
        // Copied into a final local so the anonymous completion listener can capture it.
        final Intent finalIntent = intent;
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("errorFCM", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        // The token is saved locally, then registered with the server together
                        // with the user's auth key and contact id.
                        globalState.setDeviceToken(token,1);

                        tokenRegistrar.registerToken(new TokenRequest(userProfile.getAuth_key(),userProfile.getContact_id(),token,"Android"));


                        globalState.setModuleSetting(moduleList,true);
                        // The new-task and clear-task flags remove this and earlier screens from
                        // the back stack, so pressing back does not return to registration.
                        if(finalIntent != null){
                            finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        startActivity(finalIntent);
                        finish();
                    }
                });

    }

    /**
     * Both error callbacks show the ErrorInfo message as a short toast and leave the form
     * untouched for another attempt.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(),errorInfo.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(),errorInfo.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // registerPresenter is always created by initViews during onCreate, so it is non-null by
        // the time the screen pauses.
        registerPresenter.onScreenPause();
    }



    /**
     * Callback from the country picker set up in onCreate; both picker callbacks set countryInfo,
     * which submitRegistration needs before it does anything, and show the name with its dialling
     * code, e.g. a code of 1 displays as "<name> +1".
     */
    @Override
    public void defaultCountryCode(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
        phoneCodeEditText.setText(countryInfo.getCountry_name() + " +" + countryInfo.getPhone_code());
    }

    @Override
    public void selectedCountryCode(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
        phoneCodeEditText.setText(countryInfo.getCountry_name() + " +" + countryInfo.getPhone_code());
        // Only a user selection closes the dialog; the default-country callback leaves it as it
        // is.
        countryPickerDialog.dismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's send action on the last-name field submits just like the sign-up button;
        // true is returned for every action, so the event always counts as handled.
        if (v.getId() == R.id.activity_register_user_last_name && actionId == EditorInfo.IME_ACTION_SEND) {
            submitRegistration();
        }
        return true;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touching the background layout hides the soft keyboard when some view holds focus;
        // returning true consumes the touch.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }


        v.getId();
        return true;
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A new dialog is created on every call and shown before buildLoadingView sets its
        // content.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        buildLoadingView();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // loadingDialog stays null until the first showProgress, so a dismiss that arrives before
        // any show does nothing.
        if(loadingDialog  != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFirebaseFailure(ErrorInfo errorInfo) {

    }

    @Override
    public void onFirebaseSuccess(ErrorInfo errorInfo) {

    }
}

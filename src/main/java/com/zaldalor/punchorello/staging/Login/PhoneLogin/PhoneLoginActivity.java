/*
 * Drives a phone-number sign-in screen built from a RegistrationRequest passed as the "ticket"
 * extra. When the ticket holds several accounts, the user picks one from a company dialog and then
 * either logs in or sets up a password. Otherwise the phone number is checked through
 * PhoneCheckPresenter, and the check callbacks reveal the password field, open password setup or
 * open registration. A successful login or setup stores the profile JSON in GlobalState, fetches a
 * Firebase instance token, registers it, saves push and module settings and starts the next screen
 * on a cleared task. Which fields are visible acts as the screen's state, and onClick and both
 * back handlers read it.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.CompanyNameDialog;
import app.dialog.CountryPickerDialog;
import app.callbacks.CountryCodeListener;
import app.response.CompanySelectionListener;
import app.request2.RequestType;
import app.rewards.model.ClientModule;
import app.rewards.model.CountryInfo;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PushSetting;
import app.rewards.model.RegistrationRequest;
import app.rewards.model.UserAccount;
import app.rewards.model.UserProfile;
import app.settings.BlankRequest;
import app.util.AppContext;
import app.util.NetworkChecker;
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
import com.zaldalor.helper.AuthNavigator;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.FCM.listener.FirebaseTokenListener;
import com.zaldalor.punchorello.staging.FCM.model.TokenRequest;
import com.zaldalor.punchorello.staging.FCM.registrar.FirebaseTokenRegistrar;
import com.zaldalor.punchorello.staging.FCM.registrar.TokenRegistrar;
import com.zaldalor.punchorello.staging.Login.EmailLogin.callbacks.EmailLoginCallback;
import com.zaldalor.punchorello.staging.Login.EmailLogin.model.LoginRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.service.LoginApiClient;
import com.zaldalor.punchorello.staging.Login.EmailLogin.service.LoginPresenter;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneLoginRequest;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.phonecheck.PhoneCheckView;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter.PhoneCheckPresenter;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter.PhoneCheckPresenterImpl;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.rule.TermsLinkInitializer;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.validator.PasswordValidator;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.validator.PhoneLoginValidator;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;
import com.zaldalor.punchorello.staging.SetupPassword.presenter.SetupPasswordPresenter;
import com.zaldalor.punchorello.staging.SetupPassword.presenter.SetupPasswordPresenterImpl;
import com.zaldalor.punchorello.staging.SetupPassword.validator.SetupPasswordValidator;
import com.zaldalor.punchorello.staging.SetupPassword.view.SetupPasswordCallback;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseDrawerActivity implements View.OnClickListener, CountryCodeListener, PhoneCheckView, EmailLoginCallback, TextView.OnEditorActionListener, CompanySelectionListener, SetupPasswordCallback, FirebaseTokenListener {
    private EditText countryCodeEdit, phoneNoEdit, firstNameEdit, passwordEdit, retypePasswordEdit;
    private TextView forgotPasswordText;
    private LoadingDialog progressDialog;
    private CountryPickerDialog countryPicker;
    /**
     * Null until the country picker delivers a default or chosen country. requestPhoneLogin
     * refuses to send while it is null, and the check callbacks read its codes.
     */
    private CountryInfo selectedCountry;
    private PhoneCheckPresenter phoneLoginPresenter;
    private LoginPresenter emailLoginPresenter;
    TokenRegistrar fcmPresenter;
    private int applicationId;
    /**
     * User id sent with login and setup requests. It comes from the ticket for a single account,
     * from the phone check result, or from the chosen company.
     */
    private String userId;
    /**
     * Read from the "ticket" extra in onCreate and dereferenced directly, so the activity has to
     * be started with it. Its hasMultiple flag selects between the company-selection flow and the
     * phone-check flow throughout.
     */
    private RegistrationRequest ticket;
    private ImageView headerImage;
    private androidx.appcompat.app.AlertDialog companyDialog;
    Button nextButton;
    private String companyName;
    /**
     * Account picked in the company dialog. The forgot-password path for several accounts builds
     * its request from it.
     */
    private UserAccount selectedCompany;
    private CheckBox agreeCheckBox,agreeCheckBox2;
    private SetupPasswordPresenter setupPasswordPresenter;
    private LinearLayout agreementLayout,agreementLayout2;
    TextView emailText;
    /**
     * Starts true and seeds the second checkbox, then mirrors it. It travels inside the
     * SetupPasswordRequest.
     */
    public boolean agreedPrivacy =true;
    TextView setupPasswordText;
    View separator;
    GlobalState globalState;
    /**
     * Mirrors the first agreement checkbox and starts false. submitSetupPassword hands it to the
     * validator alongside the request.
     */
    private boolean agreed =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        super.showBackArrow();
        // The ticket is read before any view setup because nearly every branch below depends on
        // it.
        ticket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");
        // This id decides the header logo, whether the secondary brand name is hidden, how the
        // first-name field behaves, the progress indicator style and which screen follows login.
        applicationId = new AppContext(this).getApplicationId();
        globalState = GlobalState.G;
        countryCodeEdit = (EditText) findViewById(R.id.activity_phone_login_country_code_edittext);
        countryCodeEdit.setOnClickListener(this);
        phoneNoEdit = (EditText) findViewById(R.id.activity_phone_login_phone_no_edittext);
        firstNameEdit = (EditText) findViewById(R.id.activity_phone_login_first_name_edittext);
        firstNameEdit.setOnClickListener(this);
        firstNameEdit.setOnEditorActionListener(this);
        passwordEdit = (EditText) findViewById(R.id.activity_phone_login_password_edittext);
        passwordEdit.setOnEditorActionListener(this);
        retypePasswordEdit = (EditText) findViewById(R.id.activity_phone_login_retype_password_edittext);
        retypePasswordEdit.setOnEditorActionListener(this);
        forgotPasswordText = (TextView) findViewById(R.id.activity_phone_login_forgot_password_text);
        forgotPasswordText.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.activity_phone_login_next_button);
        nextButton.setOnClickListener(this);
        headerImage = (ImageView) findViewById(R.id.activity_phone_login_header_image);
        setupPasswordPresenter = new SetupPasswordPresenterImpl(this);
        agreementLayout =(LinearLayout)findViewById(R.id.activity_setup_password_agreement_layout);
        agreementLayout2=(LinearLayout)findViewById(R.id.activity_setup_password_agreement_layout2);
        emailText=(TextView) findViewById(R.id.activity_phone_login_email_text);
        setupPasswordText = (TextView)findViewById(R.id.activity_phone_login_setup_password_text);
        separator = findViewById(R.id.separator);
        // The layout's email text is replaced only when the merchant setting is non-empty, so an
        // empty string keeps the layout default.
        if (globalState.getMerchantSetting().getTransaction_email_text().length()>0) {
            emailText.setText(globalState.getMerchantSetting().getTransaction_email_text());
        }
        // With several accounts, the phone number comes from the first entry of the check list and
        // the agreement checkboxes are wired. They are looked up only on this path, so both
        // checkbox fields stay null otherwise.
        if (ticket.isHasMultiple()) {
            phoneNoEdit.setText(ticket.getCheckPhoneNoDataList().get(0).getPhone_no());
            agreeCheckBox = (CheckBox) findViewById(R.id.activity_setup_password_agreement_checkbox);
            agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    agreed = b;
                }
            });
            agreeCheckBox2 = (CheckBox) findViewById(R.id.activity_setup_password_agreement_checkbox2);
            agreeCheckBox2.setChecked(agreedPrivacy);
            agreeCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    agreedPrivacy = b;
                }
            });
        } else {
            phoneNoEdit.setText(ticket.getPhone_no());
        }
        // Ids other than 1, 2 and 3 keep whatever header image the layout declares.
        switch (applicationId) {
            case 1: {
                headerImage.setImageDrawable(getResources().getDrawable(R.drawable.small_logo_device_pitstop));
                break;
            }
            case 2: {
                headerImage.setImageDrawable(getResources().getDrawable(R.drawable.small_logo));
                break;
            }
            case 3: {
                headerImage.setImageDrawable(getResources().getDrawable(R.drawable.nty_clothing_small_logo));
                break;
            }
        }
        // The ticket is wrapped in a bundle and handed, with this activity, to
        // TermsLinkInitializer.
        Bundle extra = new Bundle();
        extra.putSerializable("ticket", ticket);
        TermsLinkInitializer termsLinkInitializer = new TermsLinkInitializer();
        termsLinkInitializer.createInitialRule(this, extra);
        phoneLoginPresenter = new PhoneCheckPresenterImpl(this);
        countryPicker = new CountryPickerDialog(this);
        // For a single account the user id is known up front. With several accounts it waits for
        // onCompanySelected.
        if (!ticket.isHasMultiple()) {
            userId = ticket.getUser_id();
        }
        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            findViewById(R.id.activity_phone_login_brand_name_secondary).setVisibility(View.GONE);
        }
        // For a validated number, apps 1 to 3 show the first-name field (used as the company
        // selector) only with several accounts, while other apps prefill it with the ticket's
        // first name. The picker then gets the ticket's country code before setUp and getCountries
        // run. Both branches load countries with this activity as listener, so the country arrives
        // later through defaultCountryCode or selectedCountryCode.
        if (ticket.isValid_phone_no()) {
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                if (ticket.isHasMultiple()) {
                    firstNameEdit.setVisibility(View.VISIBLE);
                } else {
                    firstNameEdit.setVisibility(View.GONE);
                }
            } else {
                firstNameEdit.setText(ticket.getFirst_name());
            }
            if (ticket.isHasMultiple()) {
                countryPicker.setCountryCode(ticket.getCheckPhoneNoDataList().get(0).getCountry_code());
            } else {
                countryPicker.setCountryCode(ticket.getCountry_code());
            }
            countryPicker.setUp(this);
            countryPicker.getCountries(this);
        }
        else {
            countryPicker.setUp(this);
            countryPicker.getCountries(this);
        }
        // Password login and token registration presenters are created last and report back
        // through this activity's callbacks.
        emailLoginPresenter = new LoginApiClient(this);
        fcmPresenter = new FirebaseTokenRegistrar(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.already_registered_user, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_phone_login_country_code_edittext:
                countryPicker.show();
                break;
            case R.id.activity_phone_login_first_name_edittext:
                showCompanySelector();
                break;
            // With several accounts, the forgot-password request is rebuilt from the chosen
            // company's email, phone number, user id and contact id plus the ticket's registration
            // type. Otherwise the ticket itself is handed over.
            case R.id.activity_phone_login_forgot_password_text:
                if (ticket.isHasMultiple()) {
                    RegistrationRequest request = new RegistrationRequest();
                    request.setEmail(selectedCompany.getEmail());
                    request.setRegistration_type(ticket.getRegistration_type());
                    request.setPhone_no(selectedCompany.getPhone_no());
                    request.setUser_id(selectedCompany.getUser_id());
                    request.setContact_id(selectedCompany.getContact_id());
                    AuthNavigator authNavigator = new AuthNavigator(this,request);
                    authNavigator.openForgotPassword();
                } else {
                    AuthNavigator authNavigator = new AuthNavigator(this,ticket);
                    authNavigator.openForgotPassword();
                }
                break;
            // The Next button follows the visible fields. With several accounts, a visible retype
            // field means password setup and anything else means login. With one account, a
            // visible password field means login and anything else means the phone check.
            // onCompanySelected and onCheckPhoneNoSuccess set these visibilities.
            case R.id.activity_phone_login_next_button:
                if (ticket.isHasMultiple()) {
                    if (retypePasswordEdit.getVisibility() == View.VISIBLE) {
                        submitSetupPassword();
                    } else {
                        login();
                    }
                } else {
                    if (passwordEdit.getVisibility() == View.VISIBLE) {
                        login();
                    } else {
                        requestPhoneLogin();
                    }
                }
                break;
        }
    }
    /**
     * Sends the check only once a country is known, using the first name, the phone code and the
     * phone number reduced to digits by PhoneNumberFormatter. The validator may stop it first, and
     * the presenter receives a fresh request built from the same inputs.
     */
    private void requestPhoneLogin() {
        if (selectedCountry != null) {
            PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest(
                    firstNameEdit.getText().toString(),
                    selectedCountry.getPhone_code(),
                    new PhoneNumberFormatter().formatToNumberOnly(phoneNoEdit.getText().toString()));
            PhoneLoginValidator phoneLoginValidator = new PhoneLoginValidator(this);
            if (phoneLoginValidator.requestValidation(phoneLoginRequest))
                phoneLoginPresenter.request(new PhoneLoginRequest(
                    firstNameEdit.getText().toString(),
                    selectedCountry.getPhone_code(),
                    new PhoneNumberFormatter().formatToNumberOnly(phoneNoEdit.getText().toString())));
        } else {
            // Until the country list loads, selectedCountry is null, so the user is told content
            // is still loading.
            Toast.makeText(this, "Loading content...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The built dialog is kept in companyDialog so that onCompanySelected can dismiss it once an
     * account is chosen.
     */
    private void showCompanySelector() {
            CompanyNameDialog companyNameDialog = new CompanyNameDialog(this, this, ticket);
            companyDialog = companyNameDialog.showCompanyName();
            companyDialog.show();
    }
    @Override
    public void selectedCountryCode(CountryInfo countryInfo) {
        firstNameEdit.setText("");
        selectedCountry = countryInfo;
        StringBuilder countryCodeStr = new StringBuilder();
        countryCodeStr.append(countryInfo.getCountry_name());
        countryCodeStr.append(" ");
        countryCodeStr.append("+");
        countryCodeStr.append(countryInfo.getPhone_code());
        countryCodeEdit.setText(countryCodeStr.toString());
        countryPicker.dismiss();
    }
    @Override
    public void defaultCountryCode(CountryInfo countryInfo) {
        selectedCountry = countryInfo;
        StringBuilder countryCodeStr = new StringBuilder();
        countryCodeStr.append(countryInfo.getCountry_name());
        countryCodeStr.append(" ");
        countryCodeStr.append("+");
        countryCodeStr.append(countryInfo.getPhone_code());
        countryCodeEdit.setText(countryCodeStr.toString());
    }
    @Override
    public void showProgress(RequestType requestType) {
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        AVLoadingIndicatorView progress = new AVLoadingIndicatorView(this, null, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        switch (applicationId) {
            case 1:
                progress.setIndicator("LineScaleIndicator");
                progress.setIndicatorColor(getResources().getColor(R.color.freshslice_green));
                break;
            case 3:
                progress.setIndicator("BallSpinFadeLoaderIndicator");
                progress.setIndicatorColor(getResources().getColor(R.color.nty_clothing_blue));
                break;
            default:
                progress.setIndicator("BallSpinFadeLoaderIndicator");
                progress.setIndicatorColor(getResources().getColor(R.color.freshslice_green));
                break;
        }
        progressDialog.setContentView(progress);
    }
    @Override
    public void dismissProgress(RequestType requestType) {
        // Only the most recent dialog is dismissed, since showProgress overwrites the field. The
        // null check covers a dismiss that arrives before any show.
        if (progressDialog != null) progressDialog.dismiss();
    }
    @Override
    public void onCheckPhoneNoSuccess(List<UserAccount> userAccountList) {
        // Acts only on exactly one matching account, so an empty list or several accounts leave
        // the screen unchanged. If the account has a password, its id is saved, the inputs are
        // locked and the password and forgot-password controls appear, which turns Next into
        // login. Without a password, a type 2 request with the entered details opens password
        // setup.
        if (userAccountList.size() == 1) {
            if (userAccountList.get(0).isHas_password()) {
                userId = userAccountList.get(0).getUser_id();
                countryCodeEdit.setOnClickListener(null);
                phoneNoEdit.setFocusable(false);
                firstNameEdit.setFocusable(false);
                passwordEdit.setVisibility(View.VISIBLE);
                forgotPasswordText.setVisibility(View.VISIBLE);
            } else {
                RegistrationRequest request = new RegistrationRequest();
                request.setFirst_name(firstNameEdit.getText().toString());
                request.setPhone_code(selectedCountry.getPhone_code());
                request.setPhone_no(phoneNoEdit.getText().toString());
                request.setRegistration_type(2);
                request.setUser_id(userAccountList.get(0).getUser_id());
                AuthNavigator authNavigator = new AuthNavigator(this,request);
                authNavigator.openSetupPassword();
            }
        }
    }
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Only a failed CHECK_PHONE_NO is handled; other request types are ignored. The ticket
        // itself is filled in place with the selected country, entered name and phone, and type 2,
        // then passed to registration.
        switch (requestType) {
            case CHECK_PHONE_NO: {
                RegistrationRequest request = ticket;
                request.setCountry_name(selectedCountry.getCountry_name());
                request.setCountry_code(selectedCountry.getCountry_code());
                request.setFirst_name(firstNameEdit.getText().toString());
                request.setPhone_code(selectedCountry.getPhone_code());
                request.setPhone_no(phoneNoEdit.getText().toString());
                request.setRegistration_type(2);
                AuthNavigator authNavigator = new AuthNavigator(this,ticket);
                authNavigator.openRegistration();
                break;
            }
        }
    }
    /**
     * Pairs the typed password with userId. PasswordValidator may reject it before sending, and
     * the result arrives through loginSuccess or userNotFound.
     */
    public void login() {
        LoginRequest loginRequest = new LoginRequest(passwordEdit.getText().toString(), userId);
        PasswordValidator validator = new PasswordValidator(this);
        if (validator.requestValidation(loginRequest))
            emailLoginPresenter.request(loginRequest);
    }
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void userNotFound(ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onBackPressed() {
            // With a validated phone number, back always leaves. Otherwise a visible password
            // field means the number was already checked, so back returns to the entry step:
            // inputs become touch-focusable, the password is hidden and cleared, and the country
            // field's click listener is restored. Only a press with no visible password field
            // leaves.
            if (ticket.isValid_phone_no()) {
                super.onBackPressed();
            } else if (passwordEdit.getVisibility() == View.VISIBLE) {
                phoneNoEdit.setFocusableInTouchMode(true);
                firstNameEdit.setFocusableInTouchMode(true);
                passwordEdit.setVisibility(View.GONE);
                passwordEdit.setText("");
                firstNameEdit.setOnEditorActionListener(this);
                countryCodeEdit.setOnClickListener(this);
            } else {
                super.onBackPressed();
            }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar home button follows the same steps as onBackPressed. It decides by a
                // "phone no status" extra equal to "phone no valid" (ignoring case) instead of the
                // ticket flag. The super call below runs for every item, including home.
                if (getIntent().getStringExtra("phone no status") != null && getIntent().getStringExtra("phone no status").equalsIgnoreCase("phone no valid")) {
                    super.onBackPressed();
                } else {
                    if (passwordEdit.getVisibility() == View.VISIBLE) {
                        phoneNoEdit.setFocusableInTouchMode(true);
                        firstNameEdit.setFocusableInTouchMode(true);
                        passwordEdit.setVisibility(View.GONE);
                        passwordEdit.setText("");
                        firstNameEdit.setOnEditorActionListener(this);
                        countryCodeEdit.setOnClickListener(this);
                    } else {
                        super.onBackPressed();
                    }
                }
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (textView.getId()) {
            case R.id.activity_phone_login_first_name_edittext:
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    requestPhoneLogin();
                }
                break;
            case R.id.activity_phone_login_password_edittext:
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    login();
                }
                break;
        }
        return true;
    }
    @Override
    public void loginSuccess(UserProfile userProfile, List<PushSetting> pushSettingList,List<ClientModule> clientModuleList) {
        // A "promotion_id" extra holds a JSON object whose promotion_id field names the promotion
        // to open. On that path the profile is stored and the promotion screen opens at once,
        // without fetching a token or saving push and module settings. A JSON error is only
        // printed, and the screen still opens without the promotion request.
        if (getIntent().getStringExtra("promotion_id") != null) {
            Intent loginIntent = new Intent(this, BusinessPromotionDetailActivity.class);
            Gson gson = new Gson();
            // The chosen account's company name is written into the profile before serialising, so
            // the stored JSON carries it. It is null when no company was picked.
            userProfile.setCompany_name(companyName);
            String userProfileRaw = gson.toJson(userProfile);
            GlobalState.G.setValidUserInfo(userProfileRaw, 1);
            try {
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("promotion_id"));
                loginIntent.putExtra("received_from_push", true);
                String promotion_id = jsonObject.getString("promotion_id");
                loginIntent.putExtra("IndividualPromotionRequest", new BlankRequest(promotion_id, userProfile.getContact_id(), userProfile.getAuth_key()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginIntent);
        } else {
            // The default target is MainActivity with the profile as an extra. Application ids 1
            // to 3 replace it with a new RewardCardActivity intent carrying ServiceCase
            // "CurrentTransaction", which does not carry the userInfo extra.
            Intent loginIntent = new Intent(this, MainActivity.class);
            loginIntent.putExtra("userInfo", userProfile);
            Gson gson = new Gson();
            userProfile.setCompany_name(companyName);
            String userProfileRaw = gson.toJson(userProfile);
            GlobalState globalState = GlobalState.G;
            AppContext appContext = new AppContext(this);
            int applicationId = appContext.getApplicationId();
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                loginIntent = new Intent(this, RewardCardActivity.class);
                loginIntent.putExtra("ServiceCase","CurrentTransaction");
            }
            // Profile JSON and the push flag are stored before the token fetch, so both hold even
            // when the fetch fails.
            globalState.setValidUserInfo(userProfileRaw, 1);
            globalState.setPushSettingEnabled(true);
            // The anonymous listener can capture only an effectively final variable, and
            // loginIntent is reassigned above, so a final copy is taken.
            final Intent intentCopy = loginIntent;
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            // On a failed token fetch the callback only logs and returns. No token
                            // is registered, push and module settings are not saved, and no next
                            // screen starts.
                            if (!task.isSuccessful()) {
                                Log.w("errorFCM", "getInstanceId failed", task.getException());
                                return;
                            }

                            // Get new Instance ID token
                            String deviceToken = task.getResult().getToken();
                            // The token is saved locally, then registered under the profile's auth
                            // key and contact id with platform "Android". Navigation follows right
                            // after the call, and the registration outcome arrives through
                            // onFirebaseSuccess or onFirebaseFailure.
                            globalState.setDeviceToken(deviceToken,1);
                            fcmPresenter.registerToken(new TokenRequest(userProfile.getAuth_key(), userProfile.getContact_id(), deviceToken, "Android"));
                            globalState.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettingList), 1);
                            globalState.setModuleSetting(clientModuleList,true);
                            // Clearing the task together with a new task removes this screen and
                            // everything below it from the back stack.
                            intentCopy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentCopy);

                        }
                    });
        }
    }
    @Override
    public void onCompanySelected(UserAccount userAccount) {
        // Records the chosen account as the login target. The field shows its company name, or
        // else its first name, or else "Personal".
        selectedCompany = userAccount;
        userId = userAccount.getUser_id();
        companyName = userAccount.getCompany_name();
        String display = !TextUtils.isEmpty(userAccount.getCompany_name()) ?
                userAccount.getCompany_name() :
                !TextUtils.isEmpty(userAccount.getFirst_name()) ?
                        userAccount.getFirst_name() :
                        "Personal";
        firstNameEdit.setText(display);
        companyDialog.dismiss();
        // An account with a password gets the login layout. One without gets the setup layout with
        // the retype field, agreements and explanatory text. The retype field's visibility is what
        // onClick reads to choose setup or login.
        if (userAccount.isHas_password()) {
            passwordEdit.setVisibility(View.VISIBLE);
            forgotPasswordText.setVisibility(View.VISIBLE);
            retypePasswordEdit.setVisibility(View.GONE);
            nextButton.setText("Login");
            agreementLayout.setVisibility(View.GONE);
            agreementLayout2.setVisibility(View.GONE);        setupPasswordText.setVisibility(View.GONE);
            emailText.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        } else {
            passwordEdit.setVisibility(View.VISIBLE);
            retypePasswordEdit.setVisibility(View.VISIBLE);
            forgotPasswordText.setVisibility(View.GONE);
            nextButton.setText("Setup Password");
            agreementLayout.setVisibility(View.VISIBLE);
            agreementLayout2.setVisibility(View.VISIBLE);
            setupPasswordText.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
        }
    }
    private void submitSetupPassword() {
        // Without a network, only a toast is shown. The request carries null as its second
        // argument and agreedPrivacy as its last, and application ids outside 1 to 3 fall through
        // the switch without sending.
        NetworkChecker checker = new NetworkChecker(getApplicationContext());
        if (checker.isNetworkAvailable()) {
            SetupPasswordRequest setupPasswordRequest = new SetupPasswordRequest(passwordEdit.getText().toString(), null, userId,agreedPrivacy);
            switch (applicationId) {
                case 1:
                case 2:
                case 3: {
                    SetupPasswordValidator setupPasswordValidator = new SetupPasswordValidator(this);
                    // Besides the request, the validator sees the retype text and the first
                    // checkbox state. A sent request reports back through onSetupPasswordSuccess.
                    if (setupPasswordValidator.validate(setupPasswordRequest, retypePasswordEdit.getText().toString(), agreed))
                        setupPasswordPresenter.request(setupPasswordRequest);
                    break;
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onSetupPasswordSuccess(UserProfile userProfile, List<PushSetting> pushSettingList,List<ClientModule> moduleSettingList, ErrorInfo errorInfo) {
        // Follows the same post-login steps as loginSuccess without the promotion branch, except
        // that the company name is set before the profile goes into the intent. The ErrorInfo
        // argument is not read.
        Intent loginIntent = new Intent(this, MainActivity.class);
        userProfile.setCompany_name(companyName);
        loginIntent.putExtra("userInfo", userProfile);
        Gson gson = new Gson();
        String userProfileRaw = gson.toJson(userProfile);
        GlobalState globalState = GlobalState.G;
        AppContext appContext = new AppContext(this);
        int applicationId = appContext.getApplicationId();
        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            loginIntent = new Intent(this, RewardCardActivity.class);
            loginIntent.putExtra("ServiceCase","CurrentTransaction");
        }
        globalState.setValidUserInfo(userProfileRaw, 1);
        globalState.setPushSettingEnabled(true);
        final Intent intentCopy = loginIntent;
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // As in loginSuccess, a failed token fetch ends the callback here, with no
                        // settings saved and no navigation.
                        if (!task.isSuccessful()) {
                            Log.w("errorFCM", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String deviceToken = task.getResult().getToken();
                        globalState.setDeviceToken(deviceToken,1);
                        fcmPresenter.registerToken(new TokenRequest(userProfile.getAuth_key(), userProfile.getContact_id(), deviceToken, "Android"));
                        globalState.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettingList), 1);
                        globalState.setModuleSetting(moduleSettingList,true);
                        intentCopy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentCopy);
                    }
                });
    }
    @Override
    public void navigateToSetupPassword(RequestType requestType, UserAccount userAccount) {
        // Builds a type 2 request marked as a valid phone number. It uses the selected country,
        // the typed phone number and the given account's first name and id, then opens password
        // setup.
        RegistrationRequest request = new RegistrationRequest();
        request.setCountry_code(selectedCountry.getCountry_code());
        request.setFirst_name(userAccount.getFirst_name());
        request.setPhone_code(selectedCountry.getPhone_code());
        request.setPhone_no(phoneNoEdit.getText().toString());
        request.setRegistration_type(2);
        request.setUser_id(userAccount.getUser_id());
        request.setValid_phone_no(true);
        AuthNavigator authNavigator = new AuthNavigator(this,request);
        authNavigator.openSetupPassword();
    }
    @Override
    public void onFirebaseSuccess(ErrorInfo errorInfo) {
        Log.d("register", errorInfo.getMessage());
    }
    @Override
    public void onFirebaseFailure(ErrorInfo errorInfo) {
        Log.d("registerFail", errorInfo.getMessage());
    }

}

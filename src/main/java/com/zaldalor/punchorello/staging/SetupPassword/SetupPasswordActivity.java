/*
 * Collects the password twice along with two checkbox states, validates them and passes the
 * request to SetupPasswordPresenterImpl, which reports back through the callback methods here.
 * Progress is shown in a LoadingDialog whose indicator style is picked by application id. On
 * success the profile goes into GlobalState, and the Firebase instance id is fetched. Its token is
 * saved and sent through FirebaseTokenRegistrar, whose result is only logged, and then the next
 * screen opens. Each pause of the screen is passed to the presenter.
 */
package com.zaldalor.punchorello.staging.SetupPassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.request2.RequestType;
import app.rewards.model.ClientModule;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PushSetting;
import app.rewards.model.RegistrationRequest;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;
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
import com.zaldalor.punchorello.staging.FCM.listener.FirebaseTokenListener;
import com.zaldalor.punchorello.staging.FCM.model.TokenRequest;
import com.zaldalor.punchorello.staging.FCM.registrar.FirebaseTokenRegistrar;
import com.zaldalor.punchorello.staging.FCM.registrar.TokenRegistrar;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SetupPassword.agreement.AgreementTextInitializer;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;
import com.zaldalor.punchorello.staging.SetupPassword.presenter.SetupPasswordPresenter;
import com.zaldalor.punchorello.staging.SetupPassword.presenter.SetupPasswordPresenterImpl;
import com.zaldalor.punchorello.staging.SetupPassword.validator.SetupPasswordValidator;
import com.zaldalor.punchorello.staging.SetupPassword.view.SetupPasswordCallback;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

/**
 * Password set-up for an account that has none yet, reached through AuthNavigator with the
 * RegistrationRequest "ticket" extra (email path: registration type 1, phone path: type 2). The
 * password is sent for the ticket's user id; on success the user is stored, the push token is
 * registered and the home screen opens.
 */
public class SetupPasswordActivity extends BaseDrawerActivity implements View.OnClickListener, TextView.OnEditorActionListener, SetupPasswordCallback, FirebaseTokenListener {
    private EditText passwordEdit, retypePasswordEdit;
    /**
     * showProgress replaces this on every call, so dismissProgress closes only the latest dialog.
     */
    private LoadingDialog progressDialog;
    private SetupPasswordPresenter setupPasswordPresenter;
    /**
     * Sends the device token; its result comes back to onFirebaseSuccess or onFirebaseFailure.
     */
    private TokenRegistrar fcmPresenter;
    private RegistrationRequest ticket;
    /**
     * Read once in onCreate; it picks the progress indicator look and the screen that opens after
     * success.
     */
    private int applicationId;
    /**
     * Terms agreement, only checked by the validator; the first checkbox changes it.
     */
    private boolean agreed = false;
    /**
     * Promotion e-mail consent, sent with the request; the second checkbox starts checked.
     */
    public boolean agreedPrivacy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_password);
        super.showBackArrow();
        // The extra is required: it is cast to RegistrationRequest and used right below without a
        // null check.
        ticket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");
        applicationId = new AppContext(this).getApplicationId();

        // The account the password is for: the e-mail on the email path, the phone number on the
        // phone path.
        TextView accountText = (TextView) findViewById(R.id.activity_setup_password_account_text);
        // TextUtils.isEmpty treats null and "" alike, so when the ticket has no e-mail the phone
        // number is shown instead.
        accountText.setText(!TextUtils.isEmpty(ticket.getEmail()) ? ticket.getEmail() : ticket.getPhone_no());
        passwordEdit = (EditText) findViewById(R.id.activity_setup_password_password_edittext);
        retypePasswordEdit = (EditText) findViewById(R.id.activity_setup_password_retype_password_edittext);
        // Only the retype field listens for keyboard actions, so Send from that field submits
        // without the button.
        retypePasswordEdit.setOnEditorActionListener(this);

        CheckBox agreeCheckBox = (CheckBox) findViewById(R.id.activity_setup_password_agreement_checkbox);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreed = b;
            }
        });
        CheckBox agreeCheckBox2 = (CheckBox) findViewById(R.id.activity_setup_password_agreement_checkbox2);
        // The box is set from the field before the listener is attached, so this first check does
        // not call the listener.
        agreeCheckBox2.setChecked(agreedPrivacy);
        agreeCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreedPrivacy = b;
            }
        });
        Button submitButton = (Button) findViewById(R.id.activity_setup_password_submit_button);
        submitButton.setOnClickListener(this);

        // Fills the agreement sentence with its Terms and Privacy links and the promotion label.
        new AgreementTextInitializer().createInitialRule(this, savedInstanceState);
        // The presenter is given this activity, which implements SetupPasswordCallback and
        // ProgressListener, so its results come back to the methods below.
        setupPasswordPresenter = new SetupPasswordPresenterImpl(this);
        fcmPresenter = new FirebaseTokenRegistrar(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_setup_password_submit_button) {
            submitSetupPassword();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitSetupPassword();
        }
        // Returns true for every action, not only Send, so each editor action counts as handled.
        return true;
    }

    /**
     * The network is checked first; the request is sent only when the validator accepts the
     * password, the retyped password and the terms agreement.
     */
    private void submitSetupPassword() {
        NetworkChecker checker = new NetworkChecker(getApplicationContext());
        if (checker.isNetworkAvailable()) {
            // The phone number and user id come from the ticket. The request is built before
            // validation because the validator reads the password from it.
            SetupPasswordRequest setupPasswordRequest = new SetupPasswordRequest(passwordEdit.getText().toString(), ticket.getPhone_no(), ticket.getUser_id(), agreedPrivacy);
            SetupPasswordValidator setupPasswordValidator = new SetupPasswordValidator(this);
            // The retyped text goes alongside the request, not inside it. agreed is the terms box;
            // agreedPrivacy already travels in the request.
            if (setupPasswordValidator.validate(setupPasswordRequest, retypePasswordEdit.getText().toString(), agreed))
                setupPasswordPresenter.request(setupPasswordRequest);
        } else {
            // With no network, nothing is validated and the user sees only a short toast.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause is forwarded to the presenter, including one while a request is still
        // running.
        setupPasswordPresenter.onScreenPause();
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        // Built with the large style; the indicator name and colour are set per application id
        // below.
        AVLoadingIndicatorView progress = new AVLoadingIndicatorView(this, null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        // Id 1 gets the line-scale indicator. Id 3 gets the ball-spin indicator in another colour.
        // Every other id gets the ball-spin indicator in id 1's colour.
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
        // The indicator becomes the whole content of the dialog and is set after show.
        progressDialog.setContentView(progress);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The null check covers a dismiss that arrives before any showProgress has run.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Both error callbacks only show a toast; the screen stays open so the form can be sent
        // again.
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetupPasswordSuccess(UserProfile userProfile, List<PushSetting> pushSettingList, List<ClientModule> moduleSettingList, ErrorInfo errorInfo) {
        Intent loginIntent = new Intent(this, MainActivity.class);
        // The profile is attached only to the MainActivity intent; for ids 1 to 3 the new intent
        // built below replaces it, and it has no userInfo extra.
        loginIntent.putExtra("userInfo", userProfile);
        // Ids 1 to 3 go to the reward card screen instead of MainActivity.
        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            loginIntent = new Intent(this, RewardCardActivity.class);
            loginIntent.putExtra("ServiceCase", "CurrentTransaction");
        }
        final GlobalState globalState = GlobalState.G;
        // The profile and push flag are stored before the asynchronous token fetch, so they are
        // kept even if that fetch fails and no screen opens.
        globalState.setValidUserInfo(new Gson().toJson(userProfile), 1);
        globalState.setPushSettingEnabled(true);
        // A final copy is needed because the anonymous listener cannot capture loginIntent, which
        // is reassigned above.
        final Intent intentCopy = loginIntent;
        // The next screen opens once the device token is stored and sent with the new user's
        // auth key; if the token cannot be had, only a warning is logged.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("errorFCM", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Reached only on success; the token is saved in GlobalState before it is
                        // sent.
                        String deviceToken = task.getResult().getToken();
                        globalState.setDeviceToken(deviceToken, 1);
                        fcmPresenter.registerToken(new TokenRequest(userProfile.getAuth_key(), userProfile.getContact_id(), deviceToken, "Android"));
                        // Push and module settings are stored only on this success path, after the
                        // token has been sent.
                        globalState.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettingList), 1);
                        globalState.setModuleSetting(moduleSettingList, true);
                        // CLEAR_TASK together with NEW_TASK removes every activity in the task,
                        // this one included, so Back from the next screen does not return to
                        // password setup.
                        intentCopy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentCopy);
                    }
                });
    }

    @Override
    public void onFirebaseSuccess(ErrorInfo errorInfo) {
        // The registration result is only logged and does not affect navigation, which onComplete
        // starts right after sending the token.
        Log.d("register", errorInfo.getMessage());
    }

    @Override
    public void onFirebaseFailure(ErrorInfo errorInfo) {
        Log.d("registerFail", errorInfo.getMessage());
    }
}

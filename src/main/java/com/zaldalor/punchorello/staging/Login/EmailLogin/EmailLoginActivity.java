/*
 * Password-login screen for a user whose RegistrationRequest arrives in the intent under "ticket".
 * The login button or the keyboard's send action builds a LoginRequest from the password field and
 * the ticket's user id, and hands it to a LoginApiClient. That client answers through the
 * EmailLoginCallback methods here: showProgress and dismissProgress manage a LoadingDialog,
 * failures show toasts, and loginSuccess stores the profile in GlobalState and then navigates. If
 * the intent holds a "promotion_id" JSON string, the promotion detail opens at once. Otherwise the
 * Firebase token is fetched and registered, push and module settings are stored, and
 * RewardCardActivity opens for application ids 1 to 3.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.rewards.model.ClientModule;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PushSetting;
import app.rewards.model.RegistrationRequest;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.settings.BlankRequest;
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
import com.zaldalor.helper.AuthNavigator;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.FCM.model.TokenRequest;
import com.zaldalor.punchorello.staging.FCM.registrar.FirebaseTokenRegistrar;
import com.zaldalor.punchorello.staging.FCM.registrar.TokenRegistrar;
import com.zaldalor.punchorello.staging.FCM.listener.FirebaseTokenListener;
import com.zaldalor.punchorello.staging.Login.EmailLogin.callbacks.EmailLoginCallback;
import com.zaldalor.punchorello.staging.Login.EmailLogin.model.LoginRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.service.LoginApiClient;
import com.zaldalor.punchorello.staging.Login.EmailLogin.service.LoginPresenter;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginActivity extends BaseDrawerActivity implements EmailLoginCallback, View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, FirebaseTokenListener {
    private LoadingDialog progressDialog;
    private EditText emailEdit, passwordEdit;
    private TextView forgotPasswordText;
    private Button loginButton;
    private ScrollView parentScroll;
    private LinearLayout parentLayout;
    /**
     * Read once in onCreate; loginSuccess opens RewardCardActivity only when this is 1, 2 or 3.
     */
    private int applicationId;
    private LoginPresenter loginPresenter;
    private TokenRegistrar fcmPresenter;
    /**
     * Shared by the whole screen: it pre-fills the email, supplies the user id for every login
     * request and is handed to the forgot-password flow.
     */
    private RegistrationRequest loginTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        super.showBackArrow();
        // The intent must carry a "ticket" extra, because emailEdit.setText below dereferences it
        // without a null check.
        loginTicket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");
        applicationId = new AppContext(this).getApplicationId();
        parentScroll = (ScrollView) findViewById(R.id.activity_email_login_parent_scroll_layout);
        parentScroll.setVerticalScrollBarEnabled(false);
        parentLayout = (LinearLayout) findViewById(R.id.activity_email_login_parent_layout);
        // Touches on the background layout reach onTouch, which hides the soft keyboard.
        parentLayout.setOnTouchListener(this);
        emailEdit = (EditText) findViewById(R.id.activity_email_login_email_edittext);
        passwordEdit = (EditText) findViewById(R.id.activity_email_login_password_edittext);
        passwordEdit.setOnEditorActionListener(this);
        passwordEdit.setOnClickListener(this);
        forgotPasswordText = (TextView) findViewById(R.id.activity_email_login_forgot_password_text);
        forgotPasswordText.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.activity_email_login_login_button);
        loginButton.setOnClickListener(this);
        // The email is only displayed; attemptLogin sends the ticket's user id, so editing this
        // field does not change who logs in.
        emailEdit.setText(loginTicket.getEmail());
        // The presenter gets this activity as its callback; onPause relies on it having been
        // created here.
        loginPresenter = new LoginApiClient(this);
        fcmPresenter = new FirebaseTokenRegistrar(this);
    }

    /**
     * Checks connectivity before any request is made; when offline, only a toast is shown and no
     * progress dialog appears.
     */
    private void attemptLogin() {
        NetworkChecker networkChecker = new NetworkChecker(this);
        if (networkChecker.isNetworkAvailable()) {
            LoginRequest request = new LoginRequest(passwordEdit.getText().toString(), loginTicket.getUser_id());
            loginPresenter.request(request);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo info) {
        Toast.makeText(getApplicationContext(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_email_login_login_button:
                attemptLogin();
                break;
            case R.id.activity_email_login_forgot_password_text:
                // This changes the same ticket object that later login attempts use, so the
                // registration type stays 1 if the user comes back.
                loginTicket.setRegistration_type(1);
                new AuthNavigator(this, loginTicket).openForgotPassword();
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter dismisses the progress dialog and cancels any login call still in flight.
        loginPresenter.onScreenPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Returning true consumes the touch, so the layout does not handle it further.
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            attemptLogin();
        }
        // Returning false lets the keyboard's default handling for the action still run after the
        // login starts.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showProgress(RequestType type) {
        // A new dialog is made on each call and the field keeps only the latest one, so
        // dismissProgress closes only that one.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType type) {
        // The null check covers a dismiss that comes before any show, such as onPause before the
        // first login attempt.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void loginSuccess(UserProfile userProfile, List<PushSetting> pushSettings, List<ClientModule> modules) {
        // The extra is a JSON string that must hold a "promotion_id" key; its presence alone
        // chooses this branch.
        if (getIntent().getStringExtra("promotion_id") != null) {
            JSONObject jsonObject;
            Intent intent = new Intent(EmailLoginActivity.this, BusinessPromotionDetailActivity.class);
            String userInfo = new Gson().toJson(userProfile);
            // The profile is saved before navigating, in both branches, so the next screen can
            // read it from GlobalState.
            GlobalState.G.setValidUserInfo(userInfo, 1);
            try {
                jsonObject = new JSONObject(getIntent().getStringExtra("promotion_id"));
                intent.putExtra("received_from_push", true);
                String promotion_id = jsonObject.getString("promotion_id");

                intent.putExtra("IndividualPromotionRequest", new BlankRequest(promotion_id, userProfile.getContact_id(), userProfile.getAuth_key()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to
            // this login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            EmailLoginActivity.this.startActivity(intent);
        } else {
            Intent intent = null;
            // For any other application id the intent stays null, so after the token work nothing
            // is started and the user stays here.
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                intent = new Intent(EmailLoginActivity.this, RewardCardActivity.class);
                intent.putExtra("ServiceCase", "CurrentTransaction");
            }
            String userInfo = new Gson().toJson(userProfile);
            GlobalState.G.setValidUserInfo(userInfo, 1);
            GlobalState.G.setPushSettingEnabled(true);
            // Final copies so the anonymous listener below can use them.
            final GlobalState globalState=GlobalState.G;
            final Intent finalIntent = intent;
            // The token is fetched asynchronously; navigation waits for it to finish.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                Log.w("errorFCM", "getInstanceId failed", task.getException());
                                // On failure nothing after this point runs: no token, push
                                // settings or modules are stored and no navigation happens.
                                return;
                            }

                            // Get new Instance ID token
                            String token = task.getResult().getToken();
                            globalState.setDeviceToken(token, 1);
                            // Registration reports back through onFirebaseSuccess or
                            // onFirebaseFailure below.
                            fcmPresenter.registerToken(new TokenRequest(userProfile.getAuth_key(), userProfile.getContact_id(), token, "Android"));
                            // The push settings list is turned into one string before it is
                            // stored.
                            globalState.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettings), 1);
                            globalState.setModuleSetting(modules, true);
                            if (finalIntent != null) {
                                finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                EmailLoginActivity.this.startActivity(finalIntent);
                            }
                        }
                    });
        }
    }

    @Override
    public void userNotFound(ErrorInfo info) {
        Toast.makeText(getApplicationContext(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo info) {
        Toast.makeText(getApplicationContext(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFirebaseSuccess(ErrorInfo info) {

    }
    @Override
    public void onFirebaseFailure(ErrorInfo info) {

    }

}

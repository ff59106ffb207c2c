/*
 * Shows the splash screen and, on resume, asks a merchant-settings presenter for settings when the
 * application id is 1, 2 or 3 and a network is available. The presenter answers through onSuccess
 * or the LoginRequester progress and error callbacks. onSuccess compares the server's
 * force-upgrade version with the built-in "1.2.8". It then either shows a non-cancelable update
 * dialog, or stores module, merchant and banner settings in the shared GlobalState and starts the
 * next screen. Signed-in users also get an asynchronous Firebase token check, and the user's
 * presence picks the next screen. onPause finishes the activity, so the splash does not remain
 * once another screen covers it.
 */
package com.zaldalor.punchorello.staging;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.callback.LoginRequester;
import app.api.presenter.MerchantSettingPresenter;
import app.presenter.contract2.MerchantListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;
import app.util.NotificationIntentFactory;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.FCM.listener.FirebaseTokenListener;
import com.zaldalor.punchorello.staging.FCM.model.TokenRequest;
import com.zaldalor.punchorello.staging.FCM.registrar.FirebaseTokenRegistrar;
import com.zaldalor.punchorello.staging.FCM.registrar.TokenRegistrar;
import com.zaldalor.response.GetMerchantSettingResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements LoginRequester, FirebaseTokenListener {

    private MerchantListener merchantLoader;
    private TokenRegistrar fcmRegistrar;
    /**
     * Read once from GlobalState in onCreate. Null means no signed-in user, which sends onSuccess
     * down the PreLoginActivity branch; non-null supplies the auth key and contact id for token
     * registration.
     */
    private UserProfile userInfo;
    GlobalState globalState;
    /**
     * The "referralCode" query parameter of the launch URI. It stays null when the intent has no
     * data or the parameter is absent, and is forwarded to PreLoginActivity as "referral_code".
     */
    String referralCode;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced in code only below API 26; the SuppressLint above silences the lint
        // warning about a locked orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_splash);

        globalState = GlobalState.G;
        userInfo = globalState.getUserInfo();
        Uri data = getIntent().getData();
        if (data != null) {
            referralCode = data.getQueryParameter("referralCode");
        }
        // The registrar reports back to this activity as FirebaseTokenListener, so registration
        // results reach onFirebaseSuccess and onFirebaseFailure, which do nothing with them.
        fcmRegistrar = new FirebaseTokenRegistrar(this);
        // Only application id 3 gets the custom status bar colour; other ids keep the theme's
        // colour.
        if (new AppContext(this).getApplicationId() == 3) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.nty_clothing_blue));
        }
    }

    /**
     * The progress and network-issue callbacks are empty, so a server network issue leaves the
     * splash showing with no message and no navigation.
     */
    @Override
    public void showProgress(RequestType type) {

    }

    @Override
    public void dismissProgress(RequestType type) {

    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo issue) {

    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo invalidMessage) {
        // Shows the server's message, then waits 3000 ms on a separate thread so the UI thread
        // stays free while the toast is visible, and only then closes the screen.
        Toast.makeText(SplashActivity.this, invalidMessage.getMessage(), Toast.LENGTH_SHORT).show();
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onFirebaseSuccess(ErrorInfo successMessage) {

    }

    @Override
    public void onFirebaseFailure(ErrorInfo error) {

    }

    @Override
    public void onPause() {
        // Finishing on every pause removes the splash from the back stack once the next activity
        // covers it, so back from that activity never returns here.
        super.onPause();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        int appId = new AppContext(this).getApplicationId();
        // Any other application id skips the settings request, leaving the splash idle with no
        // navigation.
        if (appId == 1 || appId == 2 || appId == 3) {

            if (new NetworkChecker(SplashActivity.this).isNetworkAvailable()) {
                // A new presenter is built on each resume and passed this activity as its
                // LoginRequester, which is how onSuccess and the other callbacks are reached.
                merchantLoader = new MerchantSettingPresenter(SplashActivity.this);
                merchantLoader.onGetMerchant();
            } else {
                // No network: a long toast, then the same 3000 ms delayed finish used for invalid
                // responses.
                Toast.makeText(SplashActivity.this, getResources().getString(R.string.activity_splash_network_not_available), Toast.LENGTH_LONG).show();
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    @Override
    public void onSuccess(final GetMerchantSettingResponse response) {
        String versionOnline;
        // Null merchant settings count as an empty upgrade version, which skips the version check
        // and goes straight to the store-and-navigate branch.
        if (response.getData().getMerchant_settings() != null) {
            versionOnline = response.getData().getMerchant_settings().getForce_upgrade_version();
        } else {
            versionOnline = "";
        }
        if (!TextUtils.isEmpty(versionOnline)) {
            // Worked cases: a server value of "1.3" compares as 1 and shows the dialog; "1.2.8"
            // gives 0 and "1.2" gives -1, and both continue normally. A server value with a
            // non-numeric part makes compareVersionNames throw.
            if (compareVersionNames(versionOnline, "1.2.8") > 0) {
                AlertDialog.Builder alertDialogForUpdate = new AlertDialog.Builder(this);
                alertDialogForUpdate.setTitle("Update Available");
                // The same server version fills both placeholders of the dialog text.
                SpannableString str = new SpannableString(getResources().getString(R.string.app_update_dialog_text, versionOnline, versionOnline));
                alertDialogForUpdate.setMessage(str);
                alertDialogForUpdate.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store listing through ACTION_VIEW. No settings are stored and
                        // no next screen is started on this path.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID")));
                    }
                });
                // With cancelling disabled, back and outside taps cannot close the dialog, and it
                // offers no other button.
                alertDialogForUpdate.setCancelable(false);
                alertDialogForUpdate.create();
                alertDialogForUpdate.show();

            } else {
                if (userInfo != null) {

                    // The settings are written before any navigation, so the started activity can
                    // read them from GlobalState.
                    globalState.setModuleSetting(response.getData().getClient_modules_codes(), true);
                    globalState.setMerchantSetting(response.getData().getMerchant_settings(), true);
                    globalState.setBannersSetting(response.getData().getBanners(),true);
                    // Token lookup is asynchronous. The settings above are stored before it
                    // starts; on failure the error is just logged.
                    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                Log.w("errorFCM", "getInstanceId failed", task.getException());
                                return;
                            }
                            String token = task.getResult().getToken();




                            // The token is registered with the server only when it differs from
                            // the stored one. The new token is stored first, so a repeat call with
                            // the same token does no further registration.
                            if (!globalState.getDeviceToken().equals(token)) {
                                globalState.setDeviceToken(token, 1);
                                fcmRegistrar.registerToken(new TokenRequest(userInfo.getAuth_key(), userInfo.getContact_id(), token, "Android"));
                            }
                        }
                    });
                    // This runs right away, without waiting for the token callback. The
                    // settings were already stored above.
                    Bundle bundle = this.getIntent().getExtras();
                    // Only the presence of "type" decides whether the launch came from a
                    // notification. JSONObject.put with a null value removes the key, so a missing
                    // "id" or "alert" is left out of the object rather than stored as null.
                    if (bundle != null && bundle.getString("type") != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", bundle.getString("id"));
                            jsonObject.put("type", bundle.getString("type"));
                            jsonObject.put("alert", bundle.getString("alert"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // NotificationIntentFactory chooses the target activity from the collected
                        // id, type and alert.
                        Intent intent = new NotificationIntentFactory(this).handleNotification(jsonObject);
                        startActivity(intent);

                    } else {
                        // The default destination for a signed-in user without notification
                        // extras.
                        Intent intent1 = new Intent(SplashActivity.this, RewardCardActivity.class);
                        intent1.putExtra("ServiceCase", "CurrentTransaction");
                        startActivity(intent1);
                    }

                } else {

                    // Not signed in: the same three settings are stored, and no token lookup
                    // happens.
                    globalState.setModuleSetting(response.getData().getClient_modules_codes(), true);
                    globalState.setMerchantSetting(response.getData().getMerchant_settings(), true);
                    globalState.setBannersSetting(response.getData().getBanners(),true);
                    Intent intent = new Intent(SplashActivity.this, PreLoginActivity.class);
                    intent.putExtra("referral_code",referralCode);
                    startActivity(intent);

                }
            }
        } else // when versionOnline is empty.
        {
            // Same steps as the signed-in branch above, reached when no upgrade version is set.
            if (userInfo != null) {
                globalState.setModuleSetting(response.getData().getClient_modules_codes(), true);
                globalState.setMerchantSetting(response.getData().getMerchant_settings(), true);
                globalState.setBannersSetting(response.getData().getBanners(),true);

                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("errorFCM", "getInstanceId failed", task.getException());
                            return;
                        }
                        String token = task.getResult().getToken();




                        if (!globalState.getDeviceToken().equals(token)) {
                            globalState.setDeviceToken(token, 1);
                            fcmRegistrar.registerToken(new TokenRequest(userInfo.getAuth_key(), userInfo.getContact_id(), token, "Android"));
                        }
                    }
                });
                Bundle bundle = this.getIntent().getExtras();
                if (bundle != null && bundle.getString("type") != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", bundle.getString("id"));
                        jsonObject.put("type", bundle.getString("type"));
                        jsonObject.put("alert", bundle.getString("alert"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new NotificationIntentFactory(this).handleNotification(jsonObject);
                    startActivity(intent);

                } else {
                    Intent intent1 = new Intent(SplashActivity.this, RewardCardActivity.class);
                    intent1.putExtra("ServiceCase", "CurrentTransaction");
                    startActivity(intent1);
                }

            } else {

                globalState.setModuleSetting(response.getData().getClient_modules_codes(), true);
                globalState.setMerchantSetting(response.getData().getMerchant_settings(), true);
               globalState.setBannersSetting(response.getData().getBanners(),true);
                Intent intent = new Intent(SplashActivity.this, PreLoginActivity.class);
                intent.putExtra("referral_code",referralCode);
                startActivity(intent);

            }
        }

    }

    // Compare Two Versions
    public int compareVersionNames(String base, String test) {
        // Splits both strings on dots and compares the parts as integers left to right; the first
        // differing part decides 1 or -1.
        String[] baseversion = base.split("\\.");
        String[] testversion = test.split("\\.");
        int length = Math.min(baseversion.length, testversion.length);

        int result = 0;

        for (int i = 0; i < length; i++) {
            // A part that is not a plain integer, for example "2b", makes Integer.valueOf throw
            // NumberFormatException, and onSuccess does not catch it.
            int baseValue = Integer.valueOf(baseversion[i]);
            int testValue = Integer.valueOf(testversion[i]);

            if (baseValue < testValue) {
                result = -1;
                break;

            } else if (baseValue > testValue) {
                result = 1;
                break;
            }
        }

        if (result == 0 && baseversion.length != testversion.length) {
            result = baseversion.length > testversion.length ? 1 : -1;
        }

        return result;
    }

}

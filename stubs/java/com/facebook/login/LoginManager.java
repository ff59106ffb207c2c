package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager (Facebook sign-in is a service that is not rebuilt
 * here). It signs nobody in by itself. As with the real SDK, logInWithReadPermissions starts the
 * Facebook login screen for a result (an intent with action ACTION_LOGIN and request code
 * REQUEST_CODE, the permissions in EXTRA_PERMISSIONS); whoever plays the Facebook app (a run or a
 * test) answers that request with the activity result the Facebook app would give:
 * <ul>
 * <li>RESULT_OK with {@link #accountResult} – the account signed in, with its public profile
 * (id, first_name, last_name, email, gender, …) that the Graph "me" request then answers from;</li>
 * <li>RESULT_CANCELED – the user backed out.</li>
 * </ul>
 * The activity forwards the result to its CallbackManager, which hands it to the callback
 * registered here: onSuccess, onError or onCancel.
 */
public class LoginManager {

    /** The request code the Facebook SDK uses for its login screen. */
    public static final int REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.standin.LOGIN";
    public static final String EXTRA_PERMISSIONS = "com.facebook.standin.PERMISSIONS";
    static final String EXTRA_ACCESS_TOKEN = "com.facebook.standin.ACCESS_TOKEN";
    static final String EXTRA_USER_ID = "com.facebook.standin.USER_ID";
    static final String EXTRA_PROFILE = "com.facebook.standin.PROFILE";
    static final String EXTRA_ERROR = "com.facebook.standin.ERROR";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The data the Facebook app returns for a signed-in account: its access token and its public
     * profile, which must hold at least "id".
     */
    public static Intent accountResult(String accessToken, JSONObject profile) {
        try {
            return new Intent()
                    .putExtra(EXTRA_ACCESS_TOKEN, accessToken)
                    .putExtra(EXTRA_USER_ID, profile.getString("id"))
                    .putExtra(EXTRA_PROFILE, profile.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("The profile needs an id", e);
        }
    }

    /**
     * A manager not made by CallbackManager.Factory fails the cast with ClassCastException, where
     * the SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return onLoginResult(resultCode, data, callback);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        try {
            // Without an activity for ACTION_LOGIN this reports onError, while the SDK falls back
            // to a web login dialog.
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(new FacebookException("Facebook login is not available on this device"));
            }
        }
    }

    public void logOut() {
        // Clears only the token; the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else if (data.hasExtra(EXTRA_ERROR)) {
            callback.onError(new FacebookAuthorizationException(data.getStringExtra(EXTRA_ERROR)));
        } else {
            try {
                AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN),
                        data.getStringExtra(EXTRA_USER_ID), new JSONObject(data.getStringExtra(EXTRA_PROFILE)));
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken));
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
        }
        return true;
    }
}

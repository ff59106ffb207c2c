/*
 * Requests the user's contact data with a SessionRequest through Retrofit and hands it to the
 * view. request builds an ApiService, saves the request and enqueues it with this object as its
 * callback. onResponse passes OK data on and answers a first AUTH_FAIL by extending the session
 * once and resending on the same ApiService. Every other status is reported as an invalid
 * response. The error info given to the view depends on the path: the server message and status, a
 * fixed log-in text, or null on transport failure.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.SessionRequest;
import app.request2.RequestType;
import app.presenter.contract2.UserContactListener;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.response.UserContactResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserContactRequestPresenter implements UserContactListener, ExtendLoginListener, Callback<UserContactResponse> {

    /**
     * Built in request and reused by onExtendLoginSuccess for the retry.
     */
    ApiService apiService;
    /**
     * Latest enqueued call; each request or retry overwrites it.
     */
    private Call<UserContactResponse> pendingCall;
    private app.callback.UserContactListener view;
    private SessionRequest userContactRequest;
    /**
     * Set on the first AUTH_FAIL; a second AUTH_FAIL while it is set ends the attempt.
     */
    private boolean loginExtended;

    public UserContactRequestPresenter(app.callback.UserContactListener view)

    {
        this.view = view;
    }


    /**
     * Reached when the extension fails, or when AUTH_FAIL repeats after one extension.
     */
    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.USER_CONTACT);
        view.onServerNetworkIssue(RequestType.USER_CONTACT, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));

    }

    /**
     * Needs apiService and userContactRequest from an earlier request; progress stays shown,
     * because the AUTH_FAIL branch does not dismiss it.
     */
    @Override
    public void onExtendLoginSuccess() {

        pendingCall = apiService.userContact(userContactRequest);
        pendingCall.enqueue(UserContactRequestPresenter.this);

    }


    /**
     * Hides progress and cancels the newest call, if any has been enqueued.
     */
    @Override
    public void onScreenPause() {

        view.dismissProgress(RequestType.USER_CONTACT);

        if (pendingCall != null) {
            pendingCall.cancel();
        }

    }

    @Override
    public void request(SessionRequest userContactRequest) {
        this.userContactRequest = userContactRequest;
        // Each request gets one fresh session-extension attempt.
        loginExtended = false;

        view.showProgress(RequestType.USER_CONTACT);

        // A new client, Retrofit instance and ApiService are built on every request.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();

        OkHttpClient httpClient = okHttpClientFactory.build();

        RetrofitFactory retrofitFactory = new RetrofitFactory();

        Retrofit retrofit = retrofitFactory.build(httpClient);
        apiService = retrofit.create(ApiService.class);
        pendingCall = apiService.userContact(userContactRequest);
        pendingCall.enqueue(UserContactRequestPresenter.this);


    }

    @Override
    public void onResponse(Call<UserContactResponse> call, Response<UserContactResponse> response) {


        if (response.isSuccessful()) {
            // Status matching ignores case; only OK hands the body's data to the view.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.USER_CONTACT);
                view.onUserContactSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Example: AUTH_FAIL, extend, resend, AUTH_FAIL again; the second one lands here
                // and stops.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // This presenter receives the extension outcome as its listener.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // The auth key and contact id come from the user JSON parsed by Gson from
                // GlobalState.G.getValidUserInfo().
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else
            {
                // Any status other than OK or AUTH_FAIL, FAIL included, is passed on with the
                // server's message and status.
                view.dismissProgress(RequestType.USER_CONTACT);
                view.onInvalidResponse(RequestType.USER_CONTACT, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }

        } else
        {
            view.dismissProgress(RequestType.USER_CONTACT);
            view.onServerNetworkIssue(RequestType.USER_CONTACT, new ErrorInfo("", ""));

        }

    }

    @Override
    public void onFailure(Call<UserContactResponse> call, Throwable t) {

        view.dismissProgress(RequestType.USER_CONTACT);
        // The error info is null on this path, so the view's onServerNetworkIssue must accept a
        // null argument.
        view.onServerNetworkIssue(RequestType.USER_CONTACT, null);

    }
}

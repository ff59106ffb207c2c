/*
 * Requests reward card data for an AuthRewardNotificationRequest and reports the result to a
 * RewardCardView, tagging every view call with RequestType.REWARD_CARD. request creates the
 * Retrofit service, keeps it and the request in fields, and enqueues the call with this object as
 * callback. onResponse shows the data on OK, the server message on FAIL, and a generic error
 * otherwise. On AUTH_FAIL it runs one login extension whose outcome returns through
 * onExtendLoginSuccess or onExtendLoginFailure. onScreenPause dismisses progress and cancels
 * whichever call is current.
 */
package app.api.presenter;

import app.presenter.contract2.ReceiptListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.AuthRewardNotificationRequest;
import app.callback.RewardCardView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.transaction.model.TransactionResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RewardCardPresenter implements ExtendLoginListener, Callback<TransactionResponse>,ReceiptListener {

    private RewardCardView view;
    private ApiService api;
    private Call<TransactionResponse> call;
    private AuthRewardNotificationRequest request;
    /**
     * Reset by request and set by the first AUTH_FAIL. Example: OK after a resend ends normally,
     * while AUTH_FAIL after a resend finds it true and stops.
     */
    private boolean loginExtended;
    public RewardCardPresenter(RewardCardView view) {
        this.view  = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.REWARD_CARD);
        view.onServerNetworkIssue(RequestType.REWARD_CARD, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // The stored request and service from request() are reused. A new Call is needed because a
        // Retrofit call cannot be enqueued twice.
        call = api.rewardCard(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Progress is dismissed before cancelling, and the null check covers a pause before any
        // request. Retrofit reports a cancelled enqueued call through onFailure.
        view.dismissProgress(RequestType.REWARD_CARD);
        if (call != null) {
            call.cancel();
        }
    }
    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable throwable) {
        // Reached on transport errors. Non-2xx replies are handled in onResponse instead.
        view.dismissProgress(RequestType.REWARD_CARD);
        view.onServerNetworkIssue(RequestType.REWARD_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {

        // isSuccessful is true only for HTTP codes 200 to 299, so a 404 skips straight to the
        // generic error below.
        if (response.isSuccessful()) {
            // The status is matched ignoring case.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.REWARD_CARD);
                view.onRewardCardSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Progress is not dismissed on this path. The resent response or
                // onExtendLoginFailure does it. A second AUTH_FAIL ends in onExtendLoginFailure.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // The login is refreshed with the auth key and contact id from the stored user
                // info, which Gson parses on each AUTH_FAIL.
                UserProfile userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                // FAIL passes the server message and the status to the view as an invalid
                // response.
                view.dismissProgress(RequestType.REWARD_CARD);
                view.onInvalidResponse(RequestType.REWARD_CARD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Any other status string is treated like a server or network problem.
                view.dismissProgress(RequestType.REWARD_CARD);
                view.onServerNetworkIssue(RequestType.REWARD_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.REWARD_CARD);
            view.onServerNetworkIssue(RequestType.REWARD_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }
    @Override
    public void request(AuthRewardNotificationRequest request) {
        this.request  = request;
        // Cleared so this new request has its own single login extension.
        loginExtended = false;

        view.showProgress(RequestType.REWARD_CARD);

        // The HTTP client and Retrofit instance are rebuilt for every request. Only the service
        // survives in api for a later resend.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();

        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);

        api = retrofit.create(ApiService.class);

        call = api.rewardCard(request);

        call.enqueue(this);
    }
}

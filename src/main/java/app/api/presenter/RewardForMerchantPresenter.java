/*
 * Requests reward data for a merchant using an AuthStoreRequest and reports to a
 * RewardForMerchantView, tagging every view call with RequestType.REWARD_FOR_MERCHANT. request
 * builds the Retrofit service, stores it with the request, and enqueues the call with this object
 * handling the reply. onResponse dispatches on the body's status. AUTH_FAIL triggers at most one
 * login extension per request, after which onExtendLoginSuccess resends the same request or
 * onExtendLoginFailure asks the user to log in again. onScreenPause hides progress and cancels the
 * current call.
 */
package app.api.presenter;

import app.presenter.contract2.OfferListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.AuthStoreRequest;
import app.callback.RewardForMerchantView;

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

public class RewardForMerchantPresenter implements OfferListener, ExtendLoginListener, Callback<TransactionResponse> {

    private RewardForMerchantView view;

    /**
     * Set only in request and reused by onExtendLoginSuccess, so the resend depends on request
     * having run first.
     */
    private ApiService api;

    /**
     * Points at the newest call, either the first send or the resend after login extension.
     */
    private Call<TransactionResponse> call;

    public RewardForMerchantPresenter(RewardForMerchantView view) {
        this.view = view;
    }

    /**
     * Kept so the resend after login extension carries the same payload as the first send.
     */
    private AuthStoreRequest request;

    /**
     * True once this request has tried a login extension. Cleared by request.
     */
    private boolean loginExtended;

    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);

        view.onServerNetworkIssue(RequestType.REWARD_FOR_MERCHANT, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {

        // The resend builds a new call because Retrofit allows each call to be enqueued once.
        call = api.rewardForMerchant(request);

        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
        // No call exists before the first request, hence the null check. A cancelled enqueued call
        // is reported by Retrofit through onFailure.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable throwable) {
        // Timeouts and connection errors come here and get the same generic text as non-2xx
        // replies.
        view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);

        view.onServerNetworkIssue(RequestType.REWARD_FOR_MERCHANT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {

        // Bodies are examined only for HTTP 200 to 299. Other codes go to the generic error in the
        // last branch.
        if (response.isSuccessful()) {
            // A case-insensitive match, so "OK" or "ok" both succeed.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
                view.onRewardForMerchantSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Progress stays shown while login is extended. It is ended by the resent response
                // or by onExtendLoginFailure. A resent call that again returns AUTH_FAIL comes
                // back here and ends in onExtendLoginFailure.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // The stored user info JSON is parsed into a UserProfile, and its auth key and
                // contact id build the extension request.
                UserProfile userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
                // The server's message and status are handed to the view as an invalid response.
                view.onInvalidResponse(RequestType.REWARD_FOR_MERCHANT, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
                // Any unrecognised status is reported with the generic server or network text.
                view.onServerNetworkIssue(RequestType.REWARD_FOR_MERCHANT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
            view.onServerNetworkIssue(RequestType.REWARD_FOR_MERCHANT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void request(AuthStoreRequest request) {

        this.request = request;
        // Reset so a new request can again try one login extension.
        loginExtended = false;

        view.showProgress(RequestType.REWARD_FOR_MERCHANT);

        // Client, Retrofit and service are created fresh on each request. The service is saved in
        // api for the resend path.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();

        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);

        api = retrofit.create(ApiService.class);

        call = api.rewardForMerchant(request);

        call.enqueue(this);
    }
}

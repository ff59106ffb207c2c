/*
 * Posts a NotificationStoreRequest to the reward card for store customer endpoint and passes the
 * returned data or an error to a RewardCardForStoreCustomerView.
 * postDataForRewardCardForStoreCustomer sets up the Retrofit service, keeps it and the request in
 * fields, and enqueues the call with this object as its callback. onResponse branches on the
 * body's status. AUTH_FAIL starts one login extension through ExtendLoginPresenter: its success
 * resends the stored request, and its failure asks the user to log in again. The login callbacks
 * depend on the api and request fields set by the post method, so that method must run first.
 */
package app.api.presenter;

import app.presenter.contract.RewardCardContract;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.NotificationStoreRequest;
import app.callback.RewardCardForStoreCustomerView;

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

public class RewardCardForStoreCustomerPresenter implements RewardCardContract, Callback<TransactionResponse> , ExtendLoginListener {

    private RewardCardForStoreCustomerView view;
    NotificationStoreRequest request;
    /**
     * Records that this request has already used its one login extension. A second AUTH_FAIL while
     * it is true ends the flow.
     */
    private boolean loginExtended;
    private ApiService api;
    /**
     * Overwritten by each send, so it refers only to the newest call.
     */
    private Call<TransactionResponse> call;

    public RewardCardForStoreCustomerPresenter(RewardCardForStoreCustomerView view) {
        this.view  = view;
    }
    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER);

        view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {

        // Retrofit calls are single-use, so the stored request is wrapped in a fresh call rather
        // than re-enqueuing the one that returned AUTH_FAIL.
        call = api.rewardCardForStoreCustomer(request);
        call.enqueue(this);
    }


    @Override
    public void onScreenPause() {
    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable throwable) {
        // Transport errors such as a timeout or a lost connection arrive here. The view gets the
        // same generic text as for a non-2xx reply.
        view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER);
        view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {

        // Only replies with an HTTP code from 200 to 299 reach the status checks. The body's
        // status then picks the outcome.
        if (response.isSuccessful()) {
            // equalsIgnoreCase makes "ok", "Ok" and "OK" all take the success branch.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.REWARD_CARD);
                view.onRewardCardForStoreCustomerSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Progress stays shown while login is extended. onExtendLoginFailure or the resent
                // response ends it. A repeated AUTH_FAIL ends in onExtendLoginFailure.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // The stored user info is read as JSON into a UserProfile. Only its auth key and
                // contact id are sent for the extension.
                UserProfile userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                // For FAIL, the server's own message becomes the first ErrorInfo argument and the
                // status becomes the second.
                view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER);
                view.onInvalidResponse(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Statuses outside OK, AUTH_FAIL and FAIL get the generic server or network
                // message.
                view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER);
                view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // For example, a 500 reply takes this branch without its body being read.
            view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER);
            view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void postDataForRewardCardForStoreCustomer(NotificationStoreRequest request) {

        this.request  = request;
        // Cleared for each new post, so an AUTH_FAIL from an earlier post does not use up this
        // one's login extension.
        loginExtended = false;

        view.showProgress(RequestType.REWARD_CARD);

        // The client and Retrofit instance are built again on every post. The service is kept in
        // api for the resend in onExtendLoginSuccess.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();

        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);

        api = retrofit.create(ApiService.class);

        call = api.rewardCardForStoreCustomer(request);

        call.enqueue(this);
    }

}

/*
 * Loads the reward card list through Retrofit and reports the result to a RewardCardListView.
 * request() stores the request, builds the service and enqueues the call, and this object receives
 * the reply as its own Callback. Its status decides the outcome: success, a one-time login
 * extension followed by a retry through ExtendLoginPresenter, a network issue, or a server
 * failure. The loginExtended flag ties these paths together: it is cleared on every new request()
 * and set on the first AUTH_FAIL, so each request gets at most one extension.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.view.RewardCardListView;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardCardListPresenterImpl implements RewardCardListPresenter, Callback<RewardCardListResponse>, ExtendLoginListener
{

    private RewardCardListView view;
    private RewardCardListRequest request;
    /**
     * Set before the first login extension. A second AUTH_FAIL for the same request therefore ends
     * in failure instead of looping.
     */
    private boolean loginExtended;

    /**
     * Holds the most recent call, which the retry replaces, so onScreenPause cancels whichever
     * call is current.
     */
    Call<RewardCardListResponse> call;
    ApiService apiService;


    public RewardCardListPresenterImpl(RewardCardListView view) {
        this.view = view;
    }

    @Override
    public void request(RewardCardListRequest request)
    {
        // Progress stays up until a final branch dismisses it. That includes the whole
        // extend-and-retry path, where the AUTH_FAIL branch leaves it shown.
        view.showProgress(RequestType.REWARD_CARD_LIST);
        this.request  = request;
        loginExtended = false;
        // A new HTTP client and Retrofit service are built for each request(). The service is kept
        // so the retry after a login extension can reuse it.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.getRewardCardList(request);
        // Runs asynchronously, and the reply comes back to onResponse or onFailure on this object.
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.REWARD_CARD_LIST);
        // The null check covers a pause that comes before any request() call.
        if (call != null) call.cancel();
    }

    @Override
    public void onResponse(Call<RewardCardListResponse> call, Response<RewardCardListResponse> response) {
        if (response.isSuccessful())
        {
            // "OK" is matched with exact case, while the other statuses ignore case. A status of
            // "ok" therefore goes to the final else and is reported as a list failure.
            if (response.body().getStatus().equals("OK"))
            {
                view.dismissProgress(RequestType.REWARD_CARD_LIST);
                view.onRewardCardListSuccess(response.body().getRewardCardList());
            }
            else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL"))
            {
                if (loginExtended)
                {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Session expired: extend the login, then retry the request
                ExtendLoginContract authLogin = new ExtendLoginPresenter(this);
                // The stored user info is JSON that Gson parses into a UserProfile. Its auth key
                // and contact id build the extension request.
                String json = GlobalState.G.getValidUserInfo();
                UserProfile info = new Gson().fromJson(json, UserProfile.class);
                authLogin.extendLogin(new ExtendLoginRequest(info.getAuth_key(), info.getContact_id()));
            }
            else if (response.body().getStatus().equalsIgnoreCase("Server/Network Issue"))
            {
                view.dismissProgress(RequestType.REWARD_CARD_LIST);
                view.onServerNetworkIssue(RequestType.REWARD_CARD_LIST, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
            else
            {
                view.dismissProgress(RequestType.REWARD_CARD_LIST);
                // Passes the server's own message and status to the view, for statuses other than
                // OK, AUTH_FAIL and the network-issue text.
                view.onRewardCardListFailure(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        }
        else
        {
            // A non-2xx HTTP reply is shown like a transport failure, as a generic network issue.
            view.dismissProgress(RequestType.REWARD_CARD_LIST);
            view.onServerNetworkIssue(RequestType.REWARD_CARD_LIST, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardCardListResponse> call, Throwable t) {
        // Transport-level errors, where no HTTP reply arrives, give the same generic network issue
        // as a non-2xx reply.
        view.dismissProgress(RequestType.REWARD_CARD_LIST);
        view.onServerNetworkIssue(RequestType.REWARD_CARD_LIST, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the saved request through the apiService built in request(). Another AUTH_FAIL
        // ends in onExtendLoginFailure.
        call = apiService.getRewardCardList(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // A failed extension, or a second AUTH_FAIL, asks the user to log in again.
        view.dismissProgress(RequestType.REWARD_CARD_LIST);
        view.onServerNetworkIssue(RequestType.REWARD_CARD_LIST, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }
}

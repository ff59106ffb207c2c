/*
 * Removes a reward card from the wallet and reports the outcome to a DeleteFromWalletView.
 * postDataForRemoveReward saves the request, clears the retry flag, shows progress and enqueues
 * the remove call; the reply body is itself an ErrorInfo carrying status and message. On AUTH_FAIL
 * it starts one login extension with this object as listener, and onExtendLoginSuccess resends the
 * saved request with the saved service. A second AUTH_FAIL, or a failed extension, ends in a
 * logout-and-login message.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.presenter.contract2.RemoveRewardListener;
import app.request2.RequestType;
import app.settings.RewardCardAuthRequest;
import app.callback.DeleteFromWalletView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteFromWalletPresenter implements RemoveRewardListener, ExtendLoginListener, Callback<ErrorInfo> {
    private DeleteFromWalletView view;
    /**
     * Latest remove call, either the first one or the resend; onScreenPause cancels whichever is
     * current.
     */
    Call<ErrorInfo> call;
    ApiService apiService;
    /**
     * Saved so the resend after a login extension sends the same card request.
     */
    private RewardCardAuthRequest request;
    /**
     * Cleared for each new remove request and set once an extension has been tried.
     */
    private boolean loginExtended;

    public DeleteFromWalletPresenter(DeleteFromWalletView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginSuccess() {
        // Depends on postDataForRemoveReward having set apiService and request; before that,
        // apiService is null.
        call = apiService.removeFromWallet(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.DELETE_FROM_WALLET);
        view.onServerNetworkIssue(RequestType.DELETE_FROM_WALLET, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onFailure(Call<ErrorInfo> call, Throwable t) {
        view.dismissProgress(RequestType.DELETE_FROM_WALLET);
        view.onServerNetworkIssue(RequestType.DELETE_FROM_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<ErrorInfo> call, Response<ErrorInfo> response) {
        if (response.isSuccessful()) {
            // Dismissed for any 2xx reply before the status check, so the AUTH_FAIL path continues
            // with no progress shown.
            view.dismissProgress(RequestType.DELETE_FROM_WALLET);
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                // The whole body goes to the view, since it is already an ErrorInfo.
                view.onDeleteFromWalletSuccess(response.body());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Example: the first AUTH_FAIL sets the flag and extends. If the resend also
                // returns AUTH_FAIL, this branch shows the logout message and stops.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // The auth key and contact id are read from the user info JSON in GlobalState.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                ExtendLoginRequest req = new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id());
                extendLoginContract.extendLogin(req);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.DELETE_FROM_WALLET, response.body());
                view.onInvalidResponse(RequestType.DELETE_FROM_WALLET, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.onServerNetworkIssue(RequestType.DELETE_FROM_WALLET, response.body());
                view.onServerNetworkIssue(RequestType.DELETE_FROM_WALLET, new ErrorInfo( "Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx HTTP code is reported with the generic message without reading the body.
            view.dismissProgress(RequestType.DELETE_FROM_WALLET);
            view.onServerNetworkIssue(RequestType.DELETE_FROM_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        // Progress is dismissed even if no call was ever sent.
        view.dismissProgress(RequestType.DELETE_FROM_WALLET);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void postDataForRemoveReward(RewardCardAuthRequest rewardCardAuthRequest) {
        view.showProgress(RequestType.DELETE_FROM_WALLET);
        request = rewardCardAuthRequest;
        loginExtended = false;
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.removeFromWallet(rewardCardAuthRequest);
        call.enqueue(this);
    }
}

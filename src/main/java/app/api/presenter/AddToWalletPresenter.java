/*
 * Sends an add-to-wallet request over Retrofit and turns each reply into a call on
 * AddToWalletView, tagged with ADD_TO_WALLET. postDatForAddToWallet shows progress, builds the
 * client and ApiService, keeps the request and enqueues the call with this object as its callback.
 * onResponse sorts the body by its status text. On AUTH_FAIL it asks ExtendLoginPresenter to renew
 * the session, and through the ExtendLoginListener methods it either resends the kept request or
 * tells the user to log in again. The loginExtended flag limits that renewal to once per posted
 * request, and onScreenPause cancels the call in flight.
 */
package app.api.presenter;

import static app.request2.RequestType.ADD_TO_WALLET;
import static com.zaldalor.custom.GlobalState.G;

import app.presenter.contract2.AddToWalletListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.callback.AddToWalletView;

import com.google.gson.Gson;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardRequest;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardResponse2;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddToWalletPresenter implements AddToWalletListener,
        Callback<RewardCardResponse2>, ExtendLoginListener {

    private AddToWalletView view;
    private ApiService apiService;
    /**
     * Latest call sent; it is replaced on each post and on the resend after login renewal, so
     * onScreenPause cancels the current one.
     */
    Call<RewardCardResponse2> call;
    /**
     * Kept so that onExtendLoginSuccess can build a fresh call with the same body after a session
     * renewal.
     */
    private RewardCardRequest request;
    /**
     * True once an AUTH_FAIL reply has started a renewal for the current request, and reset to
     * false by postDatForAddToWallet. A second AUTH_FAIL while it is true goes straight to
     * onExtendLoginFailure instead of renewing again.
     */
    private boolean loginExtended;

    public AddToWalletPresenter(AddToWalletView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(ADD_TO_WALLET);
        view.onServerNetworkIssue(ADD_TO_WALLET, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Builds a new call from the stored request rather than reusing the old one, because a
        // Retrofit Call can be executed only once. apiService is set by postDatForAddToWallet,
        // which must have run first.
        call = apiService.addToWalletResponse(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<RewardCardResponse2> call, Throwable t) {
        view.dismissProgress(ADD_TO_WALLET);
        view.onInvalidResponse(ADD_TO_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<RewardCardResponse2> call, Response<RewardCardResponse2> response) {
        if (response.isSuccessful()) {
            view.dismissProgress(ADD_TO_WALLET);
            // Status is compared case-insensitively, so "ok" also counts as success. A FAIL reply
            // passes the server's own message and status to the view.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onAddToWalletSuccess(response.body());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(ADD_TO_WALLET, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Example: the first AUTH_FAIL sets the flag and starts a renewal. If the resent
                // request also returns AUTH_FAIL, the flag is already true, so the user is told to
                // log in again and no third request is sent.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Session expired: renew the login, then the request is sent again in onExtendLoginSuccess
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // The auth key and contact id for the renewal come from the JSON returned by
                // G.getValidUserInfo(), which Gson parses into a UserProfile.
                UserProfile userProfile = new Gson().fromJson(G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else {
                // An unknown status text on a successful HTTP reply is reported as a server or
                // network issue; progress was already dismissed above.
                view.onServerNetworkIssue(ADD_TO_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx HTTP code is reported without reading the body.
            view.dismissProgress(ADD_TO_WALLET);
            view.onServerNetworkIssue(ADD_TO_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(ADD_TO_WALLET);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void postDatForAddToWallet(RewardCardRequest request) {
        view.showProgress(ADD_TO_WALLET);
        this.request = request;
        loginExtended = false;
        // Each post makes a new OkHttp client, Retrofit instance and ApiService, and keeps the
        // service in the field for the resend path.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.addToWalletResponse(request);
        call.enqueue(this);
    }
}

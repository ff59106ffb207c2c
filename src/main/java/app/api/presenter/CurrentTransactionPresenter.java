/*
 * Loads the current transaction for an auth request and recovers once from an expired session.
 * currentTransaction stores the request and service, resets the retry flag and enqueues the call.
 * onResponse hands OK data to the view and reports FAIL and other outcomes as errors. On AUTH_FAIL
 * it starts a login extension through ExtendLoginPresenter with this object as listener, and the
 * extension callbacks then either resend the stored request or show a logout-and-login message.
 * Because apiService and request are set only by currentTransaction, those callbacks depend on it
 * having run first.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.presenter.contract2.TransactionListener;
import app.request2.RequestType;
import app.settings.AuthRequest;
import app.callback.CurrentTransactionView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.transaction.model.TransactionResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentTransactionPresenter implements TransactionListener, Callback<TransactionResponse>, ExtendLoginListener {
    private CurrentTransactionView view;
    /**
     * Kept from currentTransaction so the retry after a login extension reuses the same service
     * without building a new client.
     */
    private ApiService apiService;
    private Call<TransactionResponse> call;
    /**
     * The last request sent; the retry resends this exact object.
     */
    private AuthRequest request;
    /**
     * True once a login extension has been started for the current request. A second AUTH_FAIL
     * with this set ends the flow instead of extending again.
     */
    private boolean loginExtended;

    public CurrentTransactionPresenter(CurrentTransactionView view) {
        this.view = view;
    }

    @Override
    public void currentTransaction(AuthRequest request1) {
        request = request1;
        // Resetting here gives each new request its own single extension attempt.
        loginExtended = false;
        view.showProgress(RequestType.CURRENT_TRANSACTION);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.currentTransaction(request1);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CURRENT_TRANSACTION);
        view.onServerNetworkIssue(RequestType.CURRENT_TRANSACTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.CURRENT_TRANSACTION);
                view.onCurrentTransactionSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Prevents a loop: the sequence request, AUTH_FAIL, extend, resend, AUTH_FAIL
                // stops at the second AUTH_FAIL and shows the logout message.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                // Set before extending so the resend's response sees it. Progress stays visible
                // through the extension because nothing on this path dismisses it.
                loginExtended = true;
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // The auth key and contact id come from the stored user info JSON held in
                // GlobalState, parsed with Gson into a UserProfile.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                ExtendLoginRequest req = new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id());
                extendLoginContract.extendLogin(req);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.CURRENT_TRANSACTION);
                view.onInvalidResponse(RequestType.CURRENT_TRANSACTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.dismissProgress(RequestType.CURRENT_TRANSACTION);
                view.onServerNetworkIssue(RequestType.CURRENT_TRANSACTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.CURRENT_TRANSACTION);
            view.onServerNetworkIssue(RequestType.CURRENT_TRANSACTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Resends the request saved by currentTransaction. If the resend gets AUTH_FAIL again, it ends
     * in onExtendLoginFailure.
     */
    @Override
    public void onExtendLoginSuccess() {
        call = apiService.currentTransaction(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // Ends the flow for both a failed extension and a repeated AUTH_FAIL, so it dismisses the
        // progress left showing during the extension.
        view.dismissProgress(RequestType.CURRENT_TRANSACTION);
        view.onServerNetworkIssue(RequestType.CURRENT_TRANSACTION, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }
}

/*
 * Requests customer settings for a contact session and passes the result to a
 * CustomerSettingsView, retrying once after a login extension on AUTH_FAIL. request saves the
 * request and API service and clears the retry flag before enqueueing. onResponse dismisses
 * progress for any HTTP-successful reply before it looks at the status. The extension callbacks
 * reuse the saved service and request, so they require request to have run. onScreenPause cancels
 * the latest call, including a resend.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.presenter.contract2.RewardDetailListener;
import app.request2.RequestType;
import app.settings.ContactSessionRequest;
import app.callback.CustomerSettingsView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.GetCustomerSettingsResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerSettingsPresenter implements RewardDetailListener, Callback<GetCustomerSettingsResponse>, ExtendLoginListener {
    /**
     * Set by request and reused by onExtendLoginSuccess.
     */
    ApiService apiService;
    Call<GetCustomerSettingsResponse> call;
    CustomerSettingsView view;
    ContactSessionRequest request;
    /**
     * Limits AUTH_FAIL handling to one login extension per call to request.
     */
    private boolean loginExtended;

    public CustomerSettingsPresenter(CustomerSettingsView view) {
        this.view = view;
    }

    @Override
    public void request(ContactSessionRequest codeRequest) {
        view.showProgress(RequestType.GET_CUSTOMER_SETTINGS);
        request = codeRequest;
        loginExtended = false;
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.getCustomerSettings(codeRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<GetCustomerSettingsResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
        view.onServerNetworkIssue(RequestType.GET_CUSTOMER_SETTINGS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<GetCustomerSettingsResponse> call, Response<GetCustomerSettingsResponse> response) {

        if (response.isSuccessful()) {
            // Progress is dismissed here for every status, so on AUTH_FAIL the extension and
            // resend run without a progress indicator. The non-2xx branch dismisses it separately.
            view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onGetCustomerSettingsSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // A second AUTH_FAIL after an extension goes straight to the logout message.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // The credentials for the extension are read from the user info JSON stored in
                // GlobalState.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                ExtendLoginRequest req = new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id());
                extendLoginContract.extendLogin(req);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                // FAIL passes the server's message and status through to the view.
                view.onInvalidResponse(RequestType.GET_CUSTOMER_SETTINGS, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Unknown statuses go to onInvalidResponse with the generic message, while the
                // non-2xx branch uses onServerNetworkIssue.
                view.onInvalidResponse(RequestType.GET_CUSTOMER_SETTINGS, new ErrorInfo( "Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
            view.onServerNetworkIssue(RequestType.GET_CUSTOMER_SETTINGS, new ErrorInfo( "Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
        // call is null until request runs. After an extension it points at the resend, so the
        // resend is what gets cancelled.
        if (call != null) {
            call.cancel();
        }

    }

    @Override
    public void onExtendLoginSuccess() {
        // Replaces call so that a pause after the extension cancels the resend rather than the
        // finished first call.
        call = apiService.getCustomerSettings(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
        view.onServerNetworkIssue(RequestType.GET_CUSTOMER_SETTINGS, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }
}

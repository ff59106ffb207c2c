/*
 * Fetches matching brands for a NamePageRequest and reports the outcome to a MatchingBrandsView,
 * tagging every view call with RequestType.MATCHING_BRANDS. request builds the HTTP client and
 * Retrofit service, keeps the request and service in fields, and enqueues the call with this
 * object as its callback. onResponse sorts the reply by its status string. On AUTH_FAIL it asks
 * ExtendLoginPresenter to refresh the login, and the result comes back through
 * onExtendLoginSuccess, which resends the same request, or through onExtendLoginFailure. request
 * must run before the login callbacks, because they reuse the stored service and request.
 */
package app.api.presenter;

import app.presenter.contract2.StoreListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.NamePageRequest;
import app.callback.MatchingBrandsView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.MatchingBrandsResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MatchingBrandsPresenter implements Callback<MatchingBrandsResponse> , ExtendLoginListener,StoreListener {
    ApiService api;
    NamePageRequest request;
    /**
     * Set by the first AUTH_FAIL and cleared by request, so each request gets at most one login
     * extension before the user is told to log in again.
     */
    private boolean loginExtended;

    MatchingBrandsView view;

    public MatchingBrandsPresenter(MatchingBrandsView view) {
        this.view  = view;
    }

    /**
     * Holds the latest call. It is replaced on each send, so onScreenPause cancels the current
     * one.
     */
    Call<MatchingBrandsResponse> call;
    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.MATCHING_BRANDS);

        view.onServerNetworkIssue(RequestType.MATCHING_BRANDS, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // A Retrofit Call can be enqueued only once, so a new call is built from the stored
        // request instead of reusing the old one.
        call = api.matchingBrands(request);
        call.enqueue(this);
    }
    @Override
    public void onFailure(Call<MatchingBrandsResponse> call, Throwable throwable) {

        view.dismissProgress(RequestType.MATCHING_BRANDS);
        view.onServerNetworkIssue(RequestType.MATCHING_BRANDS, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<MatchingBrandsResponse> call, Response<MatchingBrandsResponse> response) {

        if(response.isSuccessful()) {

            view.dismissProgress(RequestType.MATCHING_BRANDS);

            // The status is compared ignoring case, so "ok" and "OK" both count as success.
            if(response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onMatchingMerchantsSuccess(response.body().getData());
            } else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                if(loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Progress is left shown while login is extended. A resent call that again returns
                // AUTH_FAIL comes back through here and ends in onExtendLoginFailure.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // The stored user info is parsed from JSON on each AUTH_FAIL, and its auth key and
                // contact id form the login extension request.
                UserProfile userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id()));
            } else if(response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.MATCHING_BRANDS, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Any status other than OK, AUTH_FAIL or FAIL is reported as a server or network
                // issue rather than as an invalid response.
                view.onServerNetworkIssue(RequestType.MATCHING_BRANDS, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }

        } else {
            // isSuccessful is false outside HTTP 200 to 299, so a reply such as 500 lands here
            // with the generic message.
            view.dismissProgress(RequestType.MATCHING_BRANDS);
            view.onServerNetworkIssue(RequestType.MATCHING_BRANDS, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }
    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.MATCHING_BRANDS);
        // call is null until the first request, so this check lets a pause before any send pass
        // quietly. Retrofit reports a cancelled enqueued call through onFailure.
        if(call != null){
            call.cancel();
        }
    }

    @Override
    public void request(NamePageRequest request) {
        this.request  = request;
        loginExtended = false;

        view.showProgress(RequestType.MATCHING_BRANDS);

        // A new client and Retrofit instance are built on every request. The resulting service is
        // kept in api for a resend after login extension.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();

        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);

        api = retrofit.create(ApiService.class);

        call = api.matchingBrands(request);

        call.enqueue(this);
    }
}

/*
 * Looks up the cities that match a search string and reports them to a MatchingCitiesView, with
 * progress shown while the call runs. request stores the request, resets the retry flag, builds
 * the ApiService and enqueues the call, and onResponse routes the reply by its status. OK passes
 * the response data list to the view, FAIL means no city matched, and AUTH_FAIL starts one login
 * extension whose success resends the stored request on the same service. A second AUTH_FAIL tells
 * the user to log in again, and onScreenPause cancels the pending call.
 */
package com.zaldalor.punchorello.staging.matchingcities.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.matchingcities.request.MatchingCitiesRequest;
import com.zaldalor.punchorello.staging.matchingcities.request.MatchingCitiesResponse;
import com.zaldalor.punchorello.staging.matchingcities.view.MatchingCitiesView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchingCitiesPresenter implements MatchingCitiesRequester, ExtendLoginListener, Callback<MatchingCitiesResponse> {

    private MatchingCitiesView matchingCitiesView;

    /**
     * Created in request and reused on resend, so a login extension can only follow a request
     * call.
     */
    private ApiService apiService;
    /**
     * Latest enqueued call; replaced on resend so onScreenPause cancels the current one.
     */
    private Call<MatchingCitiesResponse> call;
    /**
     * Kept so the same lookup can be resent after the login is extended.
     */
    private MatchingCitiesRequest matchingCitiesRequest;
    /**
     * Caps login extension at one per request: a resend that again gets AUTH_FAIL finds it true
     * and reports failure instead of extending again.
     */
    private boolean loginExtended;

    public MatchingCitiesPresenter(MatchingCitiesView matchingCitiesView) {
        this.matchingCitiesView = matchingCitiesView;
    }

    @Override
    public void onExtendLoginFailure() {
        matchingCitiesView.dismissProgress(RequestType.MATCHING_CITIES);
        matchingCitiesView.onServerNetworkIssue(RequestType.MATCHING_CITIES, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Resend after a successful extension; progress is still showing because AUTH_FAIL did not
        // dismiss it.
        call = apiService.matchingCities(matchingCitiesRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<MatchingCitiesResponse> call, Throwable t) {
        matchingCitiesView.dismissProgress(RequestType.MATCHING_CITIES);
        matchingCitiesView.onServerNetworkIssue(RequestType.MATCHING_CITIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<MatchingCitiesResponse> call, Response<MatchingCitiesResponse> response) {
        if (response.isSuccessful()) {
            // Status comparison ignores case.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                matchingCitiesView.dismissProgress(RequestType.MATCHING_CITIES);
                // The list goes to the view as returned, including null if the reply had no data
                // field.
                matchingCitiesView.onSuccessMatchingCities(response.body().getData());
            }
            else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                if (loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Passing this routes the extension result back to onExtendLoginSuccess or
                // onExtendLoginFailure.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                String  validUserInfo = GlobalState.G.getValidUserInfo();
                // Credentials for the extension are read from the stored user profile JSON.
                UserProfile userInfo = new Gson().fromJson(validUserInfo, UserProfile.class);
                extendLoginContract.extendLogin(
                        new ExtendLoginRequest(
                                userInfo.getAuth_key(),
                                userInfo.getContact_id()));
            }
            else if (response.body().getStatus().equalsIgnoreCase("FAIL")){
                matchingCitiesView.dismissProgress(RequestType.MATCHING_CITIES);
                // FAIL is treated as an empty result rather than an error, so the view shows
                // no-city instead of a network message.
                matchingCitiesView.onNoCityFound();
            }
            else {
                // Unknown status values fall back to the generic server or network message.
                matchingCitiesView.dismissProgress(RequestType.MATCHING_CITIES);
                matchingCitiesView.onServerNetworkIssue(RequestType.MATCHING_CITIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx HTTP reply gets the same message as a transport failure.
            matchingCitiesView.dismissProgress(RequestType.MATCHING_CITIES);
            matchingCitiesView.onServerNetworkIssue(RequestType.MATCHING_CITIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        matchingCitiesView.dismissProgress(RequestType.MATCHING_CITIES);
        // call stays null until the first request.
        if (call != null) call.cancel();
    }

    @Override
    public void request(MatchingCitiesRequest matchingCitiesRequest) {
        this.matchingCitiesRequest = matchingCitiesRequest;
        // Reset so a new search can use its own login extension.
        loginExtended = false;
        matchingCitiesView.showProgress(RequestType.MATCHING_CITIES);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.matchingCities(matchingCitiesRequest);
        call.enqueue(this);
    }

}

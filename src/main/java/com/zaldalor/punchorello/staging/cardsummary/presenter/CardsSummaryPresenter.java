/*
 * Fetches the user's card counts through Retrofit and reports the outcome to a CardsSummaryView,
 * dismissing its progress on every final outcome. postDataForCardSummary stores the profile,
 * builds the ApiService and enqueues the call, and this class is its own callback. An OK status
 * delivers the counts. The first AUTH_FAIL after a post starts an extend-login request and, on
 * success, resends the same request once. Any other status becomes an invalid-response error, and
 * HTTP or transport failures become a generic network error.
 */
package com.zaldalor.punchorello.staging.cardsummary.presenter;

import app.request2.RequestType;
import app.rewards.model.UserProfile;
import app.rewards.model.ErrorInfo;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.cardsummary.model.CardsSummaryRequest;
import com.zaldalor.punchorello.staging.cardsummary.model.CardsSummaryResponse;
import com.zaldalor.punchorello.staging.cardsummary.view.CardsSummaryView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CardsSummaryPresenter
        implements CardsSummaryContract, Callback<CardsSummaryResponse>, ExtendLoginListener {

    /**
     * Latest enqueued call, kept so onScreenPause can cancel it; replaced on each post or retry.
     */
    Call<CardsSummaryResponse> call;

    private CardsSummaryView view;
    /**
     * Profile from the last post; onExtendLoginSuccess reuses its auth key and contact id for the
     * retry.
     */
    UserProfile userInfo;

    /**
     * Built in postDataForCardSummary, so onExtendLoginSuccess must only run after a post.
     */
    ApiService apiService;

    /**
     * Limits the extend-login retry to one per post; a second AUTH_FAIL falls through to
     * onInvalidResponse instead of looping.
     */
    private boolean loginExtended;

    public CardsSummaryPresenter(CardsSummaryView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        // Extending the login failed, so the user is told to log in again instead of retrying.
        view.dismissProgress(RequestType.CARDS_SUMMARY);
        view.onServerNetworkIssue(
                RequestType.CARDS_SUMMARY,
                new ErrorInfo("Please Logout and login again", "Please Logout and login again")
        );
    }

    @Override
    public void onExtendLoginSuccess() {
        // The retry sends the profile stored by the original post, not the one read from
        // GlobalState for the extend-login request.
        final CardsSummaryRequest card
                = new CardsSummaryRequest(userInfo.getAuth_key(), userInfo.getContact_id());
         call = apiService.cardsSummary(card);

        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<CardsSummaryResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CARDS_SUMMARY);
        view.onServerNetworkIssue(RequestType.CARDS_SUMMARY, new ErrorInfo(
                "Server/Network Issue",
                "Server/Network Issue"
        ));
    }

    @Override
    public void onResponse(Call<CardsSummaryResponse> call, Response<CardsSummaryResponse> response) {
        // A non-2xx HTTP status is treated like a transport failure and never inspects the body.
        if(response.isSuccessful()) {
            CardsSummaryResponse cardsSummaryResponse = response.body();
            if (cardsSummaryResponse.getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.CARDS_SUMMARY);
                view.onCardsSummarySuccess(response.body().getData());
            } else if (!loginExtended && cardsSummaryResponse.getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                loginExtended = true;
                ExtendLoginContract presenter = new ExtendLoginPresenter(this);
                // The extend-login credentials come from the profile stored in GlobalState, parsed
                // fresh from its JSON.
                UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                presenter.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
            } else {
                view.dismissProgress(RequestType.CARDS_SUMMARY);
                view.onInvalidResponse(RequestType.CARDS_SUMMARY,
                        new ErrorInfo(cardsSummaryResponse.getMessage(), cardsSummaryResponse.getStatus()));
            }
        }else {
            view.dismissProgress(RequestType.CARDS_SUMMARY);
            view.onServerNetworkIssue(RequestType.CARDS_SUMMARY,
                    new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CARDS_SUMMARY);
        // call is null until the first post, so a pause before any request only dismisses
        // progress.
        if(call != null) {
            call.cancel();
        }
    }

    @Override
    public void postDataForCardSummary(UserProfile userInfo) {

        this.userInfo = userInfo;
        // Reset so each new post may attempt one login extension again.
        loginExtended = false;
        // A new HTTP client, Retrofit instance and ApiService are built on every post.
        OkHttpClientFactory factory = new OkHttpClientFactory();
        OkHttpClient httpClient = factory.build();

        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);

        apiService = retrofit.create(ApiService.class);

        final CardsSummaryRequest card
                = new CardsSummaryRequest(userInfo.getAuth_key(), userInfo.getContact_id());
        call = apiService.cardsSummary(card);
        call.enqueue(this);
    }

}

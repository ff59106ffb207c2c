/*
 * Fetches a customer's gift-card history over Retrofit and reports the outcome to a
 * GiftCardHistoryView. requestGiftCardHistoryForCustomer stores the request, builds an ApiService
 * and enqueues the call with this presenter as its callback. onResponse branches on the body's
 * status string: OK delivers the items, FAIL reports the server message, and AUTH_FAIL starts one
 * login extension through ExtendLoginPresenter. The extension reports back through
 * onExtendLoginSuccess, which re-sends the stored request, or onExtendLoginFailure, which tells
 * the user to log in again. HTTP errors and transport failures both surface as a server/network
 * issue, and onScreenPause cancels whichever call is stored.
 */
package com.zaldalor.punchorello.staging.History.giftcard;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.History.giftcardview.GiftCardHistoryView;
import com.zaldalor.punchorello.staging.History.model.HistoryRequest;
import com.zaldalor.punchorello.staging.History.model.HistoryResponse;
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

public class GiftCardHistoryPresenter implements GiftCardHistoryPresenterContract, Callback<HistoryResponse>, ExtendLoginListener {

    private HistoryRequest request;
    private GiftCardHistoryView view;
    private ApiService apiService;
    private Call <HistoryResponse> call;
    /**
     * Guards the login extension so it runs at most once per request: a second AUTH_FAIL after an
     * extension ends in failure instead of extending again. It is reset at the start of each
     * requestGiftCardHistoryForCustomer.
     */
    private boolean loginExtended;

    public GiftCardHistoryPresenter( GiftCardHistoryView view ) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress( RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER );
        view.onServerNetworkIssue( RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER ,
                new ErrorInfo( "Please Logout and login again",
                        "Please Logout and login again" ) );
    }

    @Override
    public void onExtendLoginSuccess() {
         // Reuses the apiService and request stored by requestGiftCardHistoryForCustomer, so that
         // method must have run first. Storing the new call in the field lets onScreenPause cancel
         // the retry too.
         call = apiService.giftCardHistoryForCustomer(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure( Call <HistoryResponse> call, Throwable t) {
        view.dismissProgress( RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER );
        view.onServerNetworkIssue( RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER,
                new ErrorInfo( "Server/Network Issue", "Server/Network Issue" ) );
    }

    @Override
    public void onResponse( Call <HistoryResponse> call, Response<HistoryResponse> response ) {
        if ( response.isSuccessful( ) ) {
            // Status comparisons ignore case, so "ok" also matches. A status other than these
            // three reaches no branch, and no view method is called.
            if ( response.body( ).getStatus( ).equalsIgnoreCase( "OK" ) ) {
                view.dismissProgress( RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER );
                view.giftCardHistoryForCustomerSuccess( response.body().getData() );
            } else if ( response.body( ).getStatus( ).equalsIgnoreCase( "FAIL" ) ) {
                view.dismissProgress( RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER );
                // The server's message goes in as the first ErrorInfo argument and the raw status
                // as the second.
                view.onHistoryFinished( new ErrorInfo( response.body().getMessage(),
                                response.body( ).getStatus( ) ) );
            } else if ( response.body( ).getStatus( ).equalsIgnoreCase( "AUTH_FAIL" ) ) {
                // A second AUTH_FAIL for the same request arrives only after an extension has
                // already run, so it is reported as a failure.
                if ( loginExtended ) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // The presenter passes itself as the listener, so the extension's result comes
                // back to onExtendLoginSuccess or onExtendLoginFailure.
                ExtendLoginContract contract = new ExtendLoginPresenter(this);
                // The auth key and contact id used for the extension come from the stored user
                // profile JSON, parsed by Gson.
                UserProfile profile = new Gson().fromJson(GlobalState.G.getValidUserInfo(),
                        UserProfile.class);
                ExtendLoginRequest extendLoginRequest =
                        new ExtendLoginRequest(profile.getAuth_key(),profile.getContact_id());
                contract.extendLogin(extendLoginRequest);
            }
        } else {
            // Non-2xx HTTP responses are reported like transport failures.
            view.dismissProgress( RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER );
            view.onServerNetworkIssue( RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER,
                    new ErrorInfo( "Server/Network Issue", "Server/Network Issue" ) );
        }
    }

    @Override
    public void onScreenPause( ) {
        view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
        // call stays null until the first request has been sent.
        if(call != null){
            call.cancel();
        }
    }

    @Override
    public void requestGiftCardHistoryForCustomer(HistoryRequest request ) {
        this.request = request;
        loginExtended = false;
        view.showProgress( RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER );
        // Each request builds a fresh OkHttp client and Retrofit instance, and the resulting
        // service is kept for the retry in onExtendLoginSuccess.
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient client = clientFactory.build( );
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        apiService = retrofitFactory.build( client ).create( ApiService.class );
        call = apiService.giftCardHistoryForCustomer(request);
        call.enqueue(this);
    }
}

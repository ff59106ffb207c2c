/*
 * Sends a store rating as feedback through Retrofit and turns the result into progress and result
 * callbacks on the view. request builds a fresh HTTP client and ApiService, saves the request and
 * enqueues the call with this object as its callback. onResponse then sorts the reply by its
 * status text. An AUTH_FAIL status starts one session extension through ExtendLoginPresenter, and
 * onExtendLoginSuccess resends the saved request on the same ApiService, so request must run
 * before either extension callback.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.StoreRatingRequest;
import app.request2.RequestType;
import app.presenter.contract2.FeedbackListener;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.response.SendFeedbackResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedbackRequestPresenter implements FeedbackListener, ExtendLoginListener,Callback<SendFeedbackResponse> {
    /**
     * Receives the progress and result callbacks; this is the app.callback type, not the contract2
     * FeedbackListener that this class implements.
     */
    private app.callback.FeedbackListener view;

    /**
     * Built in request and reused by onExtendLoginSuccess for the retry.
     */
    private ApiService apiService;

    /**
     * Holds the latest enqueued call; each request or retry overwrites it, so onScreenPause
     * cancels only the newest one.
     */
    private Call<SendFeedbackResponse> pendingCall;

    /**
     * Kept so the retry after a session extension can resend the same payload.
     */
    private StoreRatingRequest feedbackRequest;

    /**
     * Set on the first AUTH_FAIL of a request; a second AUTH_FAIL while it is set ends the attempt
     * instead of extending again.
     */
    private boolean loginExtended;

    public FeedbackRequestPresenter(app.callback.FeedbackListener view)
    {
        this.view=view;
    }

    /**
     * Ends the attempt when the session could not be extended, or when the server still answers
     * AUTH_FAIL after one extension, by hiding progress and asking the user to log in again.
     */
    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.SEND_FEEDBACK);

        view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ErrorInfo("Please Logout and login again","Please Logout and login again"));

    }

    /**
     * Needs apiService and feedbackRequest from an earlier request call. The progress shown by
     * request is still visible here, because the AUTH_FAIL branch does not dismiss it.
     */
    @Override
    public void onExtendLoginSuccess() {

        // retry the feedback request after the session was extended
        pendingCall=apiService.sendFeedback(feedbackRequest);
        // The reply returns to onResponse with loginExtended still true, so another AUTH_FAIL goes
        // to onExtendLoginFailure.
        pendingCall.enqueue(this);
    }

    @Override
    public void onScreenPause() {

        view.dismissProgress(RequestType.SEND_FEEDBACK);

        // Null until the first request.
        if (pendingCall!=null)
        {
            pendingCall.cancel();
        }
    }

    @Override
    public void request(StoreRatingRequest feedbackRequest) {

        this.feedbackRequest=feedbackRequest;

        // Each new request gets its own single session-extension attempt.
        loginExtended=false;

        view.showProgress(RequestType.SEND_FEEDBACK);

        // A new OkHttpClient, Retrofit instance and ApiService are built on every request.
        OkHttpClientFactory okHttpClientFactory=new OkHttpClientFactory();

        OkHttpClient httpClient=okHttpClientFactory.build();

        RetrofitFactory retrofitFactory=new RetrofitFactory();

        Retrofit retrofit=retrofitFactory.build(httpClient);

        apiService=retrofit.create(ApiService.class);

        pendingCall=apiService.sendFeedback(feedbackRequest);

        // Asynchronous; the outcome arrives in onResponse or onFailure on this object.
        pendingCall.enqueue(this);

    }

    @Override
    public void onResponse(Call<SendFeedbackResponse> call, Response<SendFeedbackResponse> response) {

       // Only HTTP success codes reach the status checks; other codes fall to the generic
       // network-issue branch.
       if (response.isSuccessful())
       {
           // Matching ignores case, so ok or Ok also count. Even on success, the body's message
           // and status reach the view in an ErrorInfo.
           if (response.body().getStatus().equalsIgnoreCase("OK"))
           {
               view.dismissProgress(RequestType.SEND_FEEDBACK);

               view.onSendFeedBackSuccess(RequestType.SEND_FEEDBACK,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
           }
           else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL"))
           {
               // Example: request, AUTH_FAIL sets the flag and extends, retry, AUTH_FAIL again
               // lands here and ends with the log-in-again message.
               if (loginExtended)
               {
                   onExtendLoginFailure();
                   return;
               }
               // Set before the extension starts, so the retried reply sees it.
               loginExtended=true;
               // This presenter is passed in as the listener, so the outcome returns through
               // onExtendLoginSuccess or onExtendLoginFailure.
               ExtendLoginContract extendLoginContract=new ExtendLoginPresenter(this);
               // The auth key and contact id come from the JSON returned by
               // GlobalState.G.getValidUserInfo(), which Gson parses into a UserProfile.
               UserProfile userProfile=new Gson().fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);
               extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id()));
           }
           else if (response.body().getStatus().equalsIgnoreCase("FAIL"))
           {
               view.dismissProgress(RequestType.SEND_FEEDBACK);

               view.onInvalidResponse(RequestType.SEND_FEEDBACK,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
           }
           else
           {
               // Any other status gets the fixed generic text, not the server message.
               view.dismissProgress(RequestType.SEND_FEEDBACK);

               view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
           }
       }
       else
       {
           view.dismissProgress(RequestType.SEND_FEEDBACK);

           view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
       }

    }

    @Override
    public void onFailure(Call<SendFeedbackResponse> call, Throwable t) {

        // Transport errors get the same generic report as non-success HTTP codes.
        view.dismissProgress(RequestType.SEND_FEEDBACK);

        view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ErrorInfo("Server/Network Issue","Server/Network Issue"));

    }
}

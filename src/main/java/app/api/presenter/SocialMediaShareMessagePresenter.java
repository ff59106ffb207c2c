/*
 * Fetches the social media share message for a ContactAuthRequest and reports it to a
 * SocialMediaShareMessageView, tagging every view call with
 * RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE. request creates the Retrofit service, keeps it and
 * the request in fields, and enqueues the call with this object as its callback. onResponse passes
 * data on OK and reports FAIL or unknown statuses as invalid responses. On AUTH_FAIL it runs one
 * login extension through ExtendLoginPresenter, whose success resends the stored request and whose
 * failure asks the user to log in again. request must come first, because the login callbacks
 * reuse api and request.
 */
package app.api.presenter;

import app.presenter.contract2.LoyaltyListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.ContactAuthRequest;
import app.callback.SocialMediaShareMessageView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.GetSocialMediaShareMessageResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SocialMediaShareMessagePresenter implements LoyaltyListener, Callback<GetSocialMediaShareMessageResponse>,ExtendLoginListener {

    private SocialMediaShareMessageView view;
    ContactAuthRequest request;
    /**
     * Cleared by request and set by the first AUTH_FAIL, which limits each request to one login
     * extension.
     */
    private boolean loginExtended;
    ApiService api;

    public SocialMediaShareMessagePresenter(SocialMediaShareMessageView view) {
        this.view  = view;
    }

    /**
     * The current call, kept so onScreenPause can cancel it. It is replaced by the resend after
     * login extension.
     */
    Call<GetSocialMediaShareMessageResponse> call;


    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE);

        view.onServerNetworkIssue(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {

        // A Retrofit call runs only once, so the resend wraps the stored request in a new call.
        call = api.getSocialMediaShareMessage(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<GetSocialMediaShareMessageResponse> call, Throwable throwable) {
        // Transport failures such as timeouts arrive here rather than in onResponse.
        view.dismissProgress(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE);

        view.onServerNetworkIssue(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<GetSocialMediaShareMessageResponse> call, Response<GetSocialMediaShareMessageResponse> response) {

        if(response.isSuccessful()) {

            view.dismissProgress(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE);

            if(response.body().getStatus().equalsIgnoreCase("OK")) {
                // On OK the view receives the data and an ErrorInfo with the server message and
                // status. The status match ignores case.
                view.onGetSocialMediaShareMessageSuccess(response.body().getData(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if(response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                if(loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Progress is not dismissed on this path. The resent response or
                // onExtendLoginFailure does that. A second AUTH_FAIL ends in onExtendLoginFailure.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // Gson parses the stored user info into a UserProfile. Its auth key and contact id
                // are what the extension request carries.
                UserProfile userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id()));
            } else {
                // Statuses other than OK, FAIL and AUTH_FAIL are reported as invalid responses
                // with the server's message.
                view.onInvalidResponse(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }

        } else {
            // HTTP codes outside 200 to 299 take this branch and get the generic server or network
            // text.
            view.dismissProgress(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE);
            view.onServerNetworkIssue(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
            view.dismissProgress(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE);
            // call is null before the first request, so the check lets an early pause pass.
            // Retrofit reports a cancelled enqueued call through onFailure.
            if(call != null){
                call.cancel();
            }
    }
    @Override
    public void request(ContactAuthRequest request) {

        this.request  = request;
        // Reset so a new request gets its own single login extension.
        loginExtended = false;

        view.showProgress(RequestType.GET_SOCIAL_MEDIA_SHARE_MESSAGE);

        // The client and Retrofit instance are rebuilt on each request. Only the service is kept,
        // in api, for a resend after login extension.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();

        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);

        api = retrofit.create(ApiService.class);

        call = api.getSocialMediaShareMessage(request);

        call.enqueue(this);

    }

}

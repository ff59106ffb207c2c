/*
 * Handles the reply to a share message request for a ShareMessageView, tagging every view call
 * with RequestType.GET_SHARE_MESSAGE. As Retrofit's callback, onResponse dispatches on the body's
 * status: OK passes data and message to the view, FAIL and unknown statuses go to
 * onInvalidResponse, and AUTH_FAIL starts a login extension. onExtendLoginSuccess builds its call
 * from the package-visible api and request fields, so those must hold values before a login
 * extension completes. onScreenPause hides progress and cancels the current call.
 */
package app.api.presenter;

import app.presenter.contract2.BaseListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.RewardCardRequest;
import app.callback.ShareMessageView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.GetShareMessageResponse;
import com.zaldalor.wiring.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareMessagePresenter implements BaseListener, Callback<GetShareMessageResponse>,ExtendLoginListener {

    private ShareMessageView view;
    RewardCardRequest request;
    ApiService api;

    public ShareMessagePresenter(ShareMessageView view) {
        this.view  = view;
    }

    /**
     * Replaced on each resend, so onScreenPause cancels the latest call.
     */
    Call<GetShareMessageResponse> call;

    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.GET_SHARE_MESSAGE);

        view.onServerNetworkIssue(RequestType.GET_SHARE_MESSAGE, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {

        // Retrofit calls are single-use, so a fresh call is made from the stored request.
        call = api.getShareMessage(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<GetShareMessageResponse> call, Throwable throwable) {
        view.dismissProgress(RequestType.GET_SHARE_MESSAGE);

        view.onServerNetworkIssue(RequestType.GET_SHARE_MESSAGE, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<GetShareMessageResponse> call, Response<GetShareMessageResponse> response) {

        if(response.isSuccessful()) {

            // Progress is dismissed for every 2xx reply before the status is read, including
            // AUTH_FAIL.
            view.dismissProgress(RequestType.GET_SHARE_MESSAGE);

            if(response.body().getStatus().equalsIgnoreCase("OK")) {
                // Along with the data, the view gets an ErrorInfo holding the server message and
                // status.
                view.onGetShareMessageSuccess(response.body().getData(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if(response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.GET_SHARE_MESSAGE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // The stored user info is parsed with Gson. Its auth key and contact id form the
                // extension request, and success resends through onExtendLoginSuccess.
                UserProfile userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id()));
            } else {
                // Unknown statuses are reported as invalid responses carrying the server's
                // message. A non-2xx reply gets the generic network text instead.
                view.onInvalidResponse(RequestType.GET_SHARE_MESSAGE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }

        } else {
            // Codes outside 200 to 299, such as 503, end here without the body being read.
            view.dismissProgress(RequestType.GET_SHARE_MESSAGE);
            view.onServerNetworkIssue(RequestType.GET_SHARE_MESSAGE, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
            view.dismissProgress(RequestType.GET_SHARE_MESSAGE);
            // The check covers a pause before any call has been made. Retrofit reports a cancelled
            // enqueued call through onFailure.
            if(call != null){
                call.cancel();
            }
    }

}

/*
 * Fetches the archived reward cards for a MyArchiveView over Retrofit and turns each reply into
 * view callbacks. request builds a fresh client and ApiService, stores the request and enqueues
 * the call; onResponse then chooses a path by the body's status. On AUTH_FAIL it extends the login
 * through ExtendLoginPresenter and, on success, resends the stored request on the same apiService,
 * so onExtendLoginSuccess relies on request having run first. The loginExtended flag, reset by
 * each request, makes a second AUTH_FAIL report failure instead of extending again.
 */
package com.zaldalor.punchorello.staging.myarchive.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.myarchive.model.ArchiveRequest;
import com.zaldalor.punchorello.staging.myarchive.model.ArchiveResponse;
import com.zaldalor.punchorello.staging.myarchive.view.MyArchiveView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyArchivePresenterImpl implements MyArchivePresenter, ExtendLoginListener, Callback<ArchiveResponse> {

    private MyArchiveView view;
    private ApiService apiService;
    /**
     * Kept so that the same request can be resent after the login is extended.
     */
    private ArchiveRequest archiveRequest;
    /**
     * The call in flight, replaced on each send; onScreenPause cancels it.
     */
    private Call<ArchiveResponse> call;
    private boolean loginExtended;

    public MyArchivePresenterImpl(MyArchiveView view) {
        this.view = view;
    }

    /**
     * Also reached when a resent request fails authentication again; the user is told to log out
     * and log back in.
     */
    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.MY_ARCHIVE);
        view.onServerNetworkIssue(RequestType.MY_ARCHIVE, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    /**
     * Reuses the apiService built in request; the reply returns to onResponse with loginExtended
     * still true.
     */
    @Override
    public void onExtendLoginSuccess() {
        call = apiService.myArchive(archiveRequest);
        call.enqueue(this);
    }

    /**
     * Retrofit calls this for transport errors and for cancelled calls, so a cancel from
     * onScreenPause also ends here.
     */
    @Override
    public void onFailure(Call<ArchiveResponse> call, Throwable t) {
        view.dismissProgress(RequestType.MY_ARCHIVE);
        view.onServerNetworkIssue(RequestType.MY_ARCHIVE, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    /**
     * A non-2xx reply counts as a server issue. For a 2xx reply, OK delivers the data, FAIL with
     * an empty list means no cards, FAIL otherwise is an invalid response, and any other status is
     * a server issue.
     */
    @Override
    public void onResponse(Call<ArchiveResponse> call, Response<ArchiveResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.MY_ARCHIVE);
                view.onMyArchiveSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Session expired: extend the login, then retry the request on success
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // The credentials come from the stored profile, not from archiveRequest.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.MY_ARCHIVE);
                // data [] leads to onNoRewardCards, while a null data list leads to
                // onInvalidResponse.
                if (response.body().getData() != null && response.body().getData().size() == 0) {
                    view.onNoRewardCards(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                }else {
                    view.dismissProgress(RequestType.MY_ARCHIVE);
                    view.onInvalidResponse(RequestType.MY_ARCHIVE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                }
            } else {
                view.dismissProgress(RequestType.MY_ARCHIVE);
                view.onServerNetworkIssue(RequestType.MY_ARCHIVE, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.MY_ARCHIVE);
            view.onServerNetworkIssue(RequestType.MY_ARCHIVE, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Each call builds a new OkHttp client and ApiService and clears loginExtended, so every fresh
     * request gets one login extension.
     */
    @Override
    public void request(ArchiveRequest request) {
        this.archiveRequest = request;
        loginExtended = false;
        view.showProgress(RequestType.MY_ARCHIVE);
        OkHttpClient client = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(client).create(ApiService.class);
        call = apiService.myArchive(request);
        call.enqueue(this);
    }

    /**
     * Before the first request, call is null and only the progress is dismissed.
     */
    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.MY_ARCHIVE);
        if (call != null)
            call.cancel();
    }
}

/*
 * Fetches the list of states for a StatesRequest through Retrofit and reports it to a
 * StateListView. request builds an ApiService and enqueues the call with this object as its
 * callback. onResponse sorts the reply by status. An AUTH_FAIL starts one session extension, and
 * if that succeeds, the saved request is resent on the same ApiService. Unlike the feedback
 * presenter, onResponse hides progress before it looks at the reply.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.presenter.contract2.StatesListener;
import app.callback.StateListView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.response.StatesRequest;
import com.zaldalor.response.StatesResponse;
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

public class StatesRequestPresenter implements StatesListener, ExtendLoginListener,Callback<StatesResponse> {

    private ApiService apiService;

    /**
     * Latest enqueued call; each request or retry overwrites it.
     */
    private Call<StatesResponse> pendingCall;

    /**
     * Kept for the resend after a session extension.
     */
    private StatesRequest statesRequest;

    /**
     * Set on the first AUTH_FAIL of a request; a second AUTH_FAIL while it is set goes to
     * onExtendLoginFailure.
     */
    private boolean loginExtended;

    private StateListView view;

    public StatesRequestPresenter(StateListView view)
    {
        this.view=view;
    }

    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.STATES);

        view.onServerNetworkIssue(RequestType.STATES, new ErrorInfo("Please Logout and login again","Please Logout and login again"));

    }

    /**
     * Reuses apiService and statesRequest from the last request call. Progress is not shown again
     * for this retry, because onResponse already dismissed it.
     */
    @Override
    public void onExtendLoginSuccess() {

        pendingCall= apiService.states(statesRequest);
        pendingCall.enqueue(StatesRequestPresenter.this);

    }

    /**
     * Hides progress and, once a call has been enqueued, cancels the most recent one.
     */
    @Override
    public void onScreenPause() {

        view.dismissProgress(RequestType.STATES);

        if (pendingCall!=null)
        {
            pendingCall.cancel();
        }
    }

    @Override
    public void request(StatesRequest statesRequest) {

        this.statesRequest=statesRequest;

        // Clearing the flag gives each request one fresh extension attempt.
        loginExtended=false;

        view.showProgress(RequestType.STATES);

        // A new client, Retrofit instance and ApiService are built on every request.
        OkHttpClientFactory okHttpClientFactory=new OkHttpClientFactory();

        OkHttpClient httpClient=okHttpClientFactory.build();

        RetrofitFactory retrofitFactory=new RetrofitFactory();

        Retrofit retrofit=retrofitFactory.build(httpClient);

        apiService=retrofit.create(ApiService.class);

        pendingCall=apiService. states(statesRequest);

        // Results arrive asynchronously in onResponse or onFailure.
        pendingCall.enqueue(StatesRequestPresenter.this);

    }

    @Override
    public void onResponse(Call<StatesResponse> call, Response<StatesResponse> response) {

        // Runs for every reply, AUTH_FAIL included, so the retry after a session extension runs
        // with no progress indicator.
        view.dismissProgress(RequestType.STATES);

        if (response.isSuccessful())
        {
            // OK counts as success only with a non-empty data list; OK with an empty list is
            // reported as an invalid response carrying the server message.
            if (response.body().getStatus().equalsIgnoreCase("OK") && !response.body().getData().isEmpty())
            {
                view.onStatesLoadSuccess(response.body().getData());
            }
            else if (response.body().getStatus().equalsIgnoreCase("OK") && response.body().getData().isEmpty())
            {
                view.onInvalidResponse(RequestType.STATES,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
            else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL"))
            {
                // A second AUTH_FAIL after one extension ends the attempt with the log-in-again
                // message.
                if (loginExtended)
                {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended=true;
                // This presenter is the listener, so the extension result returns through
                // onExtendLoginSuccess or onExtendLoginFailure.
                ExtendLoginContract extendLoginContract=new ExtendLoginPresenter(this);
                // The auth key and contact id are read from the user JSON that Gson parses from
                // GlobalState.G.getValidUserInfo().
                UserProfile userProfile=new Gson().fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id()));
            }
            else if (response.body().getStatus().equalsIgnoreCase("FAIL"))
            {
                view.onInvalidResponse(RequestType.STATES,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
        }
        else
        {
            // Non-success HTTP codes get fixed generic text rather than any server message.
            view.onServerNetworkIssue(RequestType.STATES, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }

    }

    @Override
    public void onFailure(Call<StatesResponse> call, Throwable t) {

        // Transport errors are reported the same way as non-success HTTP codes.
        view.dismissProgress(RequestType.STATES);

        view.onServerNetworkIssue(RequestType.STATES, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }
}

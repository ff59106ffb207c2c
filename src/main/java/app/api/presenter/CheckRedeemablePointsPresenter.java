/*
 * Handles replies to a redeemable-points check made through Retrofit and forwards them to
 * CheckRedeemablePointsView, tagged CHECK_REDEEMABLE_POINTS. Both OK and FAIL bodies go to
 * checkRedeemablePointsSuccess, which leaves it to the view to read the status. On AUTH_FAIL the
 * presenter stores the call and asks ExtendLoginPresenter to renew the session. If the renewal
 * succeeds, it enqueues a clone of the stored call so the same request is sent again; if it fails,
 * it asks the user to log in again. onScreenPause cancels the stored call.
 */
package app.api.presenter;

import static app.request2.RequestType.CHECK_REDEEMABLE_POINTS;
import static com.zaldalor.custom.GlobalState.G;

import app.presenter.contract2.PlainListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.PointsRequest;
import app.callback.CheckRedeemablePointsView;

import com.google.gson.Gson;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.response.CheckRedeemablePointsResponse;
import com.zaldalor.wiring.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckRedeemablePointsPresenter implements Callback<CheckRedeemablePointsResponse>, PlainListener, ExtendLoginListener {
    /**
     * The call to cancel on pause and to clone after renewal; onResponse sets it from the call
     * that returned AUTH_FAIL.
     */
    Call<CheckRedeemablePointsResponse> call;
    private CheckRedeemablePointsView view;
    private ApiService apiService;
    private PointsRequest request;

    public CheckRedeemablePointsPresenter(CheckRedeemablePointsView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(CHECK_REDEEMABLE_POINTS);
        view.onServerNetworkIssue(CHECK_REDEEMABLE_POINTS, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // clone() gives a fresh call with the same request. It is needed because the stored call
        // has already been executed, and a Retrofit call runs once.
        call = call.clone();
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<CheckRedeemablePointsResponse> call, Throwable t) {
        view.dismissProgress(CHECK_REDEEMABLE_POINTS);
        view.onServerNetworkIssue(CHECK_REDEEMABLE_POINTS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<CheckRedeemablePointsResponse> call, Response<CheckRedeemablePointsResponse> response) {
        if (response.isSuccessful()) {
            // OK and FAIL both dismiss progress and pass the whole body to the same view method.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(CHECK_REDEEMABLE_POINTS);
                view.checkRedeemablePointsSuccess(response.body());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(CHECK_REDEEMABLE_POINTS);
                view.checkRedeemablePointsSuccess(response.body());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Session expired: renew the login, then the request is sent again in onExtendLoginSuccess
                this.call = call;
                // Progress stays shown during the renewal; it is dismissed when the resent call's
                // reply or the renewal failure arrives.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                UserProfile userProfile = new Gson().fromJson(G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            }
        } else {
            // A non-2xx HTTP code dismisses progress and reports a generic server or network
            // issue.
            view.dismissProgress(CHECK_REDEEMABLE_POINTS);
            view.onServerNetworkIssue(CHECK_REDEEMABLE_POINTS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(CHECK_REDEEMABLE_POINTS);
        if (call != null) {
            call.cancel();
        }
    }


}

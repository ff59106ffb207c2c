/*
 * Looks up a receipt's pin code for a gift card tip request and reports it to a
 * ReceiptPinCodeView. getReceiptPinCode saves the request and API service, clears the retry flag,
 * shows progress and enqueues the call. OK passes the receipt detail to the view, and AUTH_FAIL
 * starts one login extension whose success resends the saved request. Every other status, FAIL
 * included, goes to onInvalidResponse with the server's message and status. onScreenPause only
 * cancels the current call and does not touch progress.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.presenter.contract2.ReceiptPinListener;
import app.request2.RequestType;
import app.settings.GiftCardTipRequest;
import app.callback.ReceiptPinCodeView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.GetReceiptPinCodeResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiptPinCodePresenter implements Callback<GetReceiptPinCodeResponse>, ReceiptPinListener, ExtendLoginListener {
    ReceiptPinCodeView view;
    ApiService apiService;
    Call<GetReceiptPinCodeResponse> call;
    /**
     * Saved for the resend after a login extension.
     */
    GiftCardTipRequest request;
    /**
     * Reset for each new lookup so that each one gets one extension attempt.
     */
    private boolean loginExtended;

    public ReceiptPinCodePresenter(ReceiptPinCodeView view) {
        this.view = view;
    }

    @Override
    public void getReceiptPinCode(GiftCardTipRequest giftCardTipRequest) {
        request = giftCardTipRequest;
        loginExtended = false;
        view.showProgress(RequestType.GET_RECEIPT_PIN_CODE);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.getReceiptPinCode(giftCardTipRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<GetReceiptPinCodeResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_RECEIPT_PIN_CODE);
        view.onServerNetworkIssue(RequestType.GET_RECEIPT_PIN_CODE, new ErrorInfo("", ""));
    }

    @Override
    public void onResponse(Call<GetReceiptPinCodeResponse> call, Response<GetReceiptPinCodeResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.GET_RECEIPT_PIN_CODE);
                view.getReceiptPinCodeSuccess(response.body().getReceiptDetail());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // A second AUTH_FAIL after an extension ends with the logout message instead of
                // extending again.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // Credentials come from the user info JSON in GlobalState.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                ExtendLoginRequest req = new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id());
                extendLoginContract.extendLogin(req);
            } else {
                // Covers FAIL and any unrecognized status alike, forwarding the body's own message
                // and status.
                view.dismissProgress(RequestType.GET_RECEIPT_PIN_CODE);
                view.onInvalidResponse(RequestType.GET_RECEIPT_PIN_CODE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.GET_RECEIPT_PIN_CODE);
            view.onServerNetworkIssue(RequestType.GET_RECEIPT_PIN_CODE, new ErrorInfo("",""));
        }

    }

    @Override
    public void onScreenPause() {
        // A call cancelled before it completes is reported through onFailure, which dismisses
        // progress.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // Requires getReceiptPinCode to have run so that apiService and request are set. Replacing
        // call lets a pause cancel the resend.
        call = apiService.getReceiptPinCode(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // Dismisses the progress that stays shown while the extension runs, since the AUTH_FAIL
        // branch does not dismiss it.
        view.dismissProgress(RequestType.GET_RECEIPT_PIN_CODE);
        view.onServerNetworkIssue(RequestType.GET_RECEIPT_PIN_CODE, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }
}

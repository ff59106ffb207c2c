/*
 * Loads gift cards for a paged search request and reports them to a GiftCardView. getGiftCard
 * saves the request, clears the retry flag, shows progress and enqueues the call. OK hands the
 * cards to the view, FAIL is shown as no result, and AUTH_FAIL triggers a single login extension
 * whose success resends the saved request. onScreenPause cancels the current call, and onFailure
 * stays silent about that cancellation.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.presenter.contract2.GiftCardListener;
import app.request2.RequestType;
import app.settings.PageSearchRequest;
import app.callback.GiftCardView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.GetGiftCardResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftCardPresenter implements GiftCardListener, Callback<GetGiftCardResponse>, ExtendLoginListener {
    private GiftCardView view;
    private ApiService apiService;
    private PageSearchRequest request;
    private boolean loginExtended;
    /**
     * Reassigned by getGiftCard and by the resend after a login extension.
     */
    Call<GetGiftCardResponse> call;

    public GiftCardPresenter(GiftCardView view) {
        this.view = view;
    }

    @Override
    public void getGiftCard(PageSearchRequest pageSearchRequest) {
        request = pageSearchRequest;
        // Each new search gets one fresh extension attempt.
        loginExtended = false;
        view.showProgress(RequestType.GET_GIFT_CARD);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.getGiftCardResponse(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginSuccess() {
        // Uses the apiService and request set by getGiftCard, so getGiftCard must have run first.
        call = apiService.getGiftCardResponse(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        view.onServerNetworkIssue(RequestType.GET_GIFT_CARD, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onFailure(Call<GetGiftCardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        // Retrofit reports a cancelled call through onFailure. Checking isCanceled stops a screen
        // pause from showing an error, while progress is still dismissed.
        if (!call.isCanceled()) {
            // Transport failures go to onInvalidResponse here rather than onServerNetworkIssue.
            view.onInvalidResponse(RequestType.GET_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onResponse(Call<GetGiftCardResponse> call, Response<GetGiftCardResponse> response) {

        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.getGiftCardSuccess(response.body().getCards());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                // FAIL is treated as an empty search, and the server's message and status are
                // passed to noResult.
                view.noResult(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // If the resend after an extension also gets AUTH_FAIL, the flow ends with the
                // logout message instead of extending again.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // Credentials for the extension come from the user info JSON in GlobalState.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                ExtendLoginRequest req = new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id());
                extendLoginContract.extendLogin(req);
            }
        } else {
            view.dismissProgress(RequestType.GET_GIFT_CARD);
            view.onServerNetworkIssue(RequestType.GET_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        if (call != null) {
            call.cancel();
        }
    }
}

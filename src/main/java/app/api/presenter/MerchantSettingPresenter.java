/*
 * Fetches merchant settings with no request body and hands the result to a LoginRequester.
 * onGetMerchant builds a fresh client and service and enqueues the call. onResponse passes the
 * whole body to onSuccess only when the HTTP code is 2xx and the status is OK. Every other
 * outcome, including a transport failure, reaches onInvalidResponse with the same generic message,
 * and no progress indicator is shown or dismissed.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.presenter.contract2.MerchantListener;
import app.request2.RequestType;
import app.callback.LoginRequester;

import com.zaldalor.response.GetMerchantSettingResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantSettingPresenter implements MerchantListener, Callback<GetMerchantSettingResponse> {
    /**
     * Receives the success body and every error.
     */
    LoginRequester view;
    ApiService apiService;
    Call<GetMerchantSettingResponse> call;

    public MerchantSettingPresenter(LoginRequester requestAccessPresenter) {
        view = requestAccessPresenter;
    }

    @Override
    public void onGetMerchant() {
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.onGetMerchantSetting();
        call.enqueue(this);
    }


    @Override
    public void onFailure(Call<GetMerchantSettingResponse> call, Throwable t) {
        view.onInvalidResponse(RequestType.GET_MERCHANT_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<GetMerchantSettingResponse> call, Response<GetMerchantSettingResponse> response) {

        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onSuccess(response.body());
            } else {
                view.onInvalidResponse(RequestType.GET_MERCHANT_SETTING, new ErrorInfo( "Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.onInvalidResponse(RequestType.GET_MERCHANT_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }


    }

    @Override
    public void onScreenPause() {
        // Retrofit reports an enqueued call that is cancelled before completing through onFailure,
        // which here shows the generic error.
        if (call != null) {
            call.cancel();
        }
    }
}

/*
 * Fetches business categories for a code request and routes the outcome to a BusinessCategoryView.
 * request shows progress, builds a fresh HTTP client and API service, and enqueues the call with
 * this object as its callback. onResponse or onFailure then dismisses progress and picks one view
 * result method. onScreenPause dismisses progress and cancels whatever call is in flight.
 */
package app.api.presenter;

import app.rewards.model.ErrorInfo;
import app.presenter.contract2.RewardListener;
import app.request2.RequestType;
import app.settings.CodeRequest;
import app.callback.BusinessCategoryView;

import com.zaldalor.response.GetBusinessCategoryResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessCategoryPresenter implements RewardListener, Callback<GetBusinessCategoryResponse> {
    /**
     * Kept so onScreenPause can cancel it; it is null until request has run once and is replaced
     * by each later request.
     */
    private Call<GetBusinessCategoryResponse> call;
    private BusinessCategoryView view;

    public BusinessCategoryPresenter(BusinessCategoryView view) {
        this.view = view;
    }

    @Override
    public void onFailure(Call<GetBusinessCategoryResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
        view.onServerNetworkIssue(RequestType.GET_BUSINESS_CATEGORY, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<GetBusinessCategoryResponse> call, Response<GetBusinessCategoryResponse> response) {
        // A non-2xx HTTP code skips body parsing and is reported as a server/network issue, the
        // same as a transport failure.
        if (response.isSuccessful()) {
            // Status matching ignores case, so "ok" or "Ok" also counts as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
                view.onGetBusinessCategorySuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
                // A FAIL with a present but empty data list means no cards. Data of size 0 goes to
                // onNoBusinessCard, while null data or, say, three entries goes to
                // onInvalidResponse with the server's message and status.
                if (response.body().getData()!=null&&response.body().getData().size()==0){
                    view.onNoBusinessCard(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                }else {
                    view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
                    view.onInvalidResponse(RequestType.GET_BUSINESS_CATEGORY, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                }
            } else {
                // Any other status string is treated like a transport failure and gets the generic
                // message.
                view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
                view.onServerNetworkIssue(RequestType.GET_BUSINESS_CATEGORY, new ErrorInfo( "Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
            view.onServerNetworkIssue(RequestType.GET_BUSINESS_CATEGORY, new ErrorInfo( "Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
        // Guards the case where the screen pauses before request has ever been called.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(CodeRequest codeRequest) {
        view.showProgress(RequestType.GET_BUSINESS_CATEGORY);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        // A new client and service are built on every request, so nothing is carried over between
        // calls.
        ApiService apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.getBusinessCategory(codeRequest);
        call.enqueue(this);
    }
}

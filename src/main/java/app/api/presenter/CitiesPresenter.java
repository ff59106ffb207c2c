/*
 * Fetches the city list for a country and state code through Retrofit and reports the outcome to
 * CitiesView under the CITIES tag. postDataForCity shows progress, builds a fresh client and
 * ApiService, stores the call and enqueues it with this object as its callback. onResponse or
 * onFailure then dismisses progress and delivers either the data or an ErrorInfo. onScreenPause
 * dismisses progress and cancels the stored call, if there is one.
 */
package app.api.presenter;

import static app.request2.RequestType.CITIES;

import app.presenter.contract2.CityListener;
import app.rewards.model.ErrorInfo;
import app.settings.CitiesRequest;
import app.callback.CitiesView;

import com.zaldalor.response.CitiesResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CitiesPresenter implements CityListener, Callback<CitiesResponse> {
    /**
     * Set only by postDataForCity and null until the first request, which is why onScreenPause
     * checks it.
     */
    Call<CitiesResponse> call;
    private CitiesView view;
    private ApiService apiService;

    public CitiesPresenter(CitiesView view) {
        this.view = view;
    }

    @Override
    public void onFailure(Call<CitiesResponse> call, Throwable t) {
        view.dismissProgress(CITIES);
        view.onServerNetworkIssue(CITIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> response) {
        if (response.isSuccessful()) {
            view.dismissProgress(CITIES);
            // OK delivers getData(). FAIL goes to onInvalidResponse and any other status to
            // onServerNetworkIssue, both carrying the server's message and status.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onCityLoadSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(CITIES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.onServerNetworkIssue(CITIES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // A non-2xx code gets a fixed message, since the body is not read.
            view.dismissProgress(CITIES);
            view.onServerNetworkIssue(CITIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(CITIES);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void postDataForCity(CitiesRequest request) {
        view.showProgress(CITIES);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.citiesList(request);
        call.enqueue(this);
    }
}

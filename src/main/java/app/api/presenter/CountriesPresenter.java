/*
 * Loads the country list through Retrofit and reports to CountriesView under the COUNTRIES tag.
 * requestCountries takes no input: it shows progress, builds a new OkHttp client, Retrofit
 * instance and ApiService, stores the call and enqueues it with this presenter as its callback.
 * onResponse dismisses progress and passes getData() on OK, or otherwise an ErrorInfo built from
 * the body. HTTP errors and transport failures get a fixed server or network message.
 * onScreenPause dismisses progress and cancels the stored call.
 */
package app.api.presenter;

import static app.request2.RequestType.COUNTRIES;

import app.presenter.contract2.CountriesListener;
import app.rewards.model.ErrorInfo;
import app.callback.CountriesView;

import com.zaldalor.response.CountriesResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CountriesPresenter implements CountriesListener, Callback<CountriesResponse> {
    /**
     * Null until requestCountries runs; onScreenPause checks for that before cancelling.
     */
    Call<CountriesResponse> call;
    ApiService apiService;
    private CountriesView view;

    public CountriesPresenter(CountriesView view) {
        this.view = view;
    }

    @Override
    public void onFailure(Call<CountriesResponse> call, Throwable t) {
        view.dismissProgress(COUNTRIES);
        view.onServerNetworkIssue(COUNTRIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<CountriesResponse> call, Response<CountriesResponse> response) {
        if (response.isSuccessful()) {
            view.dismissProgress(COUNTRIES);
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onCountriesSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                // FAIL is shown as an invalid response, while any unknown status falls through to
                // the server-issue path; both keep the server's message.
                view.onInvalidResponse(COUNTRIES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.onServerNetworkIssue(COUNTRIES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(COUNTRIES);
            view.onServerNetworkIssue(COUNTRIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(COUNTRIES);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void requestCountries() {
        view.showProgress(COUNTRIES);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.countriesList();
        call.enqueue(this);
    }
}

/*
 * Loads a country list through CountriesPresenter and shows it in a RecyclerView inside an alert,
 * passing the CountryCodeListener stored by setUp to the adapter. Callers run setUp first, then
 * getCountries to fill the list, then show. The presenter answers through the CountriesView
 * methods: showProgress and dismissProgress toggle the spinner, onCountriesSuccess caches and
 * renders the list, and onServerNetworkIssue reveals the retry area. The cached list lets later
 * getCountries calls skip the request.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CountryPhoneAdapter;
import app.api.presenter.CountriesPresenter;
import app.callbacks.CountryCodeListener;
import app.presenter.contract2.CountriesListener;
import app.request2.RequestType;
import app.rewards.model.CountryInfo;
import app.rewards.model.ErrorInfo;
import app.util.AppContext;
import app.callback.CountriesView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;

import java.util.ArrayList;
import java.util.List;

public class CountryPickerDialog extends ContextWrapper implements CountriesView,View.OnClickListener {

    private CountriesListener presenter;
    private RecyclerView countryList;
    /**
     * Cached list, empty until the first successful load and then replaced by the list given to
     * onCountriesSuccess.
     */
    private List<CountryInfo> countries;

    private LinearLayout progressLayout,noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private Button retryButton;
    AlertDialog dialog;
    CountryPhoneAdapter adapter;
    CountryCodeListener listener;
    /**
     * Matched case-insensitively against each country's code to choose the default. It starts as
     * "USA" and can be changed by setCountryCode.
     */
    private String countryCode;

    public CountryPickerDialog(Context context) {
        super(context);
        this.countries = new ArrayList<>();
        this.countryCode = "USA";
        presenter = new CountriesPresenter(this);
    }

    /**
     * Needs setUp to have run, since it uses the views found there. Each call builds a new layout
     * manager, animator, divider and adapter over the given list.
     */
    private void showCountries(List<CountryInfo> countries){
        progressLayout.setVisibility(View.GONE);
        countryList.setVisibility(View.VISIBLE);
        CustomLinearLayoutManager2 manager = new CustomLinearLayoutManager2(this);
        countryList.setHasFixedSize(true);
        countryList.setLayoutManager(manager);
        countryList.setItemAnimator(new DefaultItemAnimator());
        // The theme-aware getDrawable overload exists only from API 21 (LOLLIPOP); older versions
        // use the one-argument form.
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.divider,getTheme()):getResources().getDrawable(R.drawable.divider);
        countryList.addItemDecoration(new CustomDivider(drawable,false,true));
        adapter = new CountryPhoneAdapter(this,countries,listener);
        countryList.setAdapter(adapter);

    }

    public void dismiss(){
        dialog.dismiss();
    }
    @Override
    public void dismissProgress(RequestType type) {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Sends a server request only when nothing is cached. Otherwise it renders the cached list
     * straight away, with no progress shown.
     */
    public void getCountries(CountryCodeListener listener){
        if(countries.isEmpty())
            presenter.requestCountries();
        else{
            progressLayout.setVisibility(View.GONE);
            countryList.setVisibility(View.VISIBLE);
            showCountries(countries);
        }

    }

    @Override
    public void onClick(View v) {
        // Both branches reload. The retry button also hides the connection-issue area first; the
        // other views routed here are the no-network and connection-issue layouts.
        if(v.getId() != R.id.common_connection_issue_layout_retry_button) {
            getCountries(listener);
        }else {
            connectionIssueLayout.setVisibility(View.GONE);
            getCountries(listener);
        }
    }

    @Override
    public void onCountriesSuccess(List<CountryInfo> countries) {
        this.countries = countries;
        // For application ids 1, 2 and 3, the default code is forced back to "USA", overriding any
        // setCountryCode value. Other ids keep whatever code was set.
        int appId = new AppContext(this).getApplicationId();
        switch (appId) {
            case 1:
            case 2:
            case 3:
                this.countryCode = "USA";
                break;

        }
        // Every country whose code matches reaches defaultCountryCode, so two matching entries
        // give two calls.
        for(CountryInfo country : countries) {
            if (country.getCountry_code().equalsIgnoreCase(this.countryCode))
                listener.defaultCountryCode(country);
        }
        showCountries(countries);

    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo error) {

    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo error) {
        // Reveals the retry area; clicks on it or its button go to onClick, which requests again.
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    public void setCountryCode(String code){
        Log.e("country code",code);
        this.countryCode = code;
    }

    /**
     * Must precede getCountries, show and dismiss, which use the dialog and views created here.
     * The dialog is returned unshown.
     */
    public AlertDialog setUp(CountryCodeListener listener){
        this.listener = listener;
        dialog = new AlertDialog.Builder(this).setTitle("Select Country").create();
        View view = View.inflate(this,R.layout.dialog_phone_format,null);
        countryList = (RecyclerView) view.findViewById(R.id.dialog_phone_format_phone_code_recyclerview);
        progressLayout = (LinearLayout) view.findViewById(R.id.dialog_phone_format_progress_layout);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.dialog_phone_format_no_network_layout);
        noNetworkLayout.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.dialog_phone_format_connection_issue_layout);
        connectionIssueLayout.setOnClickListener(this);
        retryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        retryButton.setOnClickListener(this);
        dialog.setView(view);
        return dialog;
    }

    public void show(){
        dialog.show();
    }


    @Override
    public void showProgress(RequestType type) {
        progressLayout.setVisibility(View.VISIBLE);
    }
}

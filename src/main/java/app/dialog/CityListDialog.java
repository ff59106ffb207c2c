/*
 * Shows a searchable city picker for a given city and state. Each call to showCityList builds a
 * fresh dialog. It redraws from the cached list when the same city and state (ignoring case) were
 * loaded before and returned results. Otherwise it posts a CitiesRequest through a new
 * CitiesPresenter, which reports back through the CitiesView callbacks here. populateCities binds
 * the list to a CityAdapter that passes picks to the caller's CitySelectionListener, and this
 * class never shows the returned dialog itself.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CityAdapter;
import app.api.presenter.CitiesPresenter;
import app.callbacks.CitySelectionListener;
import app.presenter.contract2.CityListener;
import app.request2.RequestType;
import app.rewards.model.CityLocation;
import app.rewards.model.ErrorInfo;
import app.settings.CitiesRequest;
import app.callback.CitiesView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;

import java.util.ArrayList;
import java.util.List;

public class CityListDialog extends ContextWrapper implements CitiesView {
  private RecyclerView recycler;
  private LinearLayout progressLayout;
  private LinearLayout networkIssueLayout;
  private AlertDialog dialog;
  private EditText searchField;

  private CitySelectionListener callback;
  /**
   * Cache of the last loaded result, keyed by cityName and stateName; it is replaced by an empty
   * list whenever a new request starts.
   */
  private List<CityLocation> cities = new ArrayList<>();
  /**
   * Assigned only in populateCities, so the search watcher can filter only after a load has
   * finished.
   */
  private CityAdapter adapter;

  public CityListDialog(Context base, CitySelectionListener callback) {
    super(base);
    this.callback = callback;
  }

  public void dismiss() {
    dialog.dismiss();
  }

  /**
   * Callback when the request has finished loading.
   */
  @Override
  public void dismissProgress(RequestType requestType) {
    progressLayout.setVisibility(View.GONE);
  }

  private CityListener cityRequester;
  /**
   * Both start null, so the first showCityList call always sends a request.
   */
  private String cityName;
  private String stateName;

  @Override
  public void onCityLoadSuccess(List<CityLocation> cityLocations) {
    populateCities(cityLocations);
  }

  @Override
  public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
    // Invalid responses and network failures show the same panel.
    networkIssueLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
    networkIssueLayout.setVisibility(View.VISIBLE);
  }

  public AlertDialog showCityList(String city, String state) {
    dialog = new AlertDialog.Builder(this)
        .setTitle("Choose City")
        .create();

    View view = View.inflate(this, R.layout.dialog_city_option, null);
    searchField = (EditText) view.findViewById(R.id.dialog_city_option_search);
    searchField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A deletion such as one backspace (before 1, count 0) calls resetData before filtering;
        // every other edit only calls filter.
        if (count < before) {

          adapter.resetData();
        }
        adapter.getFilter().filter(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    recycler = (RecyclerView) view.findViewById(R.id.dialog_city_option_recyclerview);
    progressLayout = (LinearLayout) view.findViewById(R.id.dialog_city_option_progress_layout);
    networkIssueLayout =
        (LinearLayout) view.findViewById(R.id.dialog_city_option_server_network_issue_layout);

    dialog.setView(view);

    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            CityListDialog.this.dialog.dismiss();
          }
        });
    // On a cache hit no request is sent, but the list must still be rebound because every call
    // inflates a new layout.
    if (cityName != null && stateName != null &&
            cityName.equalsIgnoreCase(city) && stateName.equalsIgnoreCase(state)
            && !cities.isEmpty()) {
      populateCities(cities);
      return dialog;
    }
    this.cityName = city;
    this.stateName = state;
    // Cleared before the request, so a failed load leaves no old list for the cache check above.
    this.cities = new ArrayList<>();
    cityRequester = new CitiesPresenter(this);
    cityRequester.postDataForCity(new CitiesRequest(city, state));
    return dialog;
  }

  @Override
  public void showProgress(RequestType requestType) {
    progressLayout.setVisibility(View.VISIBLE);
  }

  private void populateCities(List<CityLocation> cityLocations) {
    // Records the list as the cache that showCityList checks, then swaps the progress panel for
    // the search field and the list.
    cities = cityLocations;
    progressLayout.setVisibility(View.GONE);
    searchField.setVisibility(View.VISIBLE);
    recycler.setVisibility(View.VISIBLE);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recycler.setHasFixedSize(true);
    recycler.setLayoutManager(layoutManager);
    recycler.setItemAnimator(new DefaultItemAnimator());
    Drawable dividerDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                   ? getResources().getDrawable(R.drawable.divider, getTheme())
                                   : getResources().getDrawable(R.drawable.divider);
    recycler.addItemDecoration(new CustomDivider(dividerDrawable, true, true));
    adapter = new CityAdapter(this, cityLocations, callback);
    recycler.setAdapter(adapter);
  }
}

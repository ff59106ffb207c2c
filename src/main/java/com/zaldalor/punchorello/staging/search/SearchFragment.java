/*
 * Runs a store search screen with two modes, picked by tabs: a near-me search that uses the
 * device's last known location and a distance seek bar, and a city search typed into an
 * autocomplete box. Once the city or merchant text reaches a set length, a presenter is asked for
 * matches, and it answers through this fragment's MatchingCitiesView and MatchingBrandsView
 * methods, which put in new adapters. Location is requested at creation and again after a
 * permission or settings round-trip, and the first fix is kept in a static field. performSearch
 * reads which layout is visible, builds a SearchRewardStoreRequest from the chosen mode, category,
 * brand and location, and starts RewardStoreMapAndListActivity with it.
 */
package com.zaldalor.punchorello.staging.search;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapters.CityAutoCompleteAdapter;
import app.adapters.MerchantAutoCompleteAdapter;
import app.request2.RequestType;
import app.callbacks.BusinessCategoryListener;
import app.presenter.contract2.StoreListener;
import app.dialog.BusinessCategoryDialog;
import app.rewards.model.BrandInfo;
import app.rewards.model.ErrorInfo;
import app.rewards.model.Location2;
import app.rewards.model.TagInfo;
import app.rewards.model.UserProfile;
import app.api.presenter.MatchingBrandsPresenter;
import app.settings.NamePageRequest;
import app.util.AppContext;
import app.util.LocationTracker;
import app.util.NetworkChecker;
import app.util.ThemeProvider;
import app.callback.MatchingBrandsView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapAndListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRewardStoreRequest;
import com.zaldalor.punchorello.staging.matchingcities.presenter.MatchingCitiesPresenter;
import com.zaldalor.punchorello.staging.matchingcities.presenter.MatchingCitiesRequester;
import com.zaldalor.punchorello.staging.matchingcities.request.MatchingCitiesRequest;
import com.zaldalor.punchorello.staging.matchingcities.view.MatchingCitiesView;
import com.warkiz.widget.Builder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is registered as the listener for tabs, the seek bar, the city box, clicks,
 * touches and category selection, so each callback below works on the shared view fields set in
 * onCreateView.
 */
public class SearchFragment extends Fragment implements MatchingCitiesView, MatchingBrandsView, View.OnFocusChangeListener, TextWatcher, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, BusinessCategoryListener, TextView.OnEditorActionListener, TabLayout.OnTabSelectedListener, OnSeekChangeListener {
    LocationTracker locationHelper;
    private Context themedContext;
    private LinearLayout focusLayout;
    private AutoCompleteTextView cityEditText;
    private CityAutoCompleteAdapter cityAdapter;
    LinearLayout progressLayout;
    private MatchingCitiesRequester searchPresenter;
    private ImageView cityClearButton;
    private ImageView merchantClearButton;
    private ImageView categoryClearButton;
    private ImageView categoryDropDownButton;
    private EditText nearMeEditText;
    private RelativeLayout nearMeLayout;
    private RelativeLayout searchByCityLayout;
    private NetworkChecker networkChecker;
    private BrandInfo selectedMerchant;
    private BusinessCategoryDialog categoryDialog;
    private AutoCompleteTextView merchantEditText;
    private RelativeLayout categoryLayout;
    private RelativeLayout merchantLayout;
    private EditText categoryEditText;
    /**
     * Static, so it is shared by every instance and outlives a rebuilt fragment; the location
     * callback sets it only while it is still null, so it keeps the first fix it gets.
     */
    private static Location lastLocation;
    private Button searchButton;
    private String cityQuery;
    private String merchantQuery;
    private List<TagInfo> businessCategoriesArrayList = new ArrayList<>();
    private TagInfo selectedCategory = null;
    /**
     * Sent as the radius in a near-me search; onStopTrackingTouch overwrites it with the bar's
     * progress, and performSearch turns "0" back into "5".
     */
    private String selectedDistance = "5";
    private StoreListener merchantRequester;
    private LinearLayout connectionIssueLayout;
    private ImageView noNetworkRetryImage;
    UserProfile userInfo;
    private MerchantAutoCompleteAdapter merchantAdapter;
    private Button connectionRetryButton;
    /**
     * Read from the arguments in onCreate and passed on both as an intent extra and inside the
     * search request.
     */
    private boolean isFirstTime = false;
    private int appId;
    private RelativeLayout seekBarLayout;
    private RelativeLayout seekBarContainer;
    private IndicatorSeekBar distanceSeekBar;
    /**
     * minDistance and maxDistance come from the merchant setting in onCreateView, falling back to
     * "5" and "50", and set the seek bar's bounds.
     */
    private String minDistance;
    private String maxDistance;
    /**
     * Replaced on every performSearch call with the selected category's tag id, or null when none
     * is selected, so this starting value never reaches a request.
     */
    private String selectedCategoryId = "0";
    private String selectedBrandName = null;

    /**
     * Puts the flag in the fragment arguments under "is_first_time", the key onCreate reads back,
     * so it is restored when the framework rebuilds the fragment from its arguments.
     */
    public static SearchFragment newInstance(Boolean isFirstTime) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_first_time", isFirstTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker has to exist before requestLocation runs, because requestLocation calls
        // statusCheck on it at once.
        locationHelper = new LocationTracker(getActivity());
        requestLocation();
        this.networkChecker = new NetworkChecker(getActivity());
        if (getArguments() != null) {
            this.isFirstTime = getArguments().getBoolean("is_first_time");
            Log.d("is_first_time2", "" + this.isFirstTime);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Gson gson = new Gson();
        // Each setting falls back to a default when it is empty: with an empty max_distance and
        // min_distance the bar runs from 5 to 50, and an empty unit gives "miles".
        String distanceUnit = TextUtils.isEmpty(GlobalState.G.getMerchantSetting().getDistance_unit()) ? "miles" : GlobalState.G.getMerchantSetting().getDistance_unit();
        // Both bounds are later passed through Integer.parseInt, so they must be whole-number
        // strings.
        this.maxDistance = TextUtils.isEmpty(GlobalState.G.getMerchantSetting().getMax_distance()) ? "50" : GlobalState.G.getMerchantSetting().getMax_distance();
        this.minDistance = TextUtils.isEmpty(GlobalState.G.getMerchantSetting().getMin_distance()) ? "5" : GlobalState.G.getMerchantSetting().getMin_distance();
        // The parsed profile supplies the auth key for lookups and the contact id for searches,
        // and onCreateView reads its city fields to prefill the city box.
        this.userInfo = (UserProfile) gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        this.themedContext = new ContextThemeWrapper(getActivity(), new ThemeProvider().getTheme());
        // Inflating through a cloned inflater makes the layout's views take the theme from
        // ThemeProvider instead of the activity's own theme.
        View rootView = inflater.cloneInContext(this.themedContext).inflate(R.layout.fragment_search_v3, container, false);
        LinearLayout parentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_parent_layout);
        parentLayout.setOnTouchListener(this);
        TextView mainTextView = (TextView) rootView.findViewById(R.id.fragment_search_header);
        AppContext appContext = new AppContext(getActivity());
        this.appId = appContext.getApplicationId();
        // Only app ids 1, 2 and 3 get their own background; any other id keeps the one the layout
        // sets.
        switch (this.appId) {
            case 1:
                parentLayout.setBackground(getResources().getDrawable(R.drawable.search_backgr_dp));
                break;
            case 2:
                parentLayout.setBackground(getResources().getDrawable(R.drawable.search_backgr_co));
                break;
            case 3:
                parentLayout.setBackground(getResources().getDrawable(R.drawable.search_backgr_ce));
                break;
        }
        LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_main_layout);
        this.nearMeLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_search_near_me_layout);
        TabLayout tablayout = (TabLayout) rootView.findViewById(R.id.fragment_search_tab_layout);
        tablayout.addTab(tablayout.newTab().setText("STORES NEAR ME"));
        tablayout.addTab(tablayout.newTab().setText("SEARCH BY CITY"));
        tablayout.setOnTabSelectedListener(this);
        this.searchByCityLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_search_search_by_city_layout);
        this.seekBarLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_search_seek_bar_layout);
        this.seekBarContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_search_seek_bar_container);
        // The two builders differ only in track colour: app 3 uses nty_clothing_blue and every
        // other app freshslice_green.
        switch (this.appId) {
            case 3:
                Builder builder = IndicatorSeekBar.with(getContext());
                builder.max((float) Integer.parseInt(this.maxDistance));
                builder.min((float) Integer.parseInt(this.minDistance));
                builder.showIndicatorType(2);
                builder.indicatorColor(0);
                builder.indicatorTextSize(20);
                builder.thumbColor(-1);
                builder.thumbSize(22);
                builder.trackProgressColor(ContextCompat.getColor(getActivity(), R.color.nty_clothing_blue));
                builder.trackProgressSize(4);
                this.distanceSeekBar = builder.build();
                break;
            default:
                Builder builder2 = IndicatorSeekBar.with(getContext());
                builder2.max((float) Integer.parseInt(this.maxDistance));
                builder2.min((float) Integer.parseInt(this.minDistance));
                builder2.showIndicatorType(2);
                builder2.indicatorColor(0);
                builder2.indicatorTextSize(20);
                builder2.thumbColor(-1);
                builder2.thumbSize(22);
                builder2.trackProgressColor(ContextCompat.getColor(getActivity(), R.color.freshslice_green));
                builder2.trackProgressSize(4);
                this.distanceSeekBar = builder2.build();
                break;
        }
        this.distanceSeekBar.setOnSeekChangeListener(this);
        // With unit "miles" and the thumb at 12, the indicator shows "12 miles".
        this.distanceSeekBar.setIndicatorTextFormat("${PROGRESS} " + distanceUnit);
        // The same params object is used for the bar and for its IndicatorStayLayout wrapper, and
        // only the wrapper is added to the container.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.distanceSeekBar.setLayoutParams(indicatorParams);
        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(getContext());
        indicatorStayLayout.attachTo(this.distanceSeekBar);
        indicatorStayLayout.setLayoutParams(indicatorParams);
        this.seekBarContainer.addView(indicatorStayLayout);
        this.focusLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_focus);
        this.focusLayout.setOnFocusChangeListener(this);
        this.cityEditText = (AutoCompleteTextView) rootView.findViewById(R.id.fragment_search_city_edittext);
        List<Location2> cityList = new ArrayList<>();
        cityList.add(new Location2("", "", "", ""));
        // The adapter is later replaced by onSuccessMatchingCities once the server returns
        // matches.
        this.cityAdapter = new CityAutoCompleteAdapter(getActivity(), cityList);
        this.cityEditText.setAdapter(this.cityAdapter);
        this.cityEditText.setPadding(20, 0, 80, 0);
        this.cityEditText.setOnItemClickListener(this);
        // Only for app ids other than 1, 2 and 3, and only when city, state and country are all
        // non-empty: the box is prefilled with city, state and country name joined by commas.
        if ((appId != 1 && appId != 2 && appId != 3) && (userInfo.getCity() != null && !userInfo.getCity().equalsIgnoreCase("")) && (!userInfo.getCity().equalsIgnoreCase(null)) && (userInfo.getState() != null && !userInfo.getState().equalsIgnoreCase("")) && (!userInfo.getState().equalsIgnoreCase(null)) && userInfo.getCountry() != null && !userInfo.getCountry().equalsIgnoreCase("") && !userInfo.getCountry().equalsIgnoreCase(null)) {
            this.cityEditText.append(userInfo.getCity() + ",");
            this.cityEditText.append(userInfo.getState() + ",");
            this.cityEditText.append(userInfo.getCountry_name());
        }
        this.searchPresenter = new MatchingCitiesPresenter(this);
        this.merchantRequester = new MatchingBrandsPresenter(this);
        this.cityEditText.addTextChangedListener(this);
        this.cityEditText.setOnEditorActionListener(this);
        this.cityClearButton = (ImageView) rootView.findViewById(R.id.fragment_search_clear_button);
        this.cityClearButton.setOnClickListener(this);
        // When the box was prefilled the clear button must show now, because no text-change event
        // has fired for it yet.
        if (cityEditText.getText().toString().length() > 0) {
            this.cityClearButton.setVisibility(View.VISIBLE);
        }
        this.nearMeEditText = (EditText) rootView.findViewById(R.id.fragment_search_near_me_edittext);
        // The near-me box stays invisible for every app; apps 1 and 2 also get preset text in it.
        this.nearMeEditText.setVisibility(View.INVISIBLE);
        if (appId == 2) {
            nearMeEditText.setText("1 Km near Me");
            nearMeEditText.setVisibility(View.INVISIBLE);
        }
        if (appId == 1) {
            this.nearMeEditText.setText("1 Km near Me");
            this.nearMeEditText.setVisibility(View.INVISIBLE);
        }
        this.nearMeEditText.setOnFocusChangeListener(this);
        this.nearMeEditText.setOnClickListener(this);
        this.nearMeEditText.setOnKeyListener(null);
        this.merchantLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_search_merchant_edittext_layout);
        merchantEditText = (AutoCompleteTextView) rootView.findViewById(R.id.fragment_search_merchant_edittext);
        this.merchantEditText.setOnEditorActionListener(this);
        this.merchantClearButton = (ImageView) rootView.findViewById(R.id.fragment_search_merchant_edittext_clear_button);
        this.merchantClearButton.setOnClickListener(this);
        List<BrandInfo> merchantPageList = new ArrayList<>();
        merchantPageList.add(new BrandInfo("", "", ""));
        this.merchantAdapter = new MerchantAutoCompleteAdapter(getActivity(), merchantPageList);
        this.merchantEditText.setAdapter(this.merchantAdapter);
        // Drives the merchant lookup: typed text is filtered locally, and a server request goes
        // out at one set length.
        this.merchantEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When characters are removed the adapter data is reset first, so the shorter text
                // is filtered against the full list rather than the narrowed one.
                if (count < before) {
                    SearchFragment.this.merchantAdapter.resetData();
                    SearchFragment.this.merchantAdapter.notifyDataSetChanged();
                }
                SearchFragment.this.merchantAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() == 0 || s.length() == 1) {
                    SearchFragment.this.merchantEditText.invalidate();
                }
                // beforeTextChanged sees the text as it was before the edit, so the request uses
                // three characters: typing a fourth letter after "piz" sends "piz", and so does
                // deleting back from "piz".
                if (s.length() == 3) {
                    // Choosing a dropdown entry also changes the text; skipping here stops that
                    // selection from starting a new lookup.
                    if (SearchFragment.this.merchantEditText.isPerformingCompletion()) {
                        return;
                    }
                    SearchFragment.this.merchantAdapter.resetData();
                    SearchFragment.this.merchantAdapter.notifyDataSetChanged();
                    if (SearchFragment.this.networkChecker.isNetworkAvailable()) {
                        SearchFragment.this.merchantRequester.request(new NamePageRequest("" + s, SearchFragment.this.userInfo.getAuth_key(), "1", "20"));
                        return;
                    }
                    Toast.makeText(SearchFragment.this.getActivity(), SearchFragment.this.getActivity().getResources().getString(R.string.no_active_network_text), 0).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also decides the clear button: any text shows it, an empty box
                // hides it.
                merchantQuery = s.toString();
                merchantAdapter.getFilter().filter(s.toString());
                if (s.length() >= 1) {
                    SearchFragment.this.merchantClearButton.setVisibility(View.VISIBLE);
                } else {
                    SearchFragment.this.merchantClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The picked BrandInfo is kept so performSearch can use its brand name before any free
        // text typed in the box.
        this.merchantEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedMerchant = (BrandInfo) adapterView.getItemAtPosition(position);
                SearchFragment.this.merchantEditText.setText(SearchFragment.this.selectedMerchant.getBrand_name());
            }
        });
        this.categoryLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_search_category_edittext_layout);
        this.categoryEditText = (EditText) rootView.findViewById(R.id.fragment_search_category);
        this.categoryEditText.setOnClickListener(this);
        this.categoryDropDownButton = (ImageView) rootView.findViewById(R.id.fragment_search_category_drop_down_button);
        this.categoryDropDownButton.setOnClickListener(this);
        this.categoryClearButton = (ImageView) rootView.findViewById(R.id.fragment_search_category_edittext_clear_button);
        this.categoryClearButton.setOnClickListener(this);
        this.categoryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // count is the number of characters inserted by this change, so setting a category
                // name shows the clear button and setText("") hides it.
                if (count >= 1) {
                    SearchFragment.this.categoryClearButton.setVisibility(View.VISIBLE);
                } else {
                    SearchFragment.this.categoryClearButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.searchButton = (Button) rootView.findViewById(R.id.fragment_search_search_button);
        this.searchButton.setOnClickListener(this);
        this.progressLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_v3_progress_layout);
        LinearLayout noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_no_network_layout);
        this.noNetworkRetryImage = (ImageView) rootView.findViewById(R.id.common_no_network_layout_retry_image);
        this.noNetworkRetryImage.setOnClickListener(this);
        this.connectionIssueLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_connection_issue_layout);
        this.connectionRetryButton = (Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
        this.connectionRetryButton.setOnClickListener(this);
        // For app ids 1, 2 and 3 the merchant and category rows are hidden, suggestions start at
        // three characters, and the city box takes at most four characters, the length at which
        // onTextChanged sends the city request.
        if (this.appId == 1 || this.appId == 2 || this.appId == 3) {
            if (this.isFirstTime) {
                mainTextView.setVisibility(View.VISIBLE);
                mainTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                mainTextView.setVisibility(View.GONE);
            }
            this.merchantLayout.setVisibility(View.GONE);
            this.categoryLayout.setVisibility(View.GONE);
            this.cityEditText.setThreshold(3);
            this.cityEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            this.cityEditText.setHint(getActivity().getResources().getString(R.string.fragment_search_city_hint_text_nexus));
        }
        this.cityEditText.setOnFocusChangeListener(this);
        // The city box is cleared of focus and the near-me box asks for it, so the screen does not
        // open with the city box focused.
        this.cityEditText.setFocusable(true);
        this.cityEditText.setFocusableInTouchMode(true);
        this.cityEditText.clearFocus();
        this.nearMeEditText.requestFocus();
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == 0) {
            requestLocation();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (textView.getId()) {
            case R.id.fragment_search_city_edittext:
            case R.id.fragment_search_merchant_edittext:
                if (actionId != 3) {
                    break;
                }
                performSearch();
                return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() >= 1) {
            this.cityClearButton.setVisibility(View.VISIBLE);
        } else {
            this.cityClearButton.setVisibility(View.INVISIBLE);
        }
        // Unlike the merchant box this checks the text after the edit, so typing the fourth
        // character sends all four, such as "7500".
        if (s.length() == 4) {
            if (this.cityEditText.isPerformingCompletion()) {
                return;
            }
            this.cityAdapter.resetData();
            this.cityAdapter.notifyDataSetChanged();
            if (this.networkChecker.isNetworkAvailable()) {
                this.searchPresenter.request(new MatchingCitiesRequest(this.userInfo.getAuth_key(), "" + s));
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), 0).show();
            }
        }
        // Deleting characters resets the adapter data so the local filter runs over the full list
        // again.
        if (count < before) {
            this.cityAdapter.resetData();
            this.cityAdapter.notifyDataSetChanged();
        }
        this.cityAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s.length() == 0 || s.length() == 1) {
            this.cityEditText.invalidate();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.cityQuery = s.toString();
        this.cityAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Location2 item = (Location2) parent.getItemAtPosition(position);
        this.cityEditText.setFilters(new InputFilter[0]);
        this.cityEditText.setText(item.getCity_name() + ", " + item.getState_code() + ", " + item.getCountry_name());
        this.cityEditText.setFocusable(false);
        hideKeyboard();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Restores the four-character limit for apps 1, 2 and 3 and focusability, undoing what
            // onItemClick changed.
            case R.id.fragment_search_clear_button:
                if (this.appId == 1 || this.appId == 2 || this.appId == 3) {
                    this.cityEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
                this.cityEditText.setText("");
                this.cityEditText.setFocusable(true);
                this.cityEditText.setFocusableInTouchMode(true);
                this.cityClearButton.setVisibility(View.GONE);
                return;
            // Clearing the merchant also drops selectedMerchant, so performSearch falls back to
            // the typed text, which is now empty.
            case R.id.fragment_search_merchant_edittext_clear_button:
                this.selectedMerchant = null;
                this.merchantEditText.setText("");
                this.merchantClearButton.setVisibility(View.GONE);
                return;
            // Clearing the category brings back the drop-down arrow that
            // onBusinessCategorySelected hid.
            case R.id.fragment_search_category_edittext_clear_button:
                this.selectedCategory = null;
                this.categoryEditText.setText("");
                this.categoryClearButton.setVisibility(View.GONE);
                this.categoryDropDownButton.setVisibility(View.VISIBLE);
                return;
            case R.id.fragment_search_category:
            case R.id.fragment_search_category_drop_down_button:
                // The dialog is built again only when none exists or it has no business list, so
                // an earlier failed load gets another try when the field is next tapped.
                if (this.categoryDialog == null || !this.categoryDialog.hasBusinessList()) {
                    this.categoryDialog = new BusinessCategoryDialog(getActivity(), this);
                    this.categoryDialog.setUpDialog();
                }
                this.categoryDialog.show();
                return;
            // Hides the keyboard, then asks for location again, which may lead to the permission
            // request or the GPS dialog.
            case R.id.fragment_search_near_me_edittext: {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null && imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                requestLocation();
                return;
            }
            case R.id.fragment_search_search_button:
                performSearch();
                return;
            case R.id.fragment_search_search_by_city_button:
                this.searchByCityLayout.setVisibility(View.VISIBLE);
                this.nearMeLayout.setVisibility(View.GONE);
                return;
            case R.id.fragment_search_search_near_me_button:
                this.nearMeLayout.setVisibility(View.VISIBLE);
                this.searchByCityLayout.setVisibility(View.GONE);
                return;
            // This retry layout is shown by onServerNetworkIssue after the category fetch fails,
            // so the dialog is rebuilt and shown again.
            case R.id.common_connection_issue_layout_retry_button:
                this.connectionIssueLayout.setVisibility(View.GONE);
                this.categoryDialog = new BusinessCategoryDialog(getActivity(), this);
                this.categoryDialog.setUpDialog();
                this.categoryDialog.show();
                return;
            default:
                return;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!(getActivity().getCurrentFocus() == null || imm == null)) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The search mode depends on which layout is visible: the city layout gives an "RPSC" request,
     * the seek-bar layout an "RPSN" request that needs a location; if neither is visible no
     * request is built.
     */
    private void performSearch() {
        String searchString;
        String latitude;
        String longitude;
        String maxDistance;
        String minDistance;
        // The button is disabled for the length of this call and enabled again at its end,
        // whichever branch ran.
        this.searchButton.setEnabled(false);
        if (this.networkChecker.isNetworkAvailable()) {
            Intent intent = new Intent(getActivity(), RewardStoreMapAndListActivity.class);
            intent.putExtra("is_first_time", this.isFirstTime);
            Log.d("is_first_time3", "" + this.isFirstTime);
            if (this.selectedCategory != null) {
                this.selectedCategoryId = this.selectedCategory.getTag_id();
            } else {
                this.selectedCategoryId = null;
            }
            // Brand priority: the picked merchant's name, then any typed text, then null; typing
            // "Pizza" without picking from the list sends "Pizza".
            if (this.selectedMerchant != null) {
                this.selectedBrandName = this.selectedMerchant.getBrand_name();
            } else {
                if (!this.merchantEditText.getText().toString().equalsIgnoreCase("")) {
                    this.selectedBrandName = this.merchantEditText.getText().toString();
                } else {
                    this.selectedBrandName = null;
                }
            }
            // City mode sends the text in the box; location is optional here and goes in as
            // latitude and longitude only when a fix has been stored.
            if (this.searchByCityLayout.getVisibility() == View.VISIBLE) {
                searchString = this.cityEditText.getText().toString();
                if (lastLocation != null) {
                    latitude = "" + lastLocation.getLatitude();
                    longitude = "" + lastLocation.getLongitude();
                } else {
                    latitude = null;
                    longitude = null;
                }
                intent.putExtra("searchRewardStoreRequest", new SearchRewardStoreRequest(this.cityEditText.getText().toString(), "RPSC", null, null, "80.46720000000001", this.userInfo.getContact_id(), this.selectedCategoryId, this.selectedBrandName, null, null, searchString, latitude, longitude, this.isFirstTime));
                // Started from the activity with request code 1, so the result goes to the
                // activity and not to this fragment.
                getActivity().startActivityForResult(intent, 1);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            } else if (this.seekBarLayout.getVisibility() == View.VISIBLE) {
                // Near-me mode needs a stored fix; without one the user sees a toast and location
                // is requested again, and no activity starts.
                if (lastLocation != null) {
                    // Apps 1, 2 and 3 send fixed bounds of 1 and 5; other apps send null for both
                    // bounds.
                    if (this.appId == 1 || this.appId == 2 || this.appId == 3) {
                        maxDistance = "5";
                        minDistance = "1";
                    } else {
                        minDistance = null;
                        maxDistance = null;
                    }
                    if (this.selectedDistance.equals("0")) {
                        this.selectedDistance = "5";
                    }
                    intent.putExtra("searchRewardStoreRequest", new SearchRewardStoreRequest(null, "RPSN", "" + lastLocation.getLatitude(), "" + lastLocation.getLongitude(), this.selectedDistance, this.userInfo.getContact_id(), this.selectedCategoryId, this.selectedBrandName, minDistance, maxDistance, "", null, null, this.isFirstTime));
                    getActivity().startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(getActivity(), "Tracking stores...", 0).show();
                    requestLocation();
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), 0).show();
        }
        this.searchButton.setEnabled(true);
    }

    @Override
    public void onMatchingMerchantsSuccess(List<BrandInfo> serverMerchantsList) {
        this.merchantAdapter = new MerchantAutoCompleteAdapter(getActivity(), serverMerchantsList);
        this.merchantEditText.setAdapter(this.merchantAdapter);
        this.merchantAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            requestLocation();
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        switch (requestType) {
            case GET_BUSINESS_CATEGORY:
                this.connectionIssueLayout.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        this.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        this.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        LocationTracker locationTracker = this.locationHelper;
        if (locationTracker != null) {
            locationTracker.removeLocation();
        }
        super.onDestroy();
        this.searchPresenter.onScreenPause();
    }

    @Override
    public void onPause() {
        LocationTracker locationTracker = this.locationHelper;
        if (locationTracker != null) {
            locationTracker.removeLocation();
        }
        super.onPause();
        this.searchPresenter.onScreenPause();
    }

    @Override
    public void onSuccessMatchingCities(List<Location2> serverCityList) {
        this.cityAdapter = new CityAutoCompleteAdapter(getActivity(), serverCityList);
        this.cityEditText.setAdapter(this.cityAdapter);
        this.cityAdapter.getFilter().filter(this.cityQuery.toString());
        this.cityAdapter.resetData();
        this.cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoCityFound() {
        Log.d("asadasd", "asdasdsad");
        Toast.makeText(BaseDrawerActivity.getInstance(), "City not found", 0).show();
    }

    @Override
    public void onBusinessCategorySelected(TagInfo businessCategory) {
        this.categoryDropDownButton.setVisibility(View.GONE);
        this.selectedCategory = businessCategory;
        this.categoryEditText.setText(businessCategory.getTag_name());
        this.categoryDialog.dismiss();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!(imm == null || getActivity().getCurrentFocus() == null)) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }

    /**
     * If statusCheck fails the GPS dialog is shown; if either location permission is missing both
     * are requested with code 3, answered in onRequestPermissionsResult; otherwise tracking starts
     * with a callback that keeps only the first location.
     */
    private void requestLocation() {
        if (this.locationHelper.statusCheck()) {
            LocationTracker.LocationCallback callback = new LocationTracker.LocationCallback() {
                @Override
                public void getLastLocation(Location location) {
                    if (SearchFragment.lastLocation == null) {
                        SearchFragment.lastLocation = location;
                    }
                }
            };
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != 0 || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
                return;
            } else {
                this.locationHelper.startLocationTracking(callback);
                return;
            }
        }
        buildAlertMessageNoGps();
    }

    public void buildAlertMessageNoGps() {
        // Button id -2 is labelled "No" and only closes the dialog; id -1, "Yes", opens the
        // location settings with code 1000, which onActivityResult uses to try location again.
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).setTitle("GPS Alert").setMessage("Do you wish to enable GPS?").create();
        alert.setButton(-2, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                alert.dismiss();
            }
        });
        alert.setButton(-1, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
            }
        });
        alert.show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getText() == null || !tab.getText().toString().equalsIgnoreCase("STORES NEAR ME")) {
            this.nearMeLayout.setVisibility(View.INVISIBLE);
            this.searchByCityLayout.setVisibility(View.VISIBLE);
            this.seekBarLayout.setVisibility(View.GONE);
            return;
        }
        this.nearMeLayout.setVisibility(View.GONE);
        this.searchByCityLayout.setVisibility(View.GONE);
        this.seekBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        this.selectedDistance = String.valueOf(seekBar.getProgress());
    }
}

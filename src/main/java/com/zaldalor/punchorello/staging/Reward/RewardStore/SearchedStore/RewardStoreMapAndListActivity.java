/*
 * Shows the results of a reward-store search on a two-page ViewPager, with the map at index 0 and
 * the list at index 1, switched from a bottom navigation bar. The SearchRewardStoreRequest arrives
 * in the intent. An "RPSC" filter with a city name is geocoded first, and receivedAddress fills in
 * the coordinates before the map presenter runs. An RPSC filter without a city goes straight to
 * the map presenter, and every other filter goes to the list presenter. Presenter callbacks switch
 * between the progress, no-network, no-result and connection-issue layouts, and onSuccess builds
 * both pages from one store list.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapters.MapListPagerAdapter;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardStore;
import app.rewards.model.RewardStoreList2;
import app.request2.RequestType;
import app.util.AppContext;
import app.util.GeocodingHelper;
import app.util.NetworkChecker;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRewardStoreRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.presenter.ListSearchPresenter;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.presenter.ListSearchPresenterImpl;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.presenter.MapSearchPresenter;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.presenter.SearchPresenterBase;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view.StoreSearchResultView;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class RewardStoreMapAndListActivity extends BaseDrawerActivity implements StoreSearchResultView,
        View.OnClickListener, ViewPager.OnPageChangeListener, GeocodingHelper.AddressCallback, RewardStoreNavigator,
        BottomNavigationView.OnNavigationItemSelectedListener {

    BottomNavigationView bottomNavigation;

    RelativeLayout legendLayout;

    ImageView legendRewardImage;

    ImageView legendOrderOnlineImage;

    TextView legendOrderOnlineText;

    private ViewPager viewPager;

    private LinearLayout progressLayout;

    private LinearLayout noNetworkLayout;

    private ImageView retryImage;

    private Button noNetworkRetryButton;

    private LinearLayout noResultLayout;

    private LinearLayout connectionIssueLayout;

    private Button connectionRetryButton;

    /**
     * Holds the map fragment at index 0 and the list fragment at index 1. setViewPager casts index
     * 0 to StoreMapFragment, so this order must not change.
     */
    List<Fragment> fragments = new ArrayList<>();
    private MapListPagerAdapter pagerAdapter;

    private SearchRewardStoreRequest searchRequest;
    /**
     * The bottom-bar item checked last, so onPageSelected can uncheck it before checking the new
     * one.
     */
    private MenuItem selectedMenuItem;
    private NetworkChecker networkChecker;
    private ListSearchPresenter listSearchPresenter;
    private SearchPresenterBase mapSearchPresenter;
    /**
     * Read once in onCreate. It picks the legend tint, and loadStores sends a request only for ids
     * 1, 2 or 3.
     */
    private int applicationId;
    /**
     * Taken from the "is_first_time" extra. It decides which extras navigateToHome puts on the
     * reward-card intent.
     */
    private boolean isFirstTime = false;

    private List<RewardStore> stores = new ArrayList<>();
    /**
     * Index of the list page, checked by the pager's touch listener.
     */
    int listPageIndex = 1;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_store_map_and_list);

        networkChecker = new NetworkChecker(RewardStoreMapAndListActivity.this);
        applicationId = new AppContext(RewardStoreMapAndListActivity.this).getApplicationId();
        showBackArrow();
        isFirstTime = getIntent().getBooleanExtra("is_first_time", false);
        Log.d("is_first_time5", "" + isFirstTime);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_reward_store_map_and_list_coordinatorLayout);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.activity_reward_store_map_and_list_bottom_navigation);

        // The extra is required, because the routing below calls getFilter_by and getCity_name on
        // it without a null check.
        searchRequest = (SearchRewardStoreRequest) getIntent().getSerializableExtra("searchRewardStoreRequest");
        viewPager = (ViewPager) findViewById(R.id.activity_reward_store_view_pager);
        viewPager.addOnPageChangeListener(RewardStoreMapAndListActivity.this);
        // On the list page, touches are consumed and the page is re-selected, so it cannot be swiped away
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewPager.getCurrentItem() == listPageIndex) {
                    viewPager.setCurrentItem(listPageIndex - 1, false);
                    viewPager.setCurrentItem(listPageIndex, false);
                    return true;
                }
                // On the map page the touch is not consumed, so the pager handles it as usual.
                return false;

            }
        });

        bottomNavigation.setOnNavigationItemSelectedListener(this);

        legendLayout = (RelativeLayout) findViewById(R.id.activity_reward_store_map_and_list_legend_relative_layout);
        legendRewardImage = (ImageView) findViewById(R.id.legendrewardimage);
        legendOrderOnlineText = (TextView) findViewById(R.id.legendOrderOnlineText);
        legendOrderOnlineImage = (ImageView) findViewById(R.id.legendOrderOnlineImage);
        progressLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_progress_layout);

        // Tints the legend for each application id. Ids 1 and 3 also hide the order-online legend,
        // and any other id keeps the layout defaults.
        switch (applicationId) {
            case 1:
                legendRewardImage.setColorFilter(getResources().getColor(R.color.device_pitstop_green));
                legendOrderOnlineImage.setColorFilter(getResources().getColor(R.color.device_pitstop_green));
                legendOrderOnlineImage.setVisibility(View.GONE);
                legendOrderOnlineText.setVisibility(View.GONE);

                break;
            case 2:
                legendRewardImage.setColorFilter(getResources().getColor(R.color.childrens_orchard_theme_purple));
                legendOrderOnlineImage.setColorFilter(getResources().getColor(R.color.childrens_orchard_theme_purple));
                break;
            case 3:
                legendRewardImage.setColorFilter(getResources().getColor(R.color.nty_clothing_blue));
                legendOrderOnlineImage.setColorFilter(getResources().getColor(R.color.nty_clothing_blue));
                legendOrderOnlineImage.setVisibility(View.GONE);
                legendOrderOnlineText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.common_loading_progressbar);
        // Only application 1 switches the loading indicator to the line-scale style.
        if (applicationId == 1) loadingIndicatorView.setIndicator("LineScaleIndicator");

        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_no_network_layout);
        retryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        noResultLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_no_result_layout);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_connection_issue_layout);
        connectionRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);

        noNetworkRetryButton.setOnClickListener(this);

        retryImage.setOnClickListener(this);
        connectionRetryButton.setOnClickListener(this);

        listSearchPresenter = new ListSearchPresenterImpl(this, this);
        // Both presenters are created up front so the retry handlers in onClick can reuse them.
        mapSearchPresenter = new MapSearchPresenter(this, this);

        // Example: filter "rpsc" with a non-empty city is geocoded first. Filter "rpsc" with an
        // empty city calls loadStores directly. Any other filter goes to the list presenter. With
        // no network, only the no-network layout is shown.
        if (networkChecker.isNetworkAvailable()) {
            if (searchRequest.getFilter_by().equalsIgnoreCase("RPSC")) {
                if (searchRequest.getCity_name().length() > 0) {
                    GeocodingHelper geocodingHelper = new GeocodingHelper(RewardStoreMapAndListActivity.this, RewardStoreMapAndListActivity.this);
                    geocodingHelper.getLatitudeAndLongitude(searchRequest.getCity_name());
                } else {
                    loadStores();
                }
            } else {
                listSearchPresenter.request(searchRequest);
            }
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void loadStores() {
        // For any application id outside 1 to 3, no request is sent and the progress layout is
        // left as it is.
        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            mapSearchPresenter.request(searchRequest);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_grandstay, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_qrcode:
                // The QR-code action returns result code 3 with an empty intent before closing.
                // Search and home simply go back.
                setResult(3, new Intent());
                super.onBackPressed();
                break;
            case R.id.action_search:
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The request type is ignored, so one progress layout serves both presenters.
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(List<RewardStore> stores) {
        // When the list is not empty, both fragments get their own RewardStoreList2 wrapper around
        // the same list. When it is empty, only the no-result layout is shown. Progress is hidden
        // separately through dismissProgress.
        if (!stores.isEmpty()) {
            viewPager.setVisibility(View.VISIBLE);
            this.stores = stores;
            fragments.add(StoreMapFragment.newInstance(new RewardStoreList2(stores)));
            fragments.add(RewardStoreListFragment.newInstance(new RewardStoreList2(this.stores)));
            pagerAdapter = new MapListPagerAdapter(RewardStoreMapAndListActivity.this, getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // An invalid response only raises a toast and leaves the layouts unchanged.
        Toast.makeText(RewardStoreMapAndListActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // The retry button on this layout is handled in onClick and reloads through loadStores.
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_no_network_layout_retry_image:
            case R.id.common_no_network_layout_retry_button:
                // Both no-network retry controls share this path. Non-RPSC retries and RPSC retries
                // without a city go through loadStores and the map presenter; RPSC retries with a
                // city name geocode the city again.
                progressLayout.setVisibility(View.VISIBLE);
                if (networkChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    if (!searchRequest.getFilter_by().equalsIgnoreCase("RPSC") || searchRequest.getCity_name().length() == 0) {
                        loadStores();
                    } else {
                        GeocodingHelper geocodingHelper = new GeocodingHelper(RewardStoreMapAndListActivity.this, RewardStoreMapAndListActivity.this);
                        geocodingHelper.getLatitudeAndLongitude(searchRequest.getCity_name());
                    }
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_toolbar_app_title:
                // Opens MainActivity on its profile fragment, and FLAG_ACTIVITY_CLEAR_TOP removes
                // the activities above an existing instance.
                Intent profileIntent = new Intent(RewardStoreMapAndListActivity.this, MainActivity.class);
                profileIntent.putExtra("fragment", "profile");
                profileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(profileIntent);
                break;

            case R.id.common_connection_issue_layout_retry_button:
                // This retry always goes through loadStores and the map presenter, reusing
                // whatever coordinates searchRequest already holds.
                if (networkChecker.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    loadStores();
                } else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The legend is hidden on the map page and shown on the list page.
        if (position == 0) legendLayout.setVisibility(View.GONE);
        else legendLayout.setVisibility(View.VISIBLE);

        // On the first page change no item has been stored yet, so item 0 is unchecked instead.
        if (selectedMenuItem != null) selectedMenuItem.setChecked(false);
        else bottomNavigation.getMenu().getItem(0).setChecked(false);

        // The position is used as the menu index, so the bottom-bar items must be in the same
        // order as the pages.
        bottomNavigation.getMenu().getItem(position).setChecked(true);

        selectedMenuItem = bottomNavigation.getMenu().getItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onNoRewardStore(ErrorInfo errorInfo) {
        // Shows the message and the no-result layout, then a background thread waits one second
        // and closes the screen.
        Toast.makeText(RewardStoreMapAndListActivity.this, errorInfo.getMessage(), Toast.LENGTH_LONG).show();
        noResultLayout.setVisibility(View.VISIBLE);
        Thread timer = new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because finish runs in finally, the screen closes even if the sleep is
                    // interrupted.
                    finish();
                }
            }
        };
        timer.start();
    }

    @Override
    public void receivedAddress(Address address) {
        // Called by GeocodingHelper with the geocoded city. Its coordinates are stored as strings
        // in searchRequest, which loadStores then sends.
        searchRequest.setLatitude(String.valueOf(address.getLatitude()));
        searchRequest.setLongitude(String.valueOf(address.getLongitude()));
        // The network is checked again before the map request. Without a network, the no-network
        // layout replaces the progress layout.
        if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) loadStores();
        else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setViewPager(RewardStore store) {
        // Depends on onSuccess having filled fragments. It shows the map page, then hands the
        // store and this navigator to the map fragment.
        viewPager.setCurrentItem(0);
        StoreMapFragment storeMapFragment = (StoreMapFragment) fragments.get(0);
        storeMapFragment.newInstanceWithDirection(store, this);
    }

    @Override
    public void navigateToHome(RewardStore store) {
        Intent intent = new Intent(this, RewardCardActivity.class);
        Log.d("is_first_time", "" + isFirstTime);
        // The first-time flow passes the whole store. Otherwise the intent carries the
        // "RewardForMerchant" service case and only the store id.
        if (isFirstTime) {
            intent.putExtra("rewardStore", store);
        } else {
            intent.removeExtra("ServiceCase");
            intent.putExtra("ServiceCase", "RewardForMerchant");
            intent.putExtra("store_id", store.getStore_id());
        }
        // The reward card opens in a new task, and the current task, including this screen, is
        // cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_map:
                viewPager.setCurrentItem(0);
                break;
            case R.id.action_list:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
        // Returning false stops the bar from marking the item itself. onPageSelected does the
        // checking once the page changes.
        return false;
    }
}

/*
 * Screen that loads a reward program's stores and shows them in a ViewPager with icon tabs: a map
 * page, plus a list page when the open mode is "2". onCreate reads the program id, store id, start
 * page, open mode and location from the intent and asks RewardStoresPresenter for the stores. The
 * presenter answers through the RewardStoresView callbacks, which toggle the progress, no-network
 * and connection-issue layouts. Retry taps resend the same request, using the location kept in the
 * static lastLocation. As OtherStoreNavigator, the screen can jump to a store on the map page or
 * restart at the reward card screen.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapters.MapListPagerAdapter;
import app.presenter.contract2.OtherStoreListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardStoreList;
import app.rewards.model.StoreDetail;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.android.material.appbar.AppBarLayout;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomMapSlidingTabLayout;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.api.RewardStoresPresenter;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.RewardStoresRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.view.RewardStoresView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows reward stores on a map and in a list.
 */

public class OtherStoreMapAndListActivity extends BaseDrawerActivity implements RewardStoresView, View.OnClickListener,ViewPager.OnPageChangeListener,OtherStoreNavigator {

    /**
     * These intent extras are read once in onCreate and reused unchanged by every retry request.
     */
    private String rewardProgramId, storeId, openMode;
    private NetworkChecker networkChecker;

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;

    private CustomMapSlidingTabLayout slidingTabs;
    private ViewPager viewPager;
    private MapListPagerAdapter pagerAdapter;
    /**
     * initialPage comes from the "page" extra (default 0) and is selected once the pages exist.
     * applicationId decides whether requests are sent and which tab and progress styling is used.
     */
    private int initialPage, applicationId;
    /**
     * The map fragment is always added first, so setViewPager can cast index 0. A list fragment
     * sits at index 1 only in open mode "2".
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     */
    static Location lastLocation;

    private LinearLayout noNetworkLayout, progressLayout, connectionIssueLayout;
    private ImageView noNetworkRetryImage;
     private Button noNetworkRetryButton, connectionIssueRetryButton;
    private OtherStoreListener presenter;

    UserProfile userProfile;

    /**
     * Switches to page 0, the map fragment, and passes it the chosen store, the full list and this
     * activity as navigator. It relies on onRewardStoresSuccess having filled the fragments first.
     */
    @Override
    public void setViewPager(StoreDetail detail, List<StoreDetail> details) {
        viewPager.setCurrentItem(0);
        RewardStoreMapFragment rewardStoreMapFragment = (RewardStoreMapFragment) fragments.get(0);
        rewardStoreMapFragment.newInstanceWithDirection(detail, details, this);



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The profile supplies the auth key for every stores request sent from this screen.
        userProfile = GlobalState.G.getUserInfo();

        setContentView(R.layout.activity_other_store_map_and_list);
        applicationId = new AppContext(this).getApplicationId();

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_other_store_map_and_list_coordinatorLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.activity_other_store_map_and_list_appbarLayout);
        showBackArrow();

        slidingTabs = (CustomMapSlidingTabLayout) findViewById(R.id.activity_other_store_map_and_list_sliding_tabs);

        slidingTabs.setDistributeEvenly(true);
        // For application ids 1, 2 and 3 the tab indicator is white. Other ids keep the layout's
        // default colorizer.
        if (applicationId == 1 || applicationId == 2 || applicationId==3)
            slidingTabs.setCustomTabColorizer(new CustomMapSlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return getResources().getColor(R.color.white);
                }

            });

        viewPager = (ViewPager) findViewById(R.id.activity_other_store_view_pager);
        viewPager.addOnPageChangeListener(OtherStoreMapAndListActivity.this);

        progressLayout = (LinearLayout) findViewById(R.id.activity_other_store_map_and_list_progress_layout);
        AVLoadingIndicatorView progressView = (AVLoadingIndicatorView) findViewById(R.id.common_loading_progressbar);
        if (applicationId == 1)
        {
            progressView.setIndicator("LineScaleIndicator");
        }

        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_other_store_map_and_list_no_network_layout);
        noNetworkRetryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);
        noNetworkRetryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_other_store_map_and_list_connection_issue_layout);
        connectionIssueRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);
        rewardProgramId = getIntent().getStringExtra("reward_program_id");
        storeId = getIntent().getStringExtra("store_id");
        initialPage = getIntent().getIntExtra("page", 0);
        openMode = getIntent().getStringExtra("open");
        // The presenter reports back through this activity's RewardStoresView methods.
        presenter = new RewardStoresPresenter(this);


        // Open mode "1" hides the tabs before loading. onRewardStoresSuccess decides the final
        // visibility, and it shows the tabs only in mode "2".
        if (openMode.equalsIgnoreCase("1"))
        {
            slidingTabs.setVisibility(View.GONE);


        }

        networkChecker = new NetworkChecker(this);

        // A request is sent only for application ids 1, 2 and 3. For any other id nothing is
        // requested, and the progress layout stays as the layout file sets it.
        if (networkChecker.isNetworkAvailable()) {
            if (applicationId == 1 || applicationId == 2 || applicationId==3)
            {
                lastLocation = getIntent().getParcelableExtra("location");
                if (lastLocation != null)
                {
                    // Coordinates go as strings built by concatenation, so a latitude of 12.5 is
                    // sent as "12.5". Without a location both values are null.
                    presenter.request(new RewardStoresRequest(userProfile.getAuth_key(), rewardProgramId, storeId, lastLocation.getLatitude() + "", lastLocation.getLongitude() + ""));
                }
                else
                {
                    presenter.request(new RewardStoresRequest(userProfile.getAuth_key(), rewardProgramId, storeId, null, null));
                }
            }
        }
        else {
            // The location is read even when offline, so a later retry tap can send coordinates.
            lastLocation = getIntent().getParcelableExtra("location");
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

    }





    @Override
    public void navigateToHome() {
        // NEW_TASK together with CLEAR_TASK empties the task, leaving the reward card screen,
        // opened in its CurrentTransaction case, as the only activity.
        Intent i = new Intent(OtherStoreMapAndListActivity.this,RewardCardActivity.class);
        i.removeExtra("ServiceCase");
        i.putExtra("ServiceCase","CurrentTransaction");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_no_network_layout_retry_button:
            case R.id.common_no_network_layout_retry_image:

                // If the network is back, the no-network layout is swapped for progress and the
                // same request as in onCreate is resent. Otherwise the screen only shows a toast.
                if (networkChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    if (applicationId == 1 || applicationId == 2 || applicationId==3)
                    {
                        if (lastLocation != null)
                        {
                            presenter.request(new RewardStoresRequest(userProfile.getAuth_key(), rewardProgramId, storeId, lastLocation.getLatitude() + "", lastLocation.getLongitude() + ""));
                        }
                        else
                        {
                            presenter.request(new RewardStoresRequest(userProfile.getAuth_key(), rewardProgramId, storeId, null, null));
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_connection_issue_layout_retry_button:

                // Same retry as for the no-network layout, starting from the connection-issue
                // layout that onServerNetworkIssue shows.
                if (networkChecker.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    if (applicationId == 1 || applicationId == 2 || applicationId==3)
                    {
                        if (lastLocation !=null) {

                            presenter.request(new RewardStoresRequest(userProfile.getAuth_key(), rewardProgramId, storeId, lastLocation.getLatitude() + "", lastLocation.getLongitude() + ""));
                        }
                        else

                            presenter.request(new RewardStoresRequest(userProfile.getAuth_key(), rewardProgramId, storeId, null, null));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_toolbar_app_title:
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("fragment", "profile");
                // CLEAR_TOP reuses a MainActivity already in the task, closing the activities
                // above it, and asks it for the profile fragment.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter stop its work once the screen is destroyed.
        presenter.onScreenPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            // Both the home arrow and the search item simply go back.
            case R.id.action_search:
                super.onBackPressed();
                break;


            case R.id.action_qrcode:
                // Result code 3 tells the calling activity that the QR code action was picked
                // before this screen closes.
                setResult(3,new Intent());
                super.onBackPressed();
                break;


        }
        // Super's value is returned even for handled items, after the back navigation has already
        // started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(RequestType requestType) {
        // One progress layout serves every request type, so requestType is ignored here and in
        // dismissProgress.
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Only shows the connection-issue layout. Its retry button resends the request, and
        // errorInfo is not shown.
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewardStoresSuccess(List<StoreDetail> storeDetailList) {
        // A null list leaves every layout as it is.
        if (storeDetailList != null) {
            // The tabs are made visible here, then hidden again below unless the open mode is "2".
            slidingTabs.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);

            slidingTabs.setCustomTabView(R.layout.tab_store_list_layout,R.id.tab_name);

            List<Integer> iconList = new ArrayList<>();
            iconList.add(R.drawable.map_icon_selector);
            fragments.add(RewardStoreMapFragment.newInstance(new RewardStoreList(storeDetailList)));

            if (openMode.equalsIgnoreCase("2")) {
                iconList.add(R.drawable.list_icon_selector);
                fragments.add(OtherStoreFragment.newInstance(new RewardStoreList(storeDetailList)));
            }
            else
            {
                slidingTabs.setVisibility(View.GONE);

            }

            // Icons pair with fragments by position: the map icon with page 0 and the list icon
            // with page 1.
            slidingTabs.setIconResourceList(iconList);

            pagerAdapter = new MapListPagerAdapter(OtherStoreMapAndListActivity.this, getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            slidingTabs.setViewPager(viewPager);
            // Opens the page given by the "page" extra now that the adapter holds the fragments.
            viewPager.setCurrentItem(initialPage);
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Only the message "Record not found", in any case, is handled; any other invalid response
        // leaves the screen unchanged.
        if (errorInfo.getMessage().equalsIgnoreCase("Record not found"))
        {
            Toast.makeText(OtherStoreMapAndListActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
            // Close the screen shortly after showing the message
            new Thread()
            {
                public void run() {
                    try {
                        // The one-second wait runs off the main thread so the toast is seen before
                        // the screen closes. The finally block still finishes if the sleep is
                        // interrupted.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        finish();
                    }
                }
            }.start();


        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Expand the app bar whenever a page is selected
        CoordinatorLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams()).getBehavior();

        // A simulated nested pre-scroll of dy -1000 makes the AppBarLayout behavior scroll the bar
        // fully open. The int[2] receives the consumed amounts the signature requires.
        behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0,
                -1000, new int[2]);

    }
}

/*
 * Activity that shows one brand's notification settings and, when there are any, its interests as
 * swipeable tabs. onCreate reads the brand name and brand_id from the launching intent, parses the
 * stored user profile and, if the network is up, sends a BrandSettingRequest through a
 * CustomerBrandPresenter that is given this activity as its BrandSettingListener. The outcome
 * arrives through the listener methods: success builds the tab fragments and pager adapter, and
 * errors show a toast. The retry buttons rebuild the presenter and resend the same request,
 * reusing the userInfo and networkChecker fields set in onCreate.
 */
package com.zaldalor.punchorello.staging.Interest;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapters.TitledFragmentPagerAdapter;
import app.presenter.contract.CustomerBrandContract;
import app.presenter.impl.CustomerBrandPresenter;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.FeatureFlag;
import app.rewards.model.FeatureFlagList;
import app.rewards.model.Interest;
import app.rewards.model.InterestSelection;
import app.rewards.model.NavigationItem;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Interest.brandsetting.BrandSettingListener;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BrandInterestActivity extends BaseDrawerActivity implements BrandSettingListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout progressLayout, noNetworkLayout;
    private Button noNetworkRetryButton, connectionIssueRetryButton;
    private NetworkChecker networkChecker;
    private UserProfile userInfo;
    private CustomerBrandContract apiRequest;
    private TitledFragmentPagerAdapter pagerAdapter;
    private int applicationId;
    private TextView brandNameText;
    private List<Fragment> tabFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_interest);

        // Add back arrow to current activity action bar
        super.showBackArrow();

        // Display brand name
        this.brandNameText = (TextView) this.findViewById(R.id.activity_brand_interest_brand_name);
        this.brandNameText.setText(this.getIntent().getStringExtra("brand_name"));

        // Set initial page to 0
        this.selectPage(0);

        // Tablayout among pages
        this.tabLayout = (TabLayout) this.findViewById(R.id.activity_brand_interest_tab_layout);

        // Set up view adapter
        this.viewPager = (ViewPager) this.findViewById(R.id.activity_brand_interest_view_pager);
        this.viewPager.addOnPageChangeListener(this);

        // Progress and no network layout
        this.progressLayout = (LinearLayout) this.findViewById(R.id.activity_brand_interest_progress_layout);

        // Read once and reused by the loading indicator setup below and by the QR code menu
        // action.
        this.applicationId = new AppContext(this).getApplicationId();

        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) this.findViewById(R.id.common_loading_progressbar);
        // Only application id 1 switches to LineScaleIndicator; every other id keeps the indicator
        // set in the layout.
        if (this.applicationId == 1) {
            avi.setIndicator("LineScaleIndicator");
        }

        this.noNetworkLayout = (LinearLayout) this.findViewById(R.id.activity_brand_interest_no_network_layout);
        this.noNetworkRetryButton = (Button) this.findViewById(R.id.common_no_network_layout_retry_button);
        this.noNetworkRetryButton.setOnClickListener(this);

        // Only the retry button is kept as a field; server network issues are reported by toast,
        // not through this layout.
        LinearLayout connectionIssueLayout = this.findViewById(R.id.activity_brand_interest_connection_issue_layout);
        this.connectionIssueRetryButton = (Button) this.findViewById(R.id.common_connection_issue_layout_retry_button);
        this.connectionIssueRetryButton.setOnClickListener(this);

        // Get user profile to get authentication key
        this.userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        // Set up network checker
        this.networkChecker = new NetworkChecker(this);

        // Without a network no request is made; the progress layout is hidden and the no-network
        // layout is shown, whose retry button reruns this request in onClick.
        if (this.networkChecker.isNetworkAvailable()) {
            this.apiRequest = new CustomerBrandPresenter(this);
            // Arguments are auth key, the brand_id intent extra, contact id and null for the last
            // one; InterestFragment instead passes a null brand id and a string resource as the
            // last argument.
            this.apiRequest.request(new BrandSettingRequest(
                    this.userInfo.getAuth_key(),
                    this.getIntent().getStringExtra("brand_id"),
                    this.userInfo.getContact_id(),
                    null
            ));
        } else {
            this.progressLayout.setVisibility(View.GONE);
            this.noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The notification tab is always built; the interest tab is added only when the interests list
     * is non-empty, so interests must not be null.
     */
    @Override
    public void onCustomerBrandSettingSuccess(List<FeatureFlag> notificationSettings, List<FeatureFlag> notificationSettingsOriginal, List<Interest> interests, List<Interest> interestsOriginal, ErrorInfo errorInfo) {
        this.tabLayout.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.VISIBLE);

        List<Fragment> fragments = new ArrayList<>();

        BrandNotificationFragment notificationSettingFrag = BrandNotificationFragment.newInstance(
                new FeatureFlagList(notificationSettings),
                new FeatureFlagList(notificationSettingsOriginal));
        fragments.add(notificationSettingFrag);

        if (!interests.isEmpty()) {
            InterestFragment interestFrag = InterestFragment.newInstance(
                    new InterestSelection(interests),
                    new InterestSelection(interestsOriginal));
            fragments.add(interestFrag);
        }

        // Both tab titles are always added, while fragments holds one or two entries; the adapter
        // receives both lists as they are.
        List<String> titles = new ArrayList<>();
        titles.add(this.getResources().getString(R.string.activity_brand_interest_notification_tab_text));
        titles.add(this.getResources().getString(R.string.activity_brand_interest_interests_tab_text));

        // Initiate fragment view pager of 2 tabs
        this.pagerAdapter = new TitledFragmentPagerAdapter(this, this.getSupportFragmentManager(), titles, fragments);
        this.viewPager.setAdapter(this.pagerAdapter);

        // Set tab layout with toggle
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo errorInfo) {
        // Invalid responses only show the server message; no layout is changed here, so the
        // progress layout is hidden only through dismissProgress.
        Toast.makeText(this.getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {
        Toast.makeText(this.getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType type) {
        // The request type is ignored because this screen has a single progress layout for its
        // single request.
        this.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType type) {
        this.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page change, by swipe or tab tap, is forwarded to selectPage.
        this.selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void selectPage(int pageIndex) {
    }

    @Override
    public void onClick(View view) {
        // Both retry buttons take the same path; a new presenter is created for each retry.
        switch (view.getId()) {
            case R.id.common_connection_issue_layout_retry_button:
            case R.id.common_no_network_layout_retry_button:
                if (this.networkChecker.isNetworkAvailable()) {
                    // The no-network layout is hidden before the request so that the progress
                    // layout shown by showProgress is visible.
                    this.noNetworkLayout.setVisibility(View.GONE);
                    this.apiRequest = new CustomerBrandPresenter(this);
                    this.apiRequest.request(new BrandSettingRequest(
                            this.userInfo.getAuth_key(),
                            this.getIntent().getStringExtra("brand_id"),
                            this.userInfo.getContact_id(),
                            null
                    ));
                } else {
                    Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow and the search action both leave the screen through
            // super.onBackPressed.
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.action_search:
                super.onBackPressed();
                break;
            case R.id.action_qrcode:
                // Only application ids 1, 2 and 3 react; MainActivity is started as a new task
                // that clears the current one, carrying NavigationItem(1, true) under the
                // "navigation" extra.
                if (this.applicationId == 1 || this.applicationId == 2 || this.applicationId == 3) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("navigation", new NavigationItem(1, true));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.startActivity(intent);
                }
                break;
        }
        // The superclass result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

}

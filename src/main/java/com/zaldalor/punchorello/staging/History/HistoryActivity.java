/*
 * Shows a paged, pull-to-refresh list of either reward or store credit history or gift card
 * history, chosen by the "service" intent extra. onCreate builds the views and sends the first
 * request, through HistoryPresenterImpl with offset paging or through GiftCardHistoryPresenter
 * with page paging. Their callbacks fill one item list behind a HistoryAdapter, and
 * PagingScrollListener asks for the next page when the list end comes into view. The flags
 * firstLoad, loading, endReached and refreshing are shared by the callbacks, the scroll listener,
 * the retry clicks and onRefresh. They decide whether a response replaces or extends the list and
 * which error view appears.
 */
package com.zaldalor.punchorello.staging.History;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.HistoryAdapter;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.History.reward.model.HistoryItem;
import com.zaldalor.punchorello.staging.History.reward.model.HistoryRequest;
import com.zaldalor.punchorello.staging.History.reward.presenter.HistoryPresenter;
import com.zaldalor.punchorello.staging.History.reward.presenter.HistoryPresenterImpl;
import com.zaldalor.punchorello.staging.History.callback.HistoryCallback;
import com.zaldalor.punchorello.staging.History.giftcard.GiftCardHistoryPresenterContract;
import com.zaldalor.punchorello.staging.History.giftcard.GiftCardHistoryPresenter;
import com.zaldalor.punchorello.staging.History.giftcardview.GiftCardHistoryView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseDrawerActivity implements HistoryCallback, GiftCardHistoryView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private LinearLayoutManager layoutManager;
    private HistoryAdapter historyAdapter;
    /**
     * Read from AppContext in onCreate. Value 1 switches the loading indicator style, and values
     * 1, 2 or 3 enable the QR code menu result.
     */
    private int applicationId;

    private RecyclerView historyRecyclerView;
    private ArrayList<HistoryItem> historyItems2 = new ArrayList<>();
    private RelativeLayout contentLayout;
    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout noResultLayout;
    private LinearLayout connectionIssueLayout;
    private LinearLayout onScrollNoNetworkLayout;
    private Button noNetworkRetryButton;
    private ImageView noNetworkRetryImage;
    private Button connectionIssueRetryButton;
    private TextView noResultText;
    private TextView cardHistoryText;
    private TextView onScrollRetryText;

    private UserProfile userProfile;
    private NetworkChecker networkChecker;
    private HistoryPresenter historyPresenter;
    private GiftCardHistoryPresenterContract giftCardHistoryPresenter;

    private String rewardCardId;
    private String vendorId;
    private String filterBy;
    /**
     * Record offset for the "history" service. It starts at 0 and grows by 10 for each extra page,
     * so the third page is requested with offset 20; onRefresh resets it to 0.
     */
    private int offset = 0;
    /**
     * Page number for the gift card service. It starts at 1, is incremented before each extra page
     * request and is reset to 1 by onRefresh.
     */
    private int page = 1;
    /**
     * Sent as the page size in both request types. The scroll listener pages only while the item
     * count is a multiple of it, while the success callbacks test for short pages against a
     * literal 10.
     */
    private int pageSize = 10;
    /**
     * True until the first response of a load, or of a reload after onRefresh, arrives. While it
     * is set, a success replaces the list and builds a new adapter, errors use the full-screen
     * layouts, and the scroll listener does not page.
     */
    private boolean firstLoad = true;
    /**
     * Set by the scroll listener when it sends a page request and cleared by both success
     * callbacks, so a second page request cannot start while one is outstanding.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back short or empty. It stops the scroll listener from requesting more
     * pages until onRefresh clears it.
     */
    private boolean endReached = false;
    /**
     * Backing list handed to HistoryAdapter. Pages are appended to it in place and
     * notifyDataSetChanged redraws, so the activity and the adapter work on the same items.
     */
    private List<HistoryItem> historyItems = new ArrayList<>();
    /**
     * True while a pull-to-refresh is running. It makes showProgress use the swipe spinner instead
     * of the full-screen progress layout.
     */
    private boolean refreshing = false;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history_v2);

        AppContext appConfig = new AppContext(this);
        applicationId = appConfig.getApplicationId();

        networkChecker = new NetworkChecker(this);

        showBackArrow();

        // The signed-in user is parsed from JSON held in GlobalState; its auth key and contact id
        // go into every request.
        userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);

        swipeRefreshLayout = findViewById(R.id.activity_history_v2_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green);

        contentLayout = findViewById(R.id.activity_history_content_layout);
        cardHistoryText = findViewById(R.id.activity_history_card_history_text);
        TextView redeemedCount = findViewById(R.id.activity_history_redeemed_count);

        historyRecyclerView = findViewById(R.id.activity_history_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This listener drives both paging and whether pull-to-refresh is enabled.
        historyRecyclerView.addOnScrollListener(new PagingScrollListener());

        onScrollNoNetworkLayout = findViewById(R.id.activity_history_on_scroll_no_network_layout);
        onScrollRetryText = findViewById(R.id.common_on_scroll_no_network_tap_to_retry);
        onScrollRetryText.setOnClickListener(this);

        progressLayout = findViewById(R.id.activity_history_progress_layout);
        AVLoadingIndicatorView loadingIndicatorView = findViewById(R.id.common_loading_progressbar);
        // Application 1 gets a different indicator animation; other ids keep the layout default.
        if (applicationId == 1) loadingIndicatorView.setIndicator("LineScaleIndicator");

        noNetworkLayout = findViewById(R.id.activity_history_no_network_layout);
        noNetworkRetryImage = findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);
        noNetworkRetryButton = findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        noResultLayout = findViewById(R.id.activity_history_no_result_layout);
        noResultText = findViewById(R.id.common_no_result_response);

        connectionIssueLayout = findViewById(R.id.activity_history_connection_issue_layout);
        connectionIssueRetryButton = findViewById(R.id.common_connection_issue_layout_retry_button);

        // In "history" mode the reward card, vendor and filter come from the intent, and a reward
        // card id of "0" is labelled as store credit history. Any other service value means gift
        // card history, which uses only the vendor id.
        if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
            rewardCardId = getIntent().getStringExtra("reward_card_id");
            vendorId = getIntent().getStringExtra("vendor_id");
            filterBy = getIntent().getStringExtra("filter_by");

            redeemedCount.setText(getIntent().getStringExtra("redeemed_count"));
            if (rewardCardId.equalsIgnoreCase("0")) {
                cardHistoryText.setText("STORE CREDIT HISTORY");
            }
            else cardHistoryText.setText("CARD HISTORY");
        } else {
            cardHistoryText.setText("GIFT CARD HISTORY");
            vendorId = getIntent().getStringExtra("vendor_id");
        }

        connectionIssueRetryButton.setOnClickListener(this);

        historyPresenter = new HistoryPresenterImpl(this);
        giftCardHistoryPresenter = new GiftCardHistoryPresenter(this);

        // The first request is sent only when a network is available. Otherwise the no-network
        // layout replaces the spinner, and its retry controls send the request later through
        // onClick.
        if (networkChecker.isNetworkAvailable()) {
            if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                historyPresenter.request(new HistoryRequest(userProfile.getAuth_key(),
                        userProfile.getContact_id(),
                        filterBy,
                        String.valueOf(pageSize),
                        String.valueOf(offset),
                        rewardCardId,
                        vendorId));

            } else {
                // Gift card history uses the request class from the model package, which takes a
                // page number instead of an offset, filter or reward card id.
                giftCardHistoryPresenter.requestGiftCardHistoryForCustomer(new com.zaldalor.punchorello.staging.History.model.HistoryRequest(userProfile.getAuth_key(),
                        userProfile.getContact_id(), String.valueOf(page), String.valueOf(pageSize), vendorId));
            }
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showProgress(RequestType type) {
        // Both presenters call this. During a swipe refresh the swipe spinner is shown instead of
        // the full-screen progress layout.
        if (refreshing) swipeRefreshLayout.setRefreshing(true);
        else progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType type) {
        // Clears both kinds of spinner, whichever was shown, and ends refresh mode so that the
        // next showProgress uses the full-screen layout again.
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        refreshing = false;
    }

    @Override
    public void onHistorySuccess(List<HistoryItem> historyItems1) {
        // On a first load, including the first load after onRefresh, the response replaces the
        // list and a new adapter is attached. Later responses are appended to the existing
        // adapter.
        if (firstLoad) {
            Toast.makeText(this,getResources().getString(R.string.activity_history_pull_to_refresh_text),Toast.LENGTH_SHORT).show();
            if (!historyItems1.isEmpty()) {
                // Clearing before adding keeps old items from staying ahead of the new first page
                // after a refresh.
                if (historyItems.size() > 0) historyItems.clear();
                historyItems.addAll(historyItems1);
                contentLayout.setVisibility(View.VISIBLE);
                // The third argument is 1 here and 2 in the gift card callback.
                historyAdapter = new HistoryAdapter(this,historyItems,1);
                historyRecyclerView.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();

                // A first page whose size is not a multiple of 10 is taken as the last one. Seven
                // items end paging and hide the loading footer, while exactly 10 leave paging
                // open.
                if (historyItems1.size() % 10 != 0) {
                    endReached = true;
                    historyAdapter.hideViewHolderFooter();
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText(getResources().getString(R.string.no_history_text));
            }
            firstLoad = false;
        } else {
            if (!historyItems1.isEmpty()) {
                historyRecyclerView.setVisibility(View.VISIBLE);
                historyItems.addAll(historyItems1);
                historyAdapter.notifyDataSetChanged();

            } else {
                // An empty later page means the previous page was the last. This happens when the
                // total is an exact multiple of 10: with 20 items the third request returns
                // nothing.
                endReached = true;
                historyAdapter.hideViewHolderFooter();
            }
        }
        // Cleared after every success so that the scroll listener may request the next page.
        loading = false;
    }

    @Override
    public void onHistoryFinished(ErrorInfo errorInfo) {
        // Stops any swipe spinner. On the first load it shows the no-result message; on later
        // pages it only removes the loading footer.
        swipeRefreshLayout.setRefreshing(false);
        refreshing = false;
        if (firstLoad) {
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText(getResources().getString(R.string.no_history_text));
        } else {
            historyAdapter.hideViewHolderFooter();
        }
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo errorInfo) {
        // Only stops the swipe spinner; the layouts stay as they are.
        swipeRefreshLayout.setRefreshing(false);
        refreshing = false;
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {
        swipeRefreshLayout.setRefreshing(false);
        refreshing = false;
        // A failure on the first load shows the full-screen connection issue layout. A failure
        // while paging keeps the list and shows the small tap-to-retry banner instead.
        if (firstLoad) {
            connectionIssueLayout.setVisibility(View.VISIBLE);
        } else {
            onScrollNoNetworkLayout.setVisibility(View.VISIBLE);
            historyAdapter.hideViewHolderFooter();
        }
    }

    @Override
    public void giftCardHistoryForCustomerSuccess(List<HistoryItem> historyItems1) {
        // Same flow as onHistorySuccess, for gift card history. The response replaces the list on
        // the first load and is appended afterwards, with the same multiple-of-10 end test and the
        // adapter built with 2.
        if (firstLoad) {
            Toast.makeText(this,getResources().getString(R.string.activity_history_pull_to_refresh_text),Toast.LENGTH_SHORT).show();
            if (!historyItems1.isEmpty()) {
                if (historyItems.size() > 0) historyItems.clear();
                historyItems.addAll(historyItems1);
                contentLayout.setVisibility(View.VISIBLE);
                historyAdapter = new HistoryAdapter(this,historyItems,2);
                historyRecyclerView.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();

                if (historyItems1.size() % 10 != 0) {
                    endReached = true;
                    historyAdapter.hideViewHolderFooter();
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText(getResources().getString(R.string.no_history_text));
            }
            firstLoad = false;
        } else {
            if (!historyItems1.isEmpty()) {
                historyRecyclerView.setVisibility(View.VISIBLE);
                historyItems.addAll(historyItems1);
                historyAdapter.notifyDataSetChanged();

            } else {
                endReached = true;
                historyAdapter.hideViewHolderFooter();
            }
        }
        loading = false;
    }

    @Override
    public void onClick(View v) {
        // Both no-network retry controls share one case. The retry resends the request with the
        // current offset or page, so after a failed paging step the same page is asked for again.
        switch (v.getId()) {
            case R.id.common_no_network_layout_retry_button :
            case R.id.common_no_network_layout_retry_image :

                if (networkChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                        historyPresenter.request(new HistoryRequest(userProfile.getAuth_key(),
                                userProfile.getContact_id(),
                                filterBy,
                                String.valueOf(pageSize),
                                String.valueOf(offset),
                                rewardCardId,
                                vendorId));
                        onScrollNoNetworkLayout.setVisibility(View.GONE);

                    } else {
                        giftCardHistoryPresenter.requestGiftCardHistoryForCustomer(new com.zaldalor.punchorello.staging.History.model.HistoryRequest(userProfile.getAuth_key(),
                                userProfile.getContact_id(), String.valueOf(page), String.valueOf(pageSize), vendorId));
                    }
                } else {
                    // Without a network the layout stays up and only a toast is shown, so the user
                    // can try again.
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_connection_issue_layout_retry_button :

                // Same retry flow, started from the connection issue layout that a first-load
                // server failure shows.
                if (networkChecker.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                        historyPresenter.request(new HistoryRequest(userProfile.getAuth_key(),
                                userProfile.getContact_id(),
                                filterBy,
                                String.valueOf(pageSize),
                                String.valueOf(offset),
                                rewardCardId,
                                vendorId));
                        onScrollNoNetworkLayout.setVisibility(View.GONE);

                    } else {
                        giftCardHistoryPresenter.requestGiftCardHistoryForCustomer(new com.zaldalor.punchorello.staging.History.model.HistoryRequest(userProfile.getAuth_key(),
                                userProfile.getContact_id(), String.valueOf(page), String.valueOf(pageSize), vendorId));
                    }
                } else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_on_scroll_no_network_tap_to_retry :
                // Retry for a page fetch that failed while scrolling. It resends the current
                // offset or page and hides the banner; with no network the banner stays and the
                // footer is hidden.
                if (networkChecker.isNetworkAvailable()) {
                    if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                        historyPresenter.request(new HistoryRequest(userProfile.getAuth_key(),
                                userProfile.getContact_id(),
                                filterBy,
                                String.valueOf(pageSize),
                                String.valueOf(offset),
                                rewardCardId,
                                vendorId));
                        onScrollNoNetworkLayout.setVisibility(View.GONE);

                    } else {
                        giftCardHistoryPresenter.requestGiftCardHistoryForCustomer(new com.zaldalor.punchorello.staging.History.model.HistoryRequest(userProfile.getAuth_key(),
                                userProfile.getContact_id(), String.valueOf(page), String.valueOf(pageSize), vendorId));
                    }
                    onScrollNoNetworkLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                    onScrollNoNetworkLayout.setVisibility(View.VISIBLE);
                    historyAdapter.hideViewHolderFooter();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_grandstay,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_qrcode:
                // The QR code action returns result code 3 to the caller before going back, and
                // only for application ids 1 to 3. Other ids ignore it.
                if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                    Intent intent = new Intent();
                    setResult(3, intent);
                    super.onBackPressed();
                }
                break;
            // Search and the toolbar back arrow both simply go back.
            case R.id.action_search:
                super.onBackPressed();
                break;
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Enables pull-to-refresh only at the top and loads the next page when the end of the list is reached
    private class PagingScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Counts from the layout manager, refreshed on every scroll event.
         */
        int visibleCount = 0;
        int totalCount = 0;
        int firstVisible = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Pull-to-refresh is enabled only while the first row is fully visible, so a downward
            // swipe in the middle of the list scrolls instead of reloading.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }

            visibleCount = layoutManager.getChildCount();
            totalCount = layoutManager.getItemCount();
            firstVisible = layoutManager.findFirstVisibleItemPosition();

            if (!loading) {
                if (!endReached) {
                    // Asks for the next page when the last loaded row is on screen, the first load
                    // is done and the list holds whole pages. With 10 items and 6 visible from
                    // position 4 the sum is 10 >= 10 and a request goes out. A list of 17 items
                    // fails the multiple test.
                    if ((visibleCount + firstVisible) >= totalCount && !firstLoad && historyItems.size()%pageSize == 0) {
                        if (networkChecker.isNetworkAvailable()) {
                            // Set before sending so that further scroll events cannot send the
                            // same page again.
                            loading = true;

                            if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                                // The offset advances by 10, equal to pageSize, so the second page
                                // is requested with offset 10; the gift card branch increments
                                // page instead.
                                offset = offset + 10;
                                historyPresenter.request(new HistoryRequest(userProfile.getAuth_key(),
                                        userProfile.getContact_id(),
                                        filterBy,
                                        String.valueOf(pageSize),
                                        String.valueOf(offset),
                                        rewardCardId,
                                        vendorId));

                            } else {
                                page++;
                                giftCardHistoryPresenter.requestGiftCardHistoryForCustomer(new com.zaldalor.punchorello.staging.History.model.HistoryRequest(userProfile.getAuth_key(),
                                        userProfile.getContact_id(), String.valueOf(page), String.valueOf(pageSize), vendorId));
                            }
                            // The loading footer stays visible while the page request runs. It is
                            // hidden again when paging ends or a request fails.
                            historyAdapter.showViewHolderFooter();
                        } else {
                            historyAdapter.hideViewHolderFooter();
                        }
                    } else {
                        // When the end of the list is not on screen or the list does not hold
                        // whole pages, the footer stays hidden.
                        historyAdapter.hideViewHolderFooter();
                    }
                }
            }
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are told about the pause, whichever service is in use, and the swipe
        // spinner is stopped.
        historyPresenter.onScreenPause();
        giftCardHistoryPresenter.onScreenPause();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    public void onPause() {
        super.onPause();
        // Same teardown as onDestroy on every pause: the presenters get onScreenPause and any
        // swipe refresh in progress is stopped.
        historyPresenter.onScreenPause();
        giftCardHistoryPresenter.onScreenPause();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page. The paging state is reset and firstLoad is
        // set again, so the response replaces the list as on first open.
        swipeRefreshLayout.setRefreshing(true);
        refreshing = true;
        NetworkChecker networkChecker = new NetworkChecker(this);
        if (networkChecker.isNetworkAvailable()) {
            firstLoad = true;
            endReached = false;
            offset = 0;
            page = 1;
            // A reload happens only once an adapter exists, that is after a first load returned
            // items. Otherwise the spinner is just stopped.
            if (historyAdapter != null) {
                historyAdapter.clearData();
                historyAdapter.notifyDataSetChanged();
                if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                    historyPresenter.request(new HistoryRequest(userProfile.getAuth_key(),
                            userProfile.getContact_id(),
                            filterBy,
                            String.valueOf(pageSize),
                            String.valueOf(offset),
                            rewardCardId,
                            vendorId));
                } else {
                    giftCardHistoryPresenter.requestGiftCardHistoryForCustomer(new com.zaldalor.punchorello.staging.History.model.HistoryRequest(userProfile.getAuth_key(),
                            userProfile.getContact_id(), String.valueOf(page), String.valueOf(pageSize), vendorId));
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                refreshing = false;
            }
        } else {
            // Without a network the swipe is cancelled, and the list and paging state stay as they
            // were.
            swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
        }
    }

}

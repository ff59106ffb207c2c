/*
 * Shows the stored user's linked reward cards as a paged list, fetched through a presenter that
 * calls back into this activity as its view. onCreate, pull-to-refresh, retry taps, the scroll
 * listener and a result code 2 from a child screen all send the same request, built from the user
 * profile plus the current page and a page size of 10. The fields page, isFirstLoad, isLoading and
 * isLastPage are shared by these paths. A reset sets page to 1 and isFirstLoad to true, each
 * success advances page, and the response callbacks choose which empty, no-network or
 * connection-issue layout to show. Result code 3, from a child screen or the QR menu action, is
 * passed back to this screen's caller before it finishes.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import app.adapters.RewardCardAdapter2;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.LinkedCard;
import app.rewards.model.RewardCard;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.RegisterPhysicalRewardCardActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.presenter.RewardCardListPresenter;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.presenter.RewardCardListPresenterImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.view.RewardCardListView;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import java.util.ArrayList;
import java.util.List;

public class RewardCardListActivity extends BaseDrawerActivity implements
        RewardCardListView,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Card read from the launching intent; it is forwarded unchanged to the registration screen.
     */
    RewardCard rewardCard;
    Button registerButton;


    private RecyclerView cardRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once a child screen returns result 2. Back navigation then starts RewardCardActivity
     * with a CurrentTransaction service case instead of the default back behaviour.
     */
    boolean needsRefresh = false;
    private RelativeLayout cardContentLayout;
    private LinearLayout
            noResultLayout,
            connectionIssueLayout,
            noNetworkLayout,
            progressLayout,
            onScrollNoNetworkLayout;

    private TextView noResultText,onScrollRetryText;
    private Button connectionIssueRetryButton,noNetworkRetryButton;
    private ImageView noNetworkRetryImage;
    /**
     * page is the next page to request, starting at 1 and advanced after each successful response.
     * Both values are sent as strings with every request.
     */
    private int page = 1, pageSize = 10;
    /**
     * isFirstLoad sends the next response to the full-screen layouts rather than the list footer.
     * isLoading keeps the scroll listener from issuing a second request, and isLastPage stops
     * further paging.
     */
    private boolean isFirstLoad = true, isLoading = false, isLastPage = false;
    /**
     * cardList backs the adapter after a non-empty first page, and loadedCards gathers every page
     * received.
     */
    private List<LinkedCard> cardList = new ArrayList<>(),loadedCards = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private UserProfile userInfo;
    private NetworkChecker networkChecker;
    private RewardCardListPresenter presenter;
    private RewardCardAdapter2 adapter;

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Log.v("result+request", String.valueOf(resultCode) + " " + String.valueOf(requestCode));
        if(resultCode == 2){
            needsRefresh=true;
            if(networkChecker.isNetworkAvailable()) {
                // Resetting the paging state first makes onRewardCardListSuccess treat the
                // response as a first load and build a fresh adapter.
                isFirstLoad = true;
                isLastPage = false;
                isLoading = false;
                page = 1;
                // adapter stays null until the first successful response, so it is cleared only if
                // it exists.
                if(null != adapter) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }

                presenter.request(new RewardCardListRequest(
                        userInfo.getAuth_key(),
                        userInfo.getContact_id(),
                        userInfo.getVendor_id(), "", page + "", pageSize + ""));
            }
            else
            {
                // When offline the list is not reloaded, but needsRefresh is still set, so leaving
                // the screen will restart RewardCardActivity.
                noNetworkLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }


        }
        if(resultCode == 3){
            setResult(3,new Intent(RewardCardListActivity.this,RewardCardActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (needsRefresh) {
            Intent intent = new Intent(RewardCardListActivity.this, RewardCardActivity.class);
            intent.putExtra("ServiceCase", "CurrentTransaction");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {

        // The four retry targets resend the request for the current page without resetting paging,
        // so loading resumes at the page that failed. Each one re-checks connectivity and shows a
        // toast if the device is still offline.
        switch (v.getId()) {
            case R.id.common_connection_issue_layout_retry_button: {
                if (new NetworkChecker(RewardCardListActivity.this).isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);

                    presenter.request(new RewardCardListRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            userInfo.getVendor_id(), "", page + "", pageSize + ""));
                } else {
                    Toast.makeText(
                            RewardCardListActivity.this,
                            getResources().getString(
                                    R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.common_no_network_layout_retry_button: {
                if (new NetworkChecker(this).isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new RewardCardListRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            userInfo.getVendor_id(), "", page + "", pageSize + ""));
                } else {
                    Toast.makeText(this,
                            getResources().getString(
                                    R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.common_on_scroll_no_network_tap_to_retry: {
                if (new NetworkChecker(this).isNetworkAvailable()) {
                    onScrollNoNetworkLayout.setVisibility(View.GONE);
                    // This retry repeats a next-page load, so it does what the scroll listener
                    // does: it sets isLoading to block duplicate requests and shows the loading
                    // footer.
                    isLoading = true;
                    presenter.request(new RewardCardListRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            userInfo.getVendor_id(), "", page + "", pageSize + ""));
                    adapter.showViewHolderFooter();
                } else {
                    Toast.makeText(this,
                            getResources().getString(
                                    R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.common_no_network_layout_retry_image: {
                if (new NetworkChecker(this).isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new RewardCardListRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            userInfo.getVendor_id(), "", page + "", pageSize + ""));
                } else {
                    Toast.makeText(this,
                            getResources().getString(
                                    R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }

        // Started for a result so that a 2 or 3 coming back is handled in onActivityResult.
        if (v.getId() == R.id.btn_reward_card_list_register_button) {
            Intent intent = new Intent(RewardCardListActivity.this, RegisterPhysicalRewardCardActivity.class);
            intent.putExtra("rewardCard", rewardCard);
            startActivityForResult(intent, 2);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reward_card_list);
        showBackArrow();
        new AppContext(this).getApplicationId();


        // The profile is parsed from JSON held in GlobalState. Its auth key, contact id and vendor
        // id go into every list request.
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        TextView noResult = (TextView) findViewById(R.id.common_no_result_response);
        noResult.setText("No Reward Cards");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_history_v2_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green);
        cardContentLayout = (RelativeLayout) findViewById(R.id.activity_history_content_layout);
        TextView cardHistoryText = (TextView) findViewById(R.id.activity_history_card_history_text);

        // Null if the caller put no rewardCard extra in the intent.
        rewardCard = (RewardCard) getIntent().getSerializableExtra("rewardCard");

        // Card Data Initialization
        cardRecyclerView = (RecyclerView) findViewById(R.id.rv_activity_reward_card_list);
        layoutManager = new LinearLayoutManager(this);
        cardRecyclerView.setHasFixedSize(true);
        cardRecyclerView.setLayoutManager(layoutManager);
        cardRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener both gates pull-to-refresh and triggers next-page loads.
        cardRecyclerView.addOnScrollListener(new RewardCardScrollListener());
        onScrollNoNetworkLayout = (LinearLayout) findViewById(R.id.activity_history_on_scroll_no_network_layout);
        onScrollRetryText = (TextView) findViewById(R.id.common_on_scroll_no_network_tap_to_retry);
        onScrollRetryText.setOnClickListener(this);
        progressLayout = (LinearLayout) findViewById(R.id.activity_history_progress_layout);

        // No-Network Initialization
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_history_no_network_layout);
        noNetworkRetryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);
        noNetworkRetryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);
        networkChecker = new NetworkChecker(this);

        // No-Result Initialization
        noResultLayout = (LinearLayout) findViewById(R.id.activity_history_no_result_layout);
        noResultText = (TextView) findViewById(R.id.common_no_result_response);

        // Connection Retry Initialization
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_history_connection_issue_layout);
        connectionIssueRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        registerButton = (Button) findViewById(R.id.btn_reward_card_list_register_button);

        registerButton.setOnClickListener(this);
        connectionIssueRetryButton.setOnClickListener(this);

        // The presenter receives this activity as its view, so every response arrives through the
        // callbacks below.
        presenter = new RewardCardListPresenterImpl(this);
        // The first request asks for page 1. When offline no request is made, and only a tap on a
        // retry target starts loading.
        if(networkChecker.isNetworkAvailable()) {

            presenter.request(new RewardCardListRequest(
                    userInfo.getAuth_key(),
                    userInfo.getContact_id(),
                    userInfo.getVendor_id(), "", page+"", pageSize+""));
        }
        else
        {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo error) {
        progressLayout.setVisibility(View.GONE);
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The QR action returns result 3 to the caller. The home arrow follows the same rule as
        // onBackPressed.
        switch (id){
            case R.id.action_qrcode:
                setResult(3, new Intent(RewardCardListActivity.this, RewardCardActivity.class));
                finish();
                break;
            case android.R.id.home:
                if (needsRefresh) {
                    Intent intent = new Intent(RewardCardListActivity.this, RewardCardActivity.class);
                    intent.putExtra("ServiceCase", "CurrentTransaction");
                    startActivity(intent);
                    finish();
                } else {
                    super.onBackPressed();
                }
                break;
        }
        // Returns true for every item, including items not matched by a case above.
        return true;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if(new NetworkChecker(this).isNetworkAvailable()) {
            isFirstLoad = true;
            isLastPage = false;
            isLoading = false;
            page = 1;
            if(null != adapter) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }

            presenter.request(new RewardCardListRequest(
                    userInfo.getAuth_key(),
                    userInfo.getContact_id(),
                    userInfo.getVendor_id(), "", page + "", pageSize + ""));
        }
        else
            swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onRewardCardListFailure(ErrorInfo errorInfo) {

        progressLayout.setVisibility(View.GONE);
        isLoading = false;
        if(isFirstLoad) {
            noResultLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
        else {
            adapter.hideViewHolderFooter();
            isLastPage = true;
        }
    }

    @Override
    public void onRewardCardListSuccess(List<LinkedCard> cardList) {

        swipeRefreshLayout.setRefreshing(false);
        Log.d("cardlist count = ", cardList.size()+"");
        loadedCards.addAll(cardList);
        // The first response builds the adapter around the received list; later responses append
        // to the adapter's data.
        if (isFirstLoad) {
            adapter = new RewardCardAdapter2(RewardCardListActivity.this, this.cardList,this);
            if(!cardList.isEmpty()) {
                noResultLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.GONE);
                cardContentLayout.setVisibility(View.VISIBLE);
                this.cardList = cardList;

                adapter = new RewardCardAdapter2(RewardCardListActivity.this, this.cardList, this);
                cardRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // A first page whose size is not a multiple of 10 must be short, so nothing more
                // is fetched. For example, 7 cards gives 7 % 10 = 7 and marks the last page, while
                // exactly 10 leaves paging on and the next request decides.
                if(cardList.size()%10 != 0)
                {
                    isLastPage = true;
                    adapter.hideViewHolderFooter();
                }
            }
            else
            {
                // An empty first page hides the list and shows the no-result layout with the
                // no_history_text string.
                cardContentLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText(getResources().getString(R.string.no_history_text));
            }
            // Cleared whether or not cards arrived, so the next response is handled as an appended
            // page.
            isFirstLoad = false;

        } else {
            if (!cardList.isEmpty()) {
                cardRecyclerView.setVisibility(View.VISIBLE);
                adapter.getData().addAll(cardList);
                adapter.notifyDataSetChanged();
            }
            else
            {
                // An empty later page ends paging and removes the loading footer.
                isLastPage=true;
                adapter.hideViewHolderFooter();
            }
        }
        // page advances after every success, including an empty one. For example, after page 1
        // loads, the next scroll requests page 2.
        page++;
        isLoading = false;
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        progressLayout.setVisibility(View.GONE);
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        if(isFirstLoad) {
            connectionIssueLayout.setVisibility(View.VISIBLE);
        }
        else {
            onScrollNoNetworkLayout.setVisibility(View.VISIBLE);
            adapter.hideViewHolderFooter();
        }


    }

    @Override
    public void showProgress(RequestType requestType) {
        // Shows both indicators. dismissProgress and the failure callbacks hide them again.
        progressLayout.setVisibility(View.VISIBLE);

        swipeRefreshLayout.setRefreshing(true);
    }


    /**
     * Watches the card list's scrolling to enable pull-to-refresh at the top and to request the
     * next page at the end.
     */
    private class RewardCardScrollListener extends RecyclerView.OnScrollListener {
        int childCount = 0, totalItemCount = 0, firstVisiblePosition = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Pull-to-refresh is allowed only while the first item is fully visible, so a downward
            // drag in the middle of the list scrolls it instead of refreshing.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0)
                swipeRefreshLayout.setEnabled(true);
            else
                swipeRefreshLayout.setEnabled(false);

            childCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            Log.e("isLoading", String.valueOf(isLoading));
            // This loads the next page once the last item is on screen. For example, 5 visible
            // children starting at position 6 gives 11, which reaches a total of 11. isLoading
            // blocks repeat requests while one is pending, and any response, success or failure,
            // clears it.
            if (!isLoading && !isLastPage && (childCount + firstVisiblePosition) >= totalItemCount) {
                if(networkChecker.isNetworkAvailable()) {

                    isLoading = true;
                    presenter.request(new RewardCardListRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            userInfo.getVendor_id(), "", page + "", pageSize + ""));

                    // The footer row shows that another page is loading; the failure and
                    // end-of-list paths hide it.
                    adapter.showViewHolderFooter();
                }
                else
                {
                    // When offline at the end of the list no request is sent, and the tap-to-retry
                    // bar lets the user resume from this page.
                    onScrollNoNetworkLayout.setVisibility(View.VISIBLE);
                    adapter.hideViewHolderFooter();
                }
            }

        }
    }


}

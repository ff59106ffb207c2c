/*
 * Shows the user's reward cards in a paged list that can be sorted, filtered and pulled to
 * refresh. onCreate parses the stored user profile and creates the presenter. onCreateView binds
 * the views, sets the starting filter and sort (optionally from the activity intent's "filter"
 * extra) and asks for page 1. Each request sends the current filter code, sort code, page and page
 * size. onSuccess either builds the adapter for a first page or appends to it, then moves page
 * forward. The loading, firstPage and noMoreRewards flags control the scroll listener's load-more
 * requests; refresh, sort and filter reset them along with page. A changed favorite comes back
 * through onActivityResult and updates one row.
 */
package com.zaldalor.punchorello.staging.rewardlist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.RewardsAdapter;
import app.callbacks.FilterListener;
import app.callbacks.NoRewardCardListener;
import app.callbacks.SortTypeListener;
import app.dialog.RewardFilterDialog;
import app.dialog.RewardSortDialog;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.FilterItem;
import app.rewards.model.RewardCard2;
import app.rewards.model.SortOption;
import app.rewards.model.UserProfile;
import app.util.NetworkChecker;

import com.daimajia.swipe.util.Attributes;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.home.wallet.rewardlist.model.RewardCardsRequest;
import com.zaldalor.punchorello.staging.home.wallet.rewardlist.presenter.RewardCardsPresenter;
import com.zaldalor.punchorello.staging.home.wallet.rewardlist.presenter.RewardCardsPresenterImpl;
import com.zaldalor.punchorello.staging.home.wallet.rewardlist.view.RewardCardsView;

import java.util.ArrayList;
import java.util.List;

public class RewardListFragment extends Fragment implements RewardCardsView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SortTypeListener, FilterListener, NoRewardCardListener {

    private ImageView noNetworkRetryImage;
    private Button noNetworkRetryButton;
    private View rootView;
    private EditText sortBySpinner;
    private EditText filterSpinner;
    private RecyclerView recyclerView;
    private RewardsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout progressLayout;
    private LinearLayout noResultLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private Button connectionIssueRetryButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RewardCardsPresenter presenter;
    // Instances
    private List<RewardCard2> rewards = new ArrayList<RewardCard2>();
    // Sort and Filter
    private FilterItem filter;
    private SortOption sort;
    // Dialogs
    private RewardFilterDialog filterDialog;
    private RewardSortDialog sortDialog;
    private UserProfile userInfo;
    /**
     * True while a page request is pending, which blocks further load-more from the scroll
     * listener. It is set by the scroll listener and onFilterSelected, and cleared by onSuccess,
     * onInvalidResponse, onNoRewardCardsFound and onServerNetworkIssue.
     */
    private boolean loading = false;
    /**
     * True until the first successful result after a reset. It decides between building a new
     * adapter and appending, and between the full-screen connection-issue layout and a snackbar.
     */
    private boolean firstPage = true;
    /**
     * Set when a later page comes back empty, or when no cards are reported while some are already
     * loaded. It stops load-more until refresh, sort or filter clears it.
     */
    private boolean noMoreRewards = false;
    /**
     * 1-based number of the next page to request. onSuccess adds one after every result, even an
     * empty one, so after pages 1 and 2 load it is 3.
     */
    private int page = 1;
    private int pageSize = 10;


    public RewardListFragment() {
    }

    /**
     * The arguments bundle is empty; all setup comes from GlobalState and the activity intent.
     */
    public static RewardListFragment newInstance() {
        Bundle args = new Bundle();
        RewardListFragment fragment = new RewardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides both the full progress layout and the swipe spinner, whatever the request type.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void noRewardCard() {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 1 with data applies a change. The extras give the card's list
        // position (-1 if absent) and the new is_favorite string.
        if (resultCode == 1 && data != null) {
            int position = data.getIntExtra("reward_position", -1);
            String isFavType = data.getStringExtra("is_favorite");
            updateFavorite(position, isFavType);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each retry handler sends the current page with the current filter and sort. Because
            // page only moves on success, a retry after a failed page 3 asks for page 3 again.
            case R.id.common_connection_issue_layout_retry_button: {

                boolean networkAvailable = new NetworkChecker(getActivity()).isNetworkAvailable();

                if (networkAvailable) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.request(new RewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                            filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
                } else {
                    Toast.makeText(getActivity(), "No Active Connection", Toast.LENGTH_SHORT).show();
                }

                break;
            }

            // Same as the connection-issue retry, except that it hides the no-network layout; the
            // image below does the same.
            case R.id.common_no_network_layout_retry_button: {
                boolean networkAvailable = new NetworkChecker(getActivity()).isNetworkAvailable();

                if (networkAvailable) {
                    progressLayout.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new RewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                            filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
                } else {
                    Toast.makeText(getActivity(), "No Active Network", Toast.LENGTH_SHORT).show();
                }

                break;
            }

            case R.id.common_no_network_layout_retry_image: {
                boolean networkAvailable = new NetworkChecker(getActivity()).isNetworkAvailable();

                if (networkAvailable) {
                    progressLayout.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new RewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                            filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
                } else {
                    Toast.makeText(getActivity(), "No Active Network", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.fragment_reward_sort_by_spinner: {

                // The sort dialog is built once and reused, while the filter dialog below is
                // rebuilt on every click.
                if (sortDialog == null) {
                    sortDialog = new RewardSortDialog(getActivity());
                    sortDialog.build(RewardListFragment.this);
                }
                sortDialog.show();

                break;
            }

            case R.id.fragment_reward_filter: {
                // Initialize and populate filter dialog
                filterDialog = new RewardFilterDialog(getActivity());
                filterDialog.build(RewardListFragment.this);

                filterDialog.show();
                break;
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parsed once per fragment creation from the JSON string in GlobalState; its auth key and
        // contact id go into every page request.
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        // Created here so that the first request in onCreateView has a presenter.
        presenter = new RewardCardsPresenterImpl(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_reward_v2, container, false);
        bindViews();


        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Each scroll event decides whether pull-to-refresh is enabled and whether to load the
        // next page.
        recyclerView.addOnScrollListener(new ScrollListener());

        // Initialize divider between cards
        Drawable divider;

        // Get divider drawable according to the API version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            divider = getActivity().getResources().getDrawable(R.drawable.divider);
        }

        // Add custom item decoration
        recyclerView.addItemDecoration(new CustomDivider(divider, true, false));

        // Bind Layout
        sortBySpinner = (EditText) rootView.findViewById(R.id.fragment_reward_sort_by_spinner);
        sortBySpinner.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        sortBySpinner.setOnClickListener(RewardListFragment.this);

        filterSpinner = (EditText) rootView.findViewById(R.id.fragment_reward_filter);
        filterSpinner.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        filterSpinner.setOnClickListener(RewardListFragment.this);

        // Init
        filter = new FilterItem("Active", "RPSA", 1);
        filterSpinner.setHint(filter.getFilterName());

        sort = new SortOption("RPSLA", "Recent Activity");
        sortBySpinner.setHint(sort.getSortName());

        // The extra is matched ignoring case and then removed, so a later onCreateView with the
        // same intent falls back to Active. Only the filter code changes: "All" gives RPSALL,
        // while the name and type stay those built above, and the hint is set separately.
        if (getActivity().getIntent().getStringExtra("filter") != null && getActivity().getIntent().getStringExtra("filter").equalsIgnoreCase("All")) {
            applySortType("Recent Activity");
            sortBySpinner.setHint("Recent Activity");
            applyFilterType("All");
            filterSpinner.setHint("All");
            getActivity().getIntent().removeExtra("filter");
        } else if (getActivity().getIntent().getStringExtra("filter") != null && getActivity().getIntent().getStringExtra("filter").equalsIgnoreCase("Ready Rewards")) {
            applySortType("Recent Activity");
            sortBySpinner.setHint("Recent Activity");
            applyFilterType("Ready Rewards");
            filterSpinner.setHint("Ready Rewards");
            getActivity().getIntent().removeExtra("filter");
        } else if (getActivity().getIntent().getStringExtra("filter") != null && getActivity().getIntent().getStringExtra("filter").equalsIgnoreCase("Redeemed")) {
            applySortType("Recent Activity");
            sortBySpinner.setHint("Recent Activity");
            applyFilterType("Redeemed");
            filterSpinner.setHint("Redeemed");
            getActivity().getIntent().removeExtra("filter");
        } else {
            // With no recognised extra the codes become RPSA and RPSLA, the same ones the
            // constructors above already set.
            applyFilterType("Active");
            filterSpinner.setHint("Active");
            applySortType("Recent Activity");
            sortBySpinner.setHint("Recent Activity");
        }

        boolean networkAvailable = new NetworkChecker(getActivity()).isNetworkAvailable();

        // Page 1 is requested only when a network is available. Otherwise the no-network layout
        // replaces the progress layout, and the snackbar's More action opens the system Wi-Fi
        // picker.
        if (networkAvailable) {
            presenter.request(new RewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                    filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
        } else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);

            Snackbar.make(rootView, getActivity().getResources().getString(R.string.no_active_network_text),
                    Snackbar.LENGTH_SHORT)
                    .setAction("More", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                        }
                    })
                    .show();
        }

        return rootView;
    }

    @Override
    public void onFilterSelected(FilterItem filter) {
        // Get filter and reset page to 1
        firstPage = true;
        noMoreRewards = false;
        // Setting loading stops the scroll listener from asking for another page while this
        // reset's request is pending.
        loading = true;
        // Dismiss dialog
        filterDialog.dismiss();
        // Set new hint
        filterSpinner.setHint(filter.getFilterName());
        // Storing a copy means later setFilterCode calls on this.filter leave the dialog's item
        // unchanged. The request below reads the same code from the parameter.
        this.filter = new FilterItem(filter.getFilterName(), filter.getFilterCode(), filter.getFilterType());
        page = 1;
        // Clear list data
        rewards.clear();
        // Clear adapter data
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }

        presenter.onScreenPause();

        // Call method to get new data
        swipeRefreshLayout.setRefreshing(true);
        presenter.request(new RewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));

    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // page and firstPage are left as they were, so the next scroll or refresh asks for the
        // same page again.
        swipeRefreshLayout.setRefreshing(false);
        loading = false;

        // Hide load more layout
        if (adapter != null)
            adapter.hideViewHolderFooter();
    }


    @Override
    public void onNoRewardCardsFound(ErrorInfo errorInfo) {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;

        // With nothing loaded, the no-result layout shows. Otherwise the earlier pages stay
        // visible, the load-more footer hides and load-more stops.
        if (rewards.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);

        } else {
            adapter.hideViewHolderFooter();
            noMoreRewards = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter hears of the pause first. The null check covers a pause that comes before
        // onCreateView has bound the swipe layout.
        presenter.onScreenPause();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);

        // Check network connectivity
        boolean networkAvailable = new NetworkChecker(getActivity()).isNetworkAvailable();

        if (networkAvailable) {
            // Reset current page to 1
            firstPage = true;
            noMoreRewards = false;
            page = 1;
            if (adapter != null) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }

            presenter.request(new RewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                    filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
        } else {
            // Without a network only the spinner stops; the list, page and flags stay as they
            // were.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {

        // firstPage is also true after a sort, filter or refresh reset, so a failure then shows
        // the connection-issue layout over the emptied list. After a page has loaded, the list
        // stays and a long snackbar shows errorInfo's message.
        if (firstPage) {
            connectionIssueLayout.setVisibility(View.VISIBLE);
        } else {
            Snackbar.make(rootView, errorInfo.getMessage(), Snackbar.LENGTH_LONG).show();
        }
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(List<RewardCard2> newRewards) {

        // Example: after a reset, page 1 returns 10 cards, so a new adapter is made, firstPage
        // becomes false and page becomes 2. Scrolling to the end then asks for page 2, and its
        // cards are appended.
        if (firstPage) {

            if (!newRewards.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);

                // Assign list of rewards to main list of rewards
                rewards = newRewards;
                // Initialize, populate and set adapter to recyclerview
                adapter = new RewardsAdapter(getActivity(), newRewards, filter.getFilterType(), recyclerView,
                        RewardListFragment.this, RewardListFragment.this);
                adapter.setFilterType(filter.getFilterType());
                adapter.setMode(Attributes.Mode.Single);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                // Show no result layout
                recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
            // Cleared even when page 1 was empty, so the next result for this reset is treated as
            // a later page.
            firstPage = false;
        } else {
            if (!firstPage) {

                if (!newRewards.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);

                    // Update filter type
                    adapter.setFilterType(filter.getFilterType());
                    adapter.getData().addAll(newRewards);
                    adapter.notifyDataSetChanged();

                } else {
                    // An empty later page sets noMoreRewards and hides the list only when nothing
                    // is loaded. Refresh, sort and filter set that flag back to false.
                    if (adapter.getData().isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                    }

                    noMoreRewards = true;
                }
            }
        }
        // Increment page to move to next offset and re-enable load more
        page = page + 1;
        loading = false;

        // Hide load more layout
        if (adapter != null)
            adapter.hideViewHolderFooter();

    }

    @Override
    public void selectedSortType(SortOption sort) {
        // Reset page to 1
        firstPage = true;
        noMoreRewards = false;
        // Hide sort dialog
        sortDialog.dismiss();
        // Set new hint
        sortBySpinner.setHint(sort.getSortName());
        // Unlike onFilterSelected, this keeps the dialog's own object and does not set loading.
        this.sort = sort;
        page = 1;
        // Clear list data
        rewards.clear();
        // Clear adapter data
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        presenter.onScreenPause();

        // Call method to get new data
        swipeRefreshLayout.setRefreshing(true);
        presenter.request(new RewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Both the swipe spinner and the full progress layout show; dismissProgress hides both.
        swipeRefreshLayout.setRefreshing(true);

        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The counts are recomputed on every onScrolled call and only read inside it.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        int visibleItemCount = 0;
        int totalItemCount = 0;
        int firstVisibleItem = 0;


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int currentFirstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();


            // Pull-to-refresh is enabled only while the first item is fully visible, so a downward
            // drag in the middle of the list scrolls it instead of refreshing.
            if (currentFirstVisible == 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }

            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            // Load more
            if (!loading && !noMoreRewards) {

                // Fires once the last item is on screen. For example, 10 items, first visible 4
                // and 6 children give 10 >= 10, so the next page is requested.
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                    // Check network connectivity if there is load more
                    boolean networkAvailable = new NetworkChecker(getActivity()).isNetworkAvailable();

                    if (networkAvailable) {
                        // Set before the request so that later scroll events send no duplicate
                        // until a result callback clears it.
                        loading = true;

                        presenter.request(new RewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                                filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));

                        swipeRefreshLayout.setRefreshing(true);
                        // The footer shown here is hidden by onSuccess or onInvalidResponse, and
                        // by onNoRewardCardsFound when cards are already loaded.
                        adapter.showViewHolderFooter();
                    } else {
                        Snackbar.make(rootView, getActivity().getResources().getString(R.string.no_active_network_text),
                                Snackbar.LENGTH_SHORT)
                                .setAction("More", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                                    }
                                })
                                .show();
                    }
                }
            }

        }
    }

    /**
     * "Brand" maps to RPSN and "Recent Activity" to RPSLA, ignoring case. Any other name keeps the
     * current code, which is returned.
     */
    private String applySortType(String sortType) {

        if (sortType.equalsIgnoreCase("Brand")) {
            sort.setSortCode("RPSN");
        } else if (sortType.equalsIgnoreCase("Recent Activity")) {
            sort.setSortCode("RPSLA");
        }

        return sort.getSortCode();
    }

    /**
     * Names are matched ignoring case. Any name not listed, such as "Redeemed", falls to the last
     * branch and gives RPSRD. Only the code of the current filter object changes.
     */
    private String applyFilterType(String filterType) {

        if (filterType.equalsIgnoreCase("All")) {
            filter.setFilterCode("RPSALL");
        } else if (filterType.equalsIgnoreCase("Active")) {
            filter.setFilterCode("RPSA");
        } else if (filterType.equalsIgnoreCase("Expiring")) {
            filter.setFilterCode("RPSEG");
        } else if (filterType.equalsIgnoreCase("Expired")) {
            filter.setFilterCode("RPSED");
        } else if (filterType.equalsIgnoreCase("Ready Rewards")) {
            filter.setFilterCode("RPSR");
        } else {
            filter.setFilterCode("RPSRD");
        }

        return filter.getFilterCode();
    }

    /**
     * Binds the UI controls to their respective objects in code.
     */
    private void bindViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_reward_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(RewardListFragment.this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_reward_recyclerview);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.fragment_reward_progress_layout);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.fragment_reward_no_result_layout);
        TextView noResultResponseTextView = (TextView) rootView.findViewById(R.id.common_no_result_response);
        // The shared no-result text view gets this screen's own message.
        noResultResponseTextView.setText(R.string.fragment_reward_no_card_text);
        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.fragment_reward_no_network_layout);
        noNetworkRetryImage = (ImageView) rootView.findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(RewardListFragment.this);
        connectionIssueLayout = (LinearLayout) rootView.findViewById(R.id.fragment_reward_connection_issue_layout);
        connectionIssueRetryButton = (Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(RewardListFragment.this);
        // Bind retry button
        noNetworkRetryButton = (Button) rootView.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(RewardListFragment.this);
    }

    /**
     * Writes the new flag into rewards and into the adapter's data at the same position, then
     * redraws only that row. position must be a valid index in both lists.
     */
    private void updateFavorite(int position, String isFavorite) {

        rewards.get(position).setIs_favorite(isFavorite);

        ((RewardCard2) adapter.getData().get(position)).setIs_favorite(isFavorite);

        ((RewardCard2) adapter.getData().get(position)).setIs_favorite(isFavorite);

        adapter.notifyItemChanged(position);

        if (rewards.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }

    }


}

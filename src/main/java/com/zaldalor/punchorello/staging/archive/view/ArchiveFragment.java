/*
 * Shows the signed-in user's archived reward cards as a list that the user can filter, sort,
 * refresh and page through. Each request is an ArchiveRequest built from the stored user profile,
 * the current filter code, the page number, the page size and the sort code, and is sent through
 * MyArchivePresenter. The presenter answers through the MyArchiveView callbacks, which switch
 * between the list and the progress, no-result, no-network and connection-issue layouts. The
 * scroll listener, pull-to-refresh and the filter and sort dialogs share the paging fields page,
 * isFirstPage, allLoaded and isLoading; a refresh or a new filter or sort goes back to page 1. The
 * lifecycle order onCreate, onCreateView, onActivityCreated matters: the first request reads
 * userInfo and presenter, which onCreate sets, and filter and sort, which onCreateView sets.
 */
package com.zaldalor.punchorello.staging.archive.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import app.adapters.RewardCardAdapter;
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
import com.zaldalor.punchorello.staging.myarchive.model.ArchiveRequest;
import com.zaldalor.punchorello.staging.myarchive.presenter.MyArchivePresenter;
import com.zaldalor.punchorello.staging.myarchive.presenter.MyArchivePresenterImpl;
import com.zaldalor.punchorello.staging.myarchive.view.MyArchiveView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as the presenter's view and also as the listener for clicks, filter and sort
 * choices, refresh and empty-card events, so all of them update the same paging fields.
 */
public class ArchiveFragment extends Fragment implements MyArchiveView, View.OnClickListener, FilterListener, SortTypeListener, SwipeRefreshLayout.OnRefreshListener, NoRewardCardListener {

    View rootView;
    LinearLayout noNetworkLayout;
    RewardCardAdapter adapter;
    UserProfile userInfo;
    private SwipeRefreshLayout swipeRefresh;
    private EditText filterEditText, sortEditText;
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private LinearLayout noResultLayout;
    private TextView noResultText;
    private ImageView retryImage;
    private Button retryButton;
    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;
    private MyArchivePresenter presenter;
    private LinearLayoutManager layoutManager;
    private FilterItem filter;
    private SortOption sort;
    private RewardFilterDialog filterDialog;
    private RewardSortDialog sortDialog;
    /**
     * After the first non-empty page this field holds the list that was handed to the adapter;
     * later pages are appended through adapter.getData(), and the scroll listener tests this
     * list's size.
     */
    private List<RewardCard2> items = new ArrayList<>();
    /**
     * page is the next page number to request: it starts at 1, goes up by one after every success
     * callback, and goes back to 1 on refresh, filter or sort; pageSize is sent as a string.
     */
    private int page = 1, pageSize = 10;
    /**
     * isFirstPage makes the next success replace the list instead of appending to it; allLoaded
     * stops the scroll listener from asking for more pages.
     */
    private boolean isFirstPage = true, allLoaded = false;
    /**
     * Set while a request is in flight so that scroll events don't start a second one.
     */
    private boolean isLoading = false;


    /**
     * The arguments bundle is empty; everything the fragment needs comes from GlobalState in
     * onCreate and from the defaults set in onCreateView.
     */
    public static ArchiveFragment newInstance() {
        Bundle args = new Bundle();
        ArchiveFragment fragment = new ArchiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides both the full-screen progress layout and the pull-to-refresh spinner, whatever the
     * request type.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void noRewardCard() {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads page 1 once the views exist. When there is no network it shows the no-network layout
     * and a snackbar whose "More" action opens the system Wi-Fi picker; the retry controls in
     * onClick send the same request later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
            presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
        } else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            Snackbar.make(rootView, getActivity().getResources().getString(R.string.no_active_network_text), Snackbar.LENGTH_SHORT)
                    .setAction("More", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                        }
                    }).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 with non-null data carries the row position under "reward_position"
        // (-1 when the extra is absent) and the new favorite flag under "is_favorite".
        if (resultCode == 1 && data != null) {
            int position = data.getIntExtra("reward_position", -1);
            updateFavorite(position, data.getStringExtra("is_favorite"));
        }
    }

    /**
     * The three retry controls send the same request for the current page, filter and sort, and
     * only when NetworkChecker reports a network.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_archive_filter:
                // A new filter dialog is built on every click, and onFilterSelected dismisses
                // whichever one was shown last.
                filterDialog = new RewardFilterDialog(getActivity());
                filterDialog.build(this);
                filterDialog.show();
                break;
            case R.id.fragment_archive_sort_by_spinner:
                // The sort dialog is built once and reused; selectedSortType dismisses it through
                // this field.
                if (sortDialog == null) {
                    sortDialog = new RewardSortDialog(getActivity());
                    sortDialog.build(this);
                }
                sortDialog.show();
                break;
            case R.id.common_no_network_layout_retry_image:
                if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                    progressLayout.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
                } else {
                    Toast.makeText(getActivity(), "No Active Network", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_button:
                if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                    progressLayout.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
                } else {
                    Toast.makeText(getActivity(), "No Active Network", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_connection_issue_layout_retry_button:
                if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
                } else {
                    Toast.makeText(getActivity(), "No Active Connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        // Gson turns the stored user JSON into UserProfile; its auth key and contact id go into
        // every archive request.
        userInfo = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        // The presenter gets this fragment as its view, so its callbacks land in the MyArchiveView
        // methods below.
        presenter = new MyArchivePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View.inflate(getActivity(), R.layout.common_footer, null);
        View.inflate(getActivity(), R.layout.common_no_more_result_layout, null);
        rootView = inflater.inflate(R.layout.fragment_archive_v2, container, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_archive_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_archive_recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new ArchiveScrollListener());
        Drawable drawable = null;

        // The Resources.getDrawable overload that takes a theme exists from API 21; older devices
        // use the overload without a theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            drawable = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            drawable = getActivity().getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new CustomDivider(drawable, true, false));

        //Dropdown views
        sortEditText = (EditText) rootView.findViewById(R.id.fragment_archive_sort_by_spinner);
        sortEditText.setGravity(Gravity.CENTER);
        sortEditText.setOnClickListener(this);
        filterEditText = (EditText) rootView.findViewById(R.id.fragment_archive_filter);
        filterEditText.setGravity(Gravity.CENTER);
        filterEditText.setOnClickListener(this);

        // The default filter is shown as the hint, and its code and type are what the first
        // request and the first adapter use.
        filter = new FilterItem("Active", "RPSA", 1);
        filterEditText.setHint(filter.getFilterName());

        // Default sort code and label, used by the first request until the user picks another
        // option.
        sort = new SortOption("RPSLA", "Recent Activity");
        sortEditText.setHint(sort.getSortName());

        progressLayout = (LinearLayout) rootView.findViewById(R.id.fragment_archive_progress_layout);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.fragment_archive_no_result_layout);
        noResultText = (TextView) rootView.findViewById(R.id.common_no_result_response);
        noResultText.setText(R.string.fragment_archive_no_archive_result_text);

        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.fragment_archive_no_network_layout);
        retryImage = (ImageView) rootView.findViewById(R.id.common_no_network_layout_retry_image);
        retryImage.setOnClickListener(this);
        retryButton = (Button) rootView.findViewById(R.id.common_no_network_layout_retry_button);
        retryButton.setOnClickListener(this);

        connectionIssueLayout = (LinearLayout) rootView.findViewById(R.id.fragment_archive_connection_issue_layout);
        connectionRetryButton = (Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionRetryButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Starts the list over with the chosen filter. isLoading is set to true at once so that scroll
     * events during the reload don't request a page of the old list. The filter is stored as a new
     * FilterItem that copies the chosen name, code and type.
     */
    @Override
    public void onFilterSelected(FilterItem filterItem) {
        isFirstPage = true;
        allLoaded = false;
        isLoading = true;
        filterDialog.dismiss();
        filterEditText.setHint(filterItem.getFilterName());
        filter = new FilterItem(filterItem.getFilterName(), filterItem.getFilterCode(), filterItem.getFilterType());
        page = 1;
        items.clear();
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        // Calls the same presenter pause hook that onPause uses, before the page 1 request for the
        // new filter is sent.
        presenter.onScreenPause();
        presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filterItem.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Clearing isLoading lets a first page that failed be requested again by scrolling or
        // retry.
        isLoading = false;
        // A later page that the server refuses ends scroll loading until a refresh.
        if (!isFirstPage) allLoaded = true;
        swipeRefresh.setRefreshing(false);
        Snackbar snackbar = Snackbar.make(rootView, errorInfo.getMessage(), Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        snackbar.show();
    }

    /**
     * Handles three cases. On the first page, a non-empty result builds a new adapter, and an
     * empty one shows the no-result layout. On a later page, a non-empty result is appended to the
     * adapter's data, and an empty one sets allLoaded. For example, page 1 with 10 cards sets page
     * to 2; scrolling to the end fetches page 2 and appends it, and page becomes 3; an empty page
     * 3 sets allLoaded.
     */
    @Override
    public void onMyArchiveSuccess(List<RewardCard2> archive) {
        if (isFirstPage) {
            if (!archive.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                // The first page's list becomes the backing list, and the adapter also gets the
                // current filter type.
                items = archive;
                adapter = new RewardCardAdapter(getActivity(), items, filter.getFilterType(), recyclerView, this, this);
                adapter.setFilterType(filter.getFilterType());
                adapter.setMode(Attributes.Mode.Single);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
            isFirstPage = false;
        } else if(!isFirstPage && !archive.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setFilterType(filter.getFilterType());
            adapter.getData().addAll(archive);
            adapter.notifyDataSetChanged();
        }else{
            allLoaded = true;
        }
        // page advances in all three cases, including the case where an empty page ended the
        // paging.
        page++;
        isLoading = false;
        // No adapter exists yet when the first page came back empty
        if (adapter != null) {
            adapter.hideViewHolderFooter();
        }
    }

    /**
     * With nothing loaded, the no-result layout is shown. Otherwise the loaded rows stay, the
     * loading footer is hidden and paging stops.
     */
    @Override
    public void onNoRewardCards(ErrorInfo errorInfo) {
        isLoading = false;
        swipeRefresh.setRefreshing(false);
        if (items.isEmpty()) {
            noResultLayout.setVisibility(View.VISIBLE);
        }else {
            adapter.hideViewHolderFooter();
            allLoaded = true;
        }
    }

    /**
     * Stops the spinner so that it doesn't keep running while the screen is paused. swipeRefresh
     * is null-checked because only onCreateView assigns it.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onScreenPause();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
    }

    /**
     * With a network, it resets paging, empties the adapter and requests page 1 with the current
     * filter and sort. Without one, it only stops the spinner it has just started.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
            isFirstPage=true;
            allLoaded=false;
            page=1;
            if (adapter != null) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
            presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A failure on the first page shows the full connection-issue layout with its retry button. A
     * failure on a later page only shows a snackbar, so the rows already loaded stay visible.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        if (isFirstPage) {
            connectionIssueLayout.setVisibility(View.VISIBLE);
        } else {
            Snackbar.make(rootView, errorInfo.getMessage(), Snackbar.LENGTH_LONG).show();
        }
        isLoading = false;
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Works like onFilterSelected, but it keeps the chosen SortOption object itself rather than a
     * copy.
     */
    @Override
    public void selectedSortType(SortOption sortOption) {
        isFirstPage = true;
        isLoading = true;
        allLoaded = false;
        sortDialog.dismiss();
        sortEditText.setHint(sortOption.getSortName());
        sort = sortOption;
        page = 1;
        items.clear();
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        // The list stays hidden until onMyArchiveSuccess shows it again; if the first page comes
        // back empty, only the no-result layout is shown.
        recyclerView.setVisibility(View.GONE);
        presenter.onScreenPause();
        presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sortOption.getSortCode()));
    }

    /**
     * Shows the spinner and the progress layout together; dismissProgress hides both.
     */
    @Override
    public void showProgress(RequestType requestType) {
        swipeRefresh.setRefreshing(true);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the flag to the same position in both items and the adapter's data, then redraws only
     * that row.
     */
    private void updateFavorite(int position, String isFavorite) {
        items.get(position).setIs_favorite(isFavorite);
        adapter.getData().get(position).setIs_favorite(isFavorite);
        adapter.notifyItemChanged(position);
        if(items.isEmpty()){
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * On every scroll event it first decides whether pull-to-refresh is allowed, then asks for the
     * next page once the last row is on screen.
     */
    private class ArchiveScrollListener extends RecyclerView.OnScrollListener {
        int visibleItemCount = 0, totalItemCount = 0, firstVisibleItemPosition = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pull-to-refresh is enabled only while the first row is fully visible, so a downward
            // swipe in the middle of the list scrolls instead of refreshing.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                swipeRefresh.setEnabled(true);
            } else {
                swipeRefresh.setEnabled(false);
            }

            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // The size check treats a page with fewer than 10 cards as the end of the list. For
            // example, 20 loaded cards pass the check, and 17 do not.
            if (!isLoading && !allLoaded && (items.size() % 10) == 0) {
                // The visible row count plus the index of the first visible row reaches the total
                // only when the last row is on screen. For example, 4 visible rows starting at
                // index 6 out of 10 gives 10 >= 10.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                        // Set before the request so further scroll events don't send duplicate
                        // requests. It is cleared when a response or failure arrives.
                        isLoading = true;
                        presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sort.getSortCode()));
                        // The loading footer is shown after the request is sent;
                        // onMyArchiveSuccess and onNoRewardCards hide it again.
                        adapter.showViewHolderFooter();
                    } else {
                        Snackbar.make(rootView, getActivity().getResources().getString(R.string.no_active_network_text), Snackbar.LENGTH_SHORT)
                                .setAction("More", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                                    }
                                }).show();
                    }
                }
            }
        }
    }
}

/*
 * Shows the signed-in user's gift cards in a list that can be pulled to refresh, with separate
 * layouts for loading, no network, no results and connection problems. onCreate reads the user
 * profile from GlobalState's JSON and builds the network checker. onCreateView wires the views and
 * creates the presenter, so it must run before onActivityCreated sends the first request. The
 * presenter reports back through the GiftCardView methods: showProgress and dismissProgress frame
 * each request, getGiftCardSuccess fills the list, and noResult, onInvalidResponse and
 * onServerNetworkIssue handle the other outcomes. Every request is built the same way from the
 * user's auth key, contact id, pageIndex and pageSize.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.GiftCardAdapter;
import app.presenter.contract2.GiftCardListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.GiftCard;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.api.presenter.GiftCardPresenter;
import app.settings.PageSearchRequest;
import app.util.NetworkChecker;
import app.callback.GiftCardView;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;
import com.zaldalor.custom.GlobalState;

import java.util.List;

/**
 * {@link Fragment} listing the user's gift cards, with pull-to-refresh.
 */
public class GiftCardListFragment extends Fragment implements GiftCardView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Kept as a field so ScrollListener can ask it for the first completely visible item.
     */
    CustomLinearLayoutManager2 layoutManager;
    LinearLayout progressLayout;
    LinearLayout noNetworkLayout;
    /**
     * Set in onCreate; its auth key and contact id go into every PageSearchRequest.
     */
    UserProfile userInfo;
    NetworkChecker networkHelper;
    private LinearLayout noResultLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noResultText;
    private RecyclerView recyclerView;
    private Button retryButton;
    private LinearLayout connectionIssueLayout;

    /**
     * Created in onCreateView with this fragment as its view, and told to pause in both onPause
     * and onDestroy.
     */
    private GiftCardListener presenter;

    /**
     * Zero-based page number, sent as a string. It goes up after each successful load and is reset
     * to 0 by pull-to-refresh, by a retry and when the view is created.
     */
    private int pageIndex = 0;
    /**
     * Sent as the string "10" in each request.
     */
    private int pageSize = 10;

    public GiftCardListFragment() {
        // Required empty public constructor
    }


    /**
     * The two strings go into the arguments bundle, so they are still there when the framework
     * recreates the fragment.
     */
    public static GiftCardListFragment newInstance(String param1, String param2) {
        GiftCardListFragment fragment = new GiftCardListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getGiftCardSuccess(List<GiftCard> giftCards) {
        recyclerView.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.GONE);
        GiftCardAdapter adapter = new GiftCardAdapter(getActivity(), 0, -1,
                giftCards, null);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Counts the pages loaded. A refresh, a retry or a new view resets it, so those requests
        // ask for page "0".
        pageIndex++;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if (networkHelper.isNetworkAvailable()) {
            pageIndex = 0;
            presenter.getGiftCard(new PageSearchRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                    String.valueOf(pageIndex), String.valueOf(pageSize), null, null));
        } else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // A retry reloads from the first page.
        if (v.getId() == R.id.common_no_network_layout_retry_button) {
            if (networkHelper.isNetworkAvailable()) {
                pageIndex = 0;
                presenter.getGiftCard(new PageSearchRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                        String.valueOf(pageIndex), String.valueOf(pageSize), null, null));

            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        // Checked before every request. Offline paths never reach the presenter.
        networkHelper = new NetworkChecker(getActivity());

        if (getArguments() != null) {
            String param1 = getArguments().getString(ARG_PARAM1);
            String param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_gift_card_list, container, false);

        swipeRefreshLayout = v.findViewById(R.id.fragment_gift_card_list_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green);

        recyclerView = v.findViewById(R.id.fragment_gift_card_list_gift_card_recyclerview);
        layoutManager = new CustomLinearLayoutManager2(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Turns pull-to-refresh on or off as the list scrolls.
        recyclerView.addOnScrollListener(new ScrollListener());
        Drawable divider;
        // On API 21 and above the drawable is resolved against the activity theme. Older versions
        // use the one-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            divider = getActivity().getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new CustomDivider(divider, true, true));

        progressLayout = v.findViewById(R.id.fragment_gift_card_list_progress_layout);

        noNetworkLayout = v.findViewById(R.id.fragment_gift_card_list_no_network_layout);

        retryButton = v.findViewById(R.id.common_no_network_layout_retry_button);
        // The retry button sits in the no-network layout, and its clicks go to onClick.
        retryButton.setOnClickListener(this);

        noResultLayout = v.findViewById(R.id.fragment_gift_card_list_no_result_layout);

        noResultText = v.findViewById(R.id.common_no_result_response);
        // The empty-state text is set once here, and noResult only toggles the layout's
        // visibility.
        noResultText.setText(getResources().getString(R.string.fragment_gift_card_no_gift_cards_text));

        connectionIssueLayout = v.findViewById(R.id.fragment_gift_card_list_connection_issue_layout);

        presenter = new GiftCardPresenter(this);

        return v;
    }

    @Override
    public void onDestroy() {
        presenter.onScreenPause();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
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
        if (networkHelper.isNetworkAvailable()) {
            pageIndex = 0;
            presenter.getGiftCard(new PageSearchRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                    String.valueOf(pageIndex), String.valueOf(pageSize), null, null));
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        connectionIssueLayout.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noResult(ErrorInfo errorInfo) {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    // Pull-to-refresh is only enabled while the list is scrolled to the top
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}

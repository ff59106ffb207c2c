/*
 * Lists the signed-in user's notifications in a paged RecyclerView with pull-to-refresh. The
 * fragment is the view for MyNotificationsPresenterImpl. It sends MyNotificationsRequest objects
 * built from the auth key, contact id, page and page size, and gets back success, empty, invalid,
 * progress and network-issue callbacks. The fields page, isFirstPage, isLoading and isLastPage are
 * shared by the scroll listener, refresh, retry buttons and callbacks. The first non-empty page
 * creates the adapter, and later pages append to it. The next page is requested near the end of
 * the list, and only when no load is running and the last page has not been reached. Failures show
 * full-screen layouts before the adapter exists and a small layout afterwards.
 */
package com.zaldalor.punchorello.staging.Notification;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.NotificationAdapter;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.NotificationItem;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;
import app.util.ThemeProvider;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Notification.model.MyNotificationsRequest;
import com.zaldalor.punchorello.staging.Notification.presenter.MyNotificationsPresenter;
import com.zaldalor.punchorello.staging.Notification.presenter.MyNotificationsPresenterImpl;
import com.zaldalor.punchorello.staging.Notification.view.MyNotificationsView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment implements MyNotificationsView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Parsed once in onCreate; it supplies the auth key and contact id for every notification
     * request.
     */
    UserProfile userInfo;
    private MyNotificationsPresenter presenter;
    NotificationAdapter notificationAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;
    private LinearLayout onScrollNoNetworkLayout;
    private LinearLayout progressLayout;
    private LinearLayout noResultLayout;
    private TextView noResultText;
    private LinearLayout noNetworkLayout;
    private ImageView noNetworkRetryImage;
    private Button noNetworkRetryButton;
    private LinearLayout connectionIssueLayout;
    private Button connectionIssueRetryButton;
    private LinearLayoutManager layoutManager;

    private ContextThemeWrapper themeWrapper;

    /**
     * 1-based page number, sent as a string. It goes up after every success and is reset to 1 by
     * refresh. Example: once page 1 succeeds it becomes 2, and the next scroll requests "2".
     */
    private int page = 1;
    /**
     * Fixed page size, sent as "10" with every request.
     */
    private int pageSize = 10;

    /**
     * Collects every page delivered to onGetMyNotificationsSuccess. Refresh does not clear it, and
     * the adapter is built from the page data, not from this list.
     */
    private List<NotificationItem> notifications = new ArrayList<>();
    private List<NotificationItem> pendingNotifications = new ArrayList<>();

    /**
     * Stays true until a non-empty page has created the adapter. It decides whether empty pages
     * and failures use the full-screen layouts or the paging footer.
     */
    private boolean isFirstPage = true;
    /**
     * Set by the scroll listener before it requests a page, so that later scroll events do not
     * send duplicate requests. It is cleared by the success, empty and server-issue callbacks.
     */
    private boolean isLoading = false;
    /**
     * Set when a later page comes back empty; this stops the scroll listener from asking for more.
     * Refresh clears it.
     */
    private boolean isLastPage = false;

    /**
     * Creates the fragment with an empty arguments bundle; all setup happens in onCreate and
     * onCreateView.
     */
    public static NotificationFragment newInstance() {
        Bundle args = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissProgress(RequestType response) {
        // Hides both the full-screen loader and the pull-to-refresh spinner that showProgress
        // turned on.
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void noNotificationFound(ErrorInfo raw) {
        // An empty first page replaces the list with the no-result layout. A later empty page hides
        // the loading footer and ends paging.
        if (isFirstPage) {
            noResultLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            recyclerView.setVisibility(View.GONE);
        } else {
            notificationAdapter.hideViewHolderFooter();
            isLastPage = true;
        }
        // Reset on both branches, so an empty reply never leaves the listener blocked as still
        // loading.
        isLoading = false;
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 are handled. A notification_position of -1, which is
        // also the default when the extra is missing, means nothing is removed.
        if (requestCode == 1 && data != null) {
            if (data.getIntExtra("notification_position", -1) != -1) {
                removeNotificationAt(data.getIntExtra("notification_position", -1));
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Each retry path checks the network again, hides its own error layout and requests the
        // current page. Because page only advances on success, this repeats the request that
        // failed.
        switch (v.getId()) {
            case R.id.common_no_network_layout_retry_image:
                if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.requestToGetMyNotifications(new MyNotificationsRequest(userInfo.getAuth_key(), userInfo.getContact_id(), String.valueOf(page), String.valueOf(pageSize)));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_button:
                if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.requestToGetMyNotifications(new MyNotificationsRequest(userInfo.getAuth_key(), userInfo.getContact_id(), String.valueOf(page), String.valueOf(pageSize)));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_connection_issue_layout_retry_button:
                if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    presenter.requestToGetMyNotifications(new MyNotificationsRequest(userInfo.getAuth_key(), userInfo.getContact_id(), String.valueOf(page), String.valueOf(pageSize)));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView in the fragment lifecycle, so the user info and presenter exist
        // before the first request is made.
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        presenter = new MyNotificationsPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a ContextThemeWrapper using the ThemeProvider theme, so the layout
        // picks up that theme rather than the activity's own theme.
        LayoutInflater localizedInflater = inflater.cloneInContext(themeWrapper = new ContextThemeWrapper(getActivity(), new ThemeProvider().getTheme()));
        View view = localizedInflater.inflate(R.layout.fragment_user_notification, container, false);

        rootLayout = (RelativeLayout) view.findViewById(R.id.fragment_user_notification_relative_layout);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_user_notification_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.device_pitstop_green);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_user_notification_recycler_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener drives paging and also enables pull-to-refresh only while the list is
        // scrolled to the top.
        recyclerView.addOnScrollListener(new PaginationScrollListener());

        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            getActivity().getResources().getDrawable(R.drawable.divider);
        }

        onScrollNoNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_on_scroll_no_network_layout);

        progressLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_progress_layout);
        int applicationId = new AppContext(getActivity()).getApplicationId();
        AVLoadingIndicatorView progress = (AVLoadingIndicatorView) view.findViewById(R.id.common_loading_progressbar);
        // Application id 1 switches the loading animation to the LineScaleIndicator style; other
        // ids keep the one set in the layout.
        if (applicationId == 1) {
            progress.setIndicator("LineScaleIndicator");
        }

        noNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_no_network_layout);
        noNetworkRetryImage = (ImageView) view.findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);
        noNetworkRetryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        noResultLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_no_result_layout);
        noResultText = (TextView) view.findViewById(R.id.common_no_result_response);
        noResultText.setText(R.string.no_notification_text);

        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_connection_issue_layout);
        connectionIssueRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);

        // Loads page 1 at once if the device is online. Otherwise the loader is hidden and the
        // no-network layout is shown, where the retry controls can start the load later.
        if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
            presenter.requestToGetMyNotifications(new MyNotificationsRequest(userInfo.getAuth_key(), userInfo.getContact_id(), page + "", pageSize + ""));
        } else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onGetMyNotificationsSuccess(List<NotificationItem> data) {
        // The root layout is made visible on any success, whether or not the page holds items.
        rootLayout.setVisibility(View.VISIBLE);


        notifications.addAll(data);
        if (isFirstPage) {
            if (!data.isEmpty()) {
                // The adapter is created here, from the first non-empty page, and attached to the
                // list. Until this happens notificationAdapter is null, so paths that touch it
                // depend on a non-empty first page.
                notificationAdapter = new NotificationAdapter(getActivity(), data, this);
                recyclerView.setAdapter(notificationAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                notificationAdapter.notifyDataSetChanged();
                // Cleared only once an adapter exists, so later replies take the append path.
                isFirstPage = false;

            } else {
                // An empty first page leaves isFirstPage true, so a later non-empty reply still
                // creates the adapter.
                recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!data.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                // Add the fetched data to the adapter.
                notificationAdapter.getData().addAll(data);
                // Notify the adapter that all the data has been changed.
                notificationAdapter.notifyDataSetChanged();
            } else {
                // An empty later page ends paging; the scroll listener checks this flag before
                // requesting more.
                isLastPage = true;
            }

        }
        // Runs after every success, including empty ones. Example: an empty page 1 still moves
        // page to 2, until a refresh sets it back to 1.
        page++;
        Log.e(page + "", pageSize + "");
        isLoading = false;

    }

    @Override
    public void onInvalidResponse(RequestType response, ErrorInfo raw) {
        // Only the pull-to-refresh spinner is stopped; the visible layouts stay as they are.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onScreenPause();
        // Guards against the view never having been created, since the refresh layout is assigned
        // in onCreateView.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRefresh() {
        if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
            swipeRefreshLayout.setRefreshing(true);
            // Refresh starts over at page 1 and empties the adapter before the request.
            // Once an adapter exists, isFirstPage stays false, so the reply is appended to it.
            page = 1;
            isLastPage = false;
            // No adapter exists before the first non-empty page, so there is nothing to clear yet.
            if (notificationAdapter != null) {
                notificationAdapter.clearData();
                notificationAdapter.notifyDataSetChanged();
            }
            presenter.requestToGetMyNotifications(new MyNotificationsRequest(userInfo.getAuth_key(), userInfo.getContact_id(), String.valueOf(page), String.valueOf(pageSize)));
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType response, ErrorInfo raw) {
        // Before the adapter exists, the full-screen connection-issue layout with its retry button
        // is shown. After that, only the small no-network layout is shown, so the loaded rows stay
        // visible.
        if (isFirstPage) {
            connectionIssueLayout.setVisibility(View.VISIBLE);
        } else {
            onScrollNoNetworkLayout.setVisibility(View.VISIBLE);
        }
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress(RequestType response) {
        // Shows both the pull-to-refresh spinner and the full-screen loader for every request the
        // presenter reports.
        swipeRefreshLayout.setRefreshing(true);
        progressLayout.setVisibility(View.VISIBLE);
    }

    private class PaginationScrollListener extends RecyclerView.OnScrollListener {

        int visibleCount = 0;
        int totalCount = 0;
        int firstVisiblePosition = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pull-to-refresh is allowed only while the first row is fully visible. A downward
            // drag in the middle of the list then scrolls the list rather than reloading it.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
            visibleCount = layoutManager.getChildCount();
            totalCount = layoutManager.getItemCount();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            if (!isLoading && !isLastPage) {
                // Fires once the last attached row reaches the end of the data. Example: 5 rows
                // shown from position 5 out of 10 gives 5 + 5 >= 10, so the next page is
                // requested.
                if ((visibleCount + firstVisiblePosition) >= totalCount) {
                    if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                        // Set before the request, so scroll events that come in while it runs are
                        // filtered out by the !isLoading check above.
                        isLoading = true;

                        // network is available.
                        presenter.requestToGetMyNotifications(new MyNotificationsRequest(userInfo.getAuth_key(), userInfo.getContact_id(), page + "", pageSize + ""));
                        onScrollNoNetworkLayout.setVisibility(View.GONE);
                        // Shows the adapter's loading footer while the next page is being fetched;
                        // the empty-page callback hides it again.
                        notificationAdapter.showViewHolderFooter();
                    } else {
                        // no network is available.
                        onScrollNoNetworkLayout.setVisibility(View.VISIBLE);
                        notificationAdapter.hideViewHolderFooter();
                    }
                }

            }

        }
    }

    /**
     * The position must be a valid index into the adapter's current data; the list is then redrawn
     * in full.
     */
    private void removeNotificationAt(int position) {
        notificationAdapter.getData().remove(position);
        notificationAdapter.notifyDataSetChanged();
    }

}

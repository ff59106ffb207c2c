/*
 * Shows the signed-in user's favorite reward cards in a scrolling list. It fetches them through
 * FavRewardCardsUseCaseImpl and switches between the progress, list, empty-result, no-network and
 * connection-issue panels as the use case calls back. onCreate parses the stored user profile
 * before onCreateView makes the first request, because every request needs the profile's auth key
 * and contact id. Pull-to-refresh and the retry controls repeat the same request, each after a
 * network check. An activity result that carries a reward position and an is_favorite of false
 * removes that card from the held list.
 */
package com.zaldalor.punchorello.staging.favorite;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.FavoriteRewardsAdapter;
import app.callbacks.NoRewardCardListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCard2;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.favrewards.model.FavRewardCardsRequest;
import com.zaldalor.punchorello.staging.favrewards.usecase.FavRewardCardsUseCase;
import com.zaldalor.punchorello.staging.favrewards.usecase.FavRewardCardsUseCaseImpl;
import com.zaldalor.punchorello.staging.favrewards.view.FavRewardCardsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's favorite reward cards.
 */
public class FavoriteRewardCardsFragment extends Fragment implements FavRewardCardsView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NoRewardCardListener {

    /**
     * The pull-to-refresh container; its spinner is stopped in dismissProgress, onPause and
     * onDestroy.
     */
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    /**
     * A new adapter replaces this one on every successful load; removeFavorite edits rewardCards
     * and then notifies it, and both were set from the same list passed to
     * onFavRewardCardsSuccess.
     */
    private FavoriteRewardsAdapter adapter;
    /**
     * Shared with FavoriteScrollListener, which reads the first fully visible position from it.
     */
    LinearLayoutManager layoutManager;
    LinearLayout layoutProgress;
    /**
     * Built in onCreate and consulted before every request this fragment sends.
     */
    private NetworkChecker networkChecker;
    private ImageView imageNoNetwork;
    private Button buttonNoNetwork;
    Button buttonConnectionIssue;
    /**
     * Created in onCreateView, so onClick, onRefresh and onPause depend on the view having been
     * built first.
     */
    private FavRewardCardsUseCase presenter;
    LinearLayout layoutNoNetwork;
    /**
     * Parsed once in onCreate; it supplies the auth key and contact id for every
     * FavRewardCardsRequest.
     */
    UserProfile userInfo;

    private LinearLayout layoutNoResult;
    private TextView textNoResultResponse;
    /**
     * Starts empty and is replaced by each successful load; removeFavorite indexes into it with
     * the position returned in an activity result.
     */
    private List<RewardCard2> rewardCards = new ArrayList<>();
    private LinearLayout layoutConnectionIssue;

    public FavoriteRewardCardsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     *
     * @return A new instance of FavoriteRewardCardsFragment.
     */
    public static FavoriteRewardCardsFragment newInstance() {
        FavoriteRewardCardsFragment fragment = new FavoriteRewardCardsFragment();
        // The bundle is empty, but setting it means getArguments returns a bundle rather than
        // null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Ends any request display: it hides the progress panel and stops the pull-to-refresh spinner,
     * whichever one was showing, and ignores the request type.
     */
    @Override
    public void dismissProgress(RequestType type) {
        layoutProgress.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
    }

    /**
     * Swaps the list for the empty-result panel, the same change removeFavorite makes when the
     * last card goes.
     */
    @Override
    public void noRewardCard() {
        recyclerView.setVisibility(View.GONE);
        layoutNoResult.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on result code 1 with a reward_position other than the -1 default and an
     * is_favorite equal to false in any case; for example, position 2 with "FALSE" removes the
     * third card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null && data.getIntExtra("reward_position", -1) != -1 && data.getStringExtra("is_favorite").equalsIgnoreCase("false")) {
            removeFavorite(data.getIntExtra("reward_position", -1), data.getStringExtra("is_favorite"));
        }
    }

    /**
     * All three retry controls behave alike. When online, they hide the panel they sit on and
     * repeat the request; when offline, they show a short no-network toast and leave the panel
     * visible.
     */
    @Override
    public void onClick(View V) {
        switch (V.getId()) {
            // Retry on the connection-issue panel that onServerNetworkIssue reveals.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    layoutConnectionIssue.setVisibility(View.GONE);
                    presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
                } else
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
            // The no-network panel retries from both its button and its image.
            case R.id.common_no_network_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    layoutNoNetwork.setVisibility(View.GONE);
                    presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
                } else
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
            case R.id.common_no_network_layout_retry_image:
                if (networkChecker.isNetworkAvailable()) {
                    layoutNoNetwork.setVisibility(View.GONE);
                    presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
                } else
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Runs before onCreateView, so userInfo and networkChecker are ready when the first request is
     * made there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        GlobalState globalState = GlobalState.G;
        networkChecker = new NetworkChecker(getActivity());
        // GlobalState holds the profile as a JSON string, which Gson maps onto UserProfile.
        userInfo = gson.fromJson(globalState.getValidUserInfo(), UserProfile.class);
    }

    /**
     * Binds the views, wires the listeners and builds the use case. When online it starts the
     * first load; when offline it hides the progress panel and shows the no-network panel without
     * sending any request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_favorite2, container, false);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_user_swipe_refresh_layout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.orange, R.color.green);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_user_favorite_list);
        layoutManager = new LinearLayoutManager(getActivity());
        // Tells RecyclerView that changes to its items will not change its own size, so it can
        // skip relayout of the container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable dividerDrawable;

        // getDrawable with a theme argument exists only from API 21; older versions fall back to
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerDrawable=getActivity().getResources().getDrawable(R.drawable.divider,getActivity().getTheme());
        } else {
            dividerDrawable=getActivity().getResources().getDrawable(R.drawable.divider);
        }

        recyclerView.addItemDecoration(new CustomDivider(dividerDrawable, true, true));
        recyclerView.addOnScrollListener(new FavoriteScrollListener());
        layoutProgress = (LinearLayout) rootView.findViewById(R.id.fragment_user_favorite_progress_layout);
        layoutNoNetwork = (LinearLayout) rootView.findViewById(R.id.fragment_user_favorite_no_network_layout);
        imageNoNetwork = (ImageView) rootView.findViewById(R.id.common_no_network_layout_retry_image);
        imageNoNetwork.setOnClickListener(this);
        buttonNoNetwork = (Button) rootView.findViewById(R.id.common_no_network_layout_retry_button);
        buttonNoNetwork.setOnClickListener(this);

        layoutNoResult = (LinearLayout) rootView.findViewById(R.id.fragment_user_favorite_no_result_layout);
        textNoResultResponse = (TextView) rootView.findViewById(R.id.common_no_result_response);
        // The shared no-result text view gets the message for favorites.
        textNoResultResponse.setText(R.string.no_favorite_result_text);

        layoutConnectionIssue = (LinearLayout) rootView.findViewById(R.id.fragment_user_favorite_connection_issue_layout);
        buttonConnectionIssue = (Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
        buttonConnectionIssue.setOnClickListener(this);

        presenter = new FavRewardCardsUseCaseImpl(this);

        // The first load happens here rather than in onCreate because the use case's callbacks use
        // the panels bound above.
        if (networkChecker.isNetworkAvailable()) {
            presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
        } else {
            layoutProgress.setVisibility(View.GONE);
            layoutNoNetwork.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


    /**
     * The null check covers a fragment whose view was never created.
     */
    @Override
    public void onDestroy() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
            swipeLayout.destroyDrawingCache();
            swipeLayout.clearAnimation();
        }
        super.onDestroy();
    }

    /**
     * Keeps the new list for removeFavorite, reveals the list, hides the empty panel and attaches
     * a fresh adapter each time rather than updating the old one.
     */
    @Override
    public void onFavRewardCardsSuccess(List<RewardCard2> rewardCardList) {
        rewardCards = rewardCardList;
        recyclerView.setVisibility(View.VISIBLE);
        layoutNoResult.setVisibility(View.GONE);
        adapter = new FavoriteRewardsAdapter(getActivity(), rewardCardList, this, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes no action; the panels stay as the earlier callbacks left them.
     */
    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo errorInfo) {

    }


    /**
     * Only shows the empty panel; the list's visibility is left unchanged.
     */
    @Override
    public void onNoFavRewardCards(ErrorInfo errorInfo) {
        layoutNoResult.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the use case react to the pause, then stops the refresh spinner in the same way
     * onDestroy does.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onScreenPause();
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
            swipeLayout.destroyDrawingCache();
            swipeLayout.clearAnimation();
        }
    }

    /**
     * Called by the pull gesture; the request is sent only when the network is available.
     */
    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        if (networkChecker.isNetworkAvailable())
            presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
    }

    /**
     * Reveals the panel whose retry button is handled in onClick.
     */
    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {
        layoutConnectionIssue.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(RequestType type) {
        layoutProgress.setVisibility(View.VISIBLE);
    }


    /**
     * Records the new flag on the card, drops the card and refreshes the adapter; if the list is
     * then empty, the empty-result panel replaces it. For example, with 3 cards and position 1,
     * two remain. The position must be a valid index, or get throws IndexOutOfBoundsException.
     */
    private void removeFavorite(int position, String is_favorite) {
        rewardCards.get(position).setIs_favorite(is_favorite);
        rewardCards.remove(position);
        adapter.notifyDataSetChanged();
        if (rewardCards.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            layoutNoResult.setVisibility(View.VISIBLE);
        }
    }

    // Pull-to-refresh is only enabled while the list is scrolled to the top
    private class FavoriteScrollListener extends RecyclerView.OnScrollListener {
        FavoriteScrollListener() {
        }

        /**
         * Only forwards to the base class.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * Runs on every scroll step. If item 0 is partly hidden, the first fully visible position
         * is 1 and pull-to-refresh is disabled until item 0 is fully back in view; a result of -1,
         * when no item is fully visible, also disables it.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                swipeLayout.setEnabled(true);
            } else {
                swipeLayout.setEnabled(false);
            }
        }
    }
}

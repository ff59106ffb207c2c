/*
 * Shows the stores that take part in one promotion, whose id arrives as the "promotion_id" intent
 * extra. onCreate reads the signed-in user's auth key from JSON held in GlobalState and wires a
 * RecyclerView to an adapter over the shared stores list. It then sends a request through
 * PromotionStoreFetcher, which reports back through the PromotionStoreView callbacks. Those
 * callbacks switch between a full-screen progress layout, the list, a no-result layout and a
 * no-network layout, and a swipe-to-refresh repeats the same request.
 */
package com.zaldalor.punchorello.staging.Promotion.PromotionStore;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.util.AppContext;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.model.PromotionStoreRequest;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.model.StoreItem;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.service.PromotionStoreFetcher;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.view.PromotionStoreView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class PromotionStoresActivity extends BaseDrawerActivity implements PromotionStoreView, SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    String promotionId;

    LinearLayout progressLayout;
    LinearLayout noResultLayout;
    LinearLayout noNetworkLayout;

    UserProfile userProfile;
    PromotionStoreFetcher presenter;
    /**
     * Shared by reference with storeAdapter, so it is only cleared and refilled. Assigning a new
     * list here would leave the adapter drawing the old one.
     */
    List<StoreItem> stores = new ArrayList<>();
    PromotionStoreAdapter storeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_stores);
        super.showBackArrow();
        // The fetcher receives this activity as its view, so its callbacks land on the methods
        // below.
        presenter = new PromotionStoreFetcher(this);
        GlobalState globalState = GlobalState.G;
        Gson gson1 = new Gson();
        // The profile is parsed from a JSON string, and its auth key is sent with every store
        // request, both here and in onRefresh.
        userProfile = gson1.fromJson(globalState.getValidUserInfo(), UserProfile.class);
        promotionId = getIntent().getStringExtra("promotion_id");
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.activity_promotion_stores_swipe_layout);
        recyclerView = (RecyclerView) findViewById(R.id.activity_promotion_stores_recycle_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        progressLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_progress_layout);
        int applicationId = new AppContext(this).getApplicationId();
        AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.common_loading_progressbar);
        // Only application id 1 swaps the loading animation; other ids keep the default indicator.
        if (applicationId == 1) {
            loadingIndicator.setIndicator("LineScaleIndicator");
        }
        noResultLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_no_result_layout);
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_no_network_layout);

        Drawable shapeDrawable;
        // API 21 added the getDrawable overload that takes a theme, so older devices use the call
        // without a theme.
        if (Build.VERSION.SDK_INT >= 21) {
            shapeDrawable = this.getResources().getDrawable(R.drawable.divider, this.getTheme());
        } else {
            shapeDrawable = this.getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new CustomDivider(shapeDrawable, true, true));

        storeAdapter = new PromotionStoreAdapter(stores, this);
        recyclerView.setAdapter(storeAdapter);
        swipeRefresh.setOnRefreshListener(this);

        PromotionStoreRequest promotionStoreRequest = new PromotionStoreRequest(promotionId, userProfile.getAuth_key());
        // The first load starts only after the adapter is attached, so a response always has a
        // list and adapter to fill.
        presenter.onRequest(promotionStoreRequest);


    }


    @Override
    public void dismissProgress(RequestType requestType) {
        // Clears both the pull spinner and the full-screen progress, leaving whichever content
        // layout is already showing.
        swipeRefresh.setRefreshing(false);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Only hides the progress indicators; the current rows and layouts stay as they are.
        swipeRefresh.setRefreshing(false);
        progressLayout.setVisibility(View.GONE);

    }

    @Override
    public void onPromotionStoreFailure(ErrorInfo errorInfo) {
        // Hides the whole list area and shows the no-result layout in its place.
        swipeRefresh.setRefreshing(false);
        progressLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPromotionStoreSuccess(List<StoreItem> storeItems) {
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        // Replace previously loaded stores with the fresh result
        if (!stores.isEmpty()) {
            stores.clear();
        }
        // A null result leaves the list empty, so the adapter shows no rows.
        if (storeItems != null) {
            stores.addAll(storeItems);
        }

        // A full redraw is requested because the old and new contents are not compared.
        storeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        PromotionStoreRequest promotionStoreRequest = new PromotionStoreRequest(promotionId, userProfile.getAuth_key());
        presenter.onRequest(promotionStoreRequest);

        // Clears the pull spinner 3000 ms after the pull, even if the request has not yet
        // answered.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 3000);

    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Works like the failure callback, but shows the no-network layout instead of the
        // no-result layout.
        swipeRefresh.setRefreshing(false);
        progressLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void showProgress(RequestType requestType) {
        swipeRefresh.setRefreshing(true);
        // The full-screen progress appears only when the list is empty. On a refresh with stores
        // already shown, only the pull spinner runs and the old rows stay visible.
        if (stores.isEmpty()) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }
}

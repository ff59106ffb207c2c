/*
 * Follows the same flow as the list presenter but uses another endpoint and request type, so a
 * view can tell the two searches apart. It does not implement ListSearchPresenter, yet it still
 * gets request and onScreenPause from the base class.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.presenter;

import android.content.Context;

import app.request2.RequestType;

import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRewardStoreRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchedStoreResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view.StoreSearchResultView;
import com.zaldalor.wiring.ApiService;

import retrofit2.Call;

/**
 * Searches through the searchNexusRewardStore path, around the coordinates in the request.
 */
public class MapSearchPresenter extends SearchPresenterBase {

    public MapSearchPresenter(Context context, StoreSearchResultView view) {
        super(context, view);
    }

    @Override
    RequestType getRequestType() {
        // Passed to showProgress, dismissProgress and the error callbacks, so a view that runs
        // both searches can tell which one finished.
        return RequestType.SEARCH_NEXUS_REWARD_STORE;
    }

    @Override
    Call<SearchedStoreResponse> createCall(ApiService apiService, SearchRewardStoreRequest searchRewardStoreRequest) {
        return apiService.searchNexusRewardStore(searchRewardStoreRequest);
    }
}

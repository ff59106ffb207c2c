/*
 * Shows a list of reward stores in a RecyclerView and handles the store actions of
 * OrderOptionsListener: directions, setting a preferred location, subscribing and ordering online.
 * newInstance serializes the store list into the fragment arguments, onCreate reads it back into
 * stores, and onCreateView hands that list to the adapter. The preferred-location and subscribe
 * actions parse the saved user profile JSON and send auth key, contact id and store id through a
 * presenter. That presenter calls back here for progress, errors and success, while navigation
 * goes through the BaseDrawerActivity instance cast to OtherStoreNavigator.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OtherStoreAdapter;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardStoreList;
import app.rewards.model.StoreDetail;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.util.AppContext;

import com.google.gson.Gson;
import com.zaldalor.FreshSliceOnly.OrderOptionsListener;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.OrderOnlineActivity;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationRequest;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.presenter.PreferredLocationPresenterImpl;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.view.PreferredLocationView;
import com.zaldalor.punchorello.staging.home.store.subscribe.presenter.SubscribePresenter;
import com.zaldalor.punchorello.staging.home.store.subscribe.presenter.SubscribePresenterImpl;
import com.zaldalor.punchorello.staging.subscription.callback.SubscribeSuccessCallback;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.R;

import java.util.ArrayList;
import java.util.List;

public class OtherStoreFragment extends Fragment implements
        OrderOptionsListener,
        PreferredLocationView,
        SubscribeSuccessCallback {


    /**
     * Built in onCreateView over the stores list that onCreate loaded.
     */
    OtherStoreAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Holds an empty list only until onCreate replaces it with the list from the arguments.
     */
    List<StoreDetail> stores = new ArrayList<>();
    PreferredLocationPresenterImpl preferredLocationPresenter;
    UserProfile userInfo;
    /**
     * Replaced by a new dialog in showProgress for each preferred-location or subscribe request,
     * so the dismiss callbacks close the most recent one.
     */
    LoadingDialog loadingDialog;
    /**
     * Set in onAttach and cleared in onDetach, so it refers to the host only while the fragment is
     * attached.
     */
    private Activity activity;
    private SubscribePresenter subscribePresenter;

    /**
     * Builds an indicator view on the BaseDrawerActivity instance and installs it as the dialog
     * content, so loadingDialog must already be assigned, as showProgress does before calling
     * this.
     */
    private void showLoadingIndicator() {
        int appId = new AppContext(activity).getApplicationId();
        AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(BaseDrawerActivity.getInstance(), null, 0, R.style.AVLoadingIndicatorView_Large);
        // Indicator style and colour depend on the application id
        switch (appId) {
            case 1:
                indicatorView.setIndicator("LineScaleIndicator");
                indicatorView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(com.zaldalor.childrensorchard.R.color.freshslice_green));
                break;
            case 3:
                indicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                indicatorView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(com.zaldalor.childrensorchard.R.color.nty_clothing_blue));
                break;
            // Uses the same indicator as application id 3 but the colour of application id 1.
            default:
                indicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                indicatorView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(com.zaldalor.childrensorchard.R.color.freshslice_green));
                break;
        }

        loadingDialog.setContentView(indicatorView);

    }

    /**
     * The "rewardStoreList" key must match the one onCreate reads.
     */
    public static OtherStoreFragment newInstance(RewardStoreList rewardStoreList) {
        OtherStoreFragment fragment = new OtherStoreFragment();
        Bundle args = new Bundle();
        args.putSerializable("rewardStoreList", rewardStoreList);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Prefers the fragment's own activity and falls back to casting the context when that is
        // still null.
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments came from newInstance.
        RewardStoreList rewardStoreList = (RewardStoreList) getArguments().getSerializable("rewardStoreList");
        stores = rewardStoreList.getRewardStoreList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(com.zaldalor.childrensorchard.R.layout.fragment_other_store_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(com.zaldalor.childrensorchard.R.id.fragment_other_store_list_recyclerview);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Fixed size lets the RecyclerView skip a full layout pass when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable divider;
        // From Lollipop on, the divider is resolved with the activity theme; older versions use
        // the overload without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = activity.getResources().getDrawable(com.zaldalor.childrensorchard.R.drawable.divider,
                    activity.getTheme());
        } else {
            divider = activity.getResources().getDrawable(com.zaldalor.childrensorchard.R.drawable.divider);
        }

        recyclerView.addItemDecoration(new CustomDivider(divider, true, true));
        // The adapter gets the activity as its context together with the list from onCreate.
        adapter = new OtherStoreAdapter(activity, stores);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, orderOnline's error toast has no context.
        activity = null;
    }

    /**
     * Passes the chosen store and the full list to the host, which moves its view pager.
     */
    @Override
    public void getMyDirection(StoreDetail storeDetail, List<StoreDetail> storeList) {
        ((OtherStoreNavigator) BaseDrawerActivity.getInstance()).setViewPager(storeDetail, storeList);
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Only these two request types open a dialog; any other type shows no progress here.
        if (requestType.equals(RequestType.SET_PREFERRED_LOCATION) || requestType.equals(RequestType.SUBSCRIBE)) {
            loadingDialog = new LoadingDialog(BaseDrawerActivity.getInstance());
            loadingDialog.show();
            showLoadingIndicator();
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Closes the dialog for any request type.
        loadingDialog.dismiss();
    }

    /**
     * Network failures only close the dialog, with no message to the user.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        loadingDialog.dismiss();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        loadingDialog.dismiss();
    }

    @Override
    public void onSubscribeSuccess(ErrorInfo errorInfo) {
        // Shows the message returned by the subscribe request.
        Toast.makeText(BaseDrawerActivity.getInstance(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void usePreferredLocation(StoreDetail storeDetail) {
        Gson gson = new Gson();
        // The profile is parsed again from the global JSON on each call, so a changed login is
        // picked up.
        userInfo = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        preferredLocationPresenter = new PreferredLocationPresenterImpl(this);
        preferredLocationPresenter.request(new PreferredLocationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), storeDetail.getStore_id()));
    }

    /**
     * A saved preferred location sends the user back to the home screen.
     */
    @Override
    public void onPreferredLocationSuccess(ErrorInfo errorInfo) {
        ((OtherStoreNavigator) BaseDrawerActivity.getInstance()).navigateToHome();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void subscribe(StoreDetail storeDetail) {
        Gson gson = new Gson();
        userInfo = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        subscribePresenter = new SubscribePresenterImpl(this);
        // Subscribing reuses PreferredLocationRequest with the same three fields, but sends it
        // through the subscribe presenter.
        subscribePresenter.request(new PreferredLocationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), storeDetail.getStore_id()));
    }

    @Override
    public void orderOnline(StoreDetail storeDetail) {
        // The URL must pass three checks: it is non-empty, it contains "http", and the whole
        // string matches WEB_URL. A bare host name with no scheme fails the second check and shows
        // the error toast.
        if (storeDetail.getOnline_store_url().length() > 0
                && storeDetail.getOnline_store_url().contains("http") && Patterns.WEB_URL.matcher(storeDetail.getOnline_store_url()).matches()) {
            Intent i = new Intent(BaseDrawerActivity.getInstance(), OrderOnlineActivity.class);
            // OrderOnlineActivity receives the URL under the "OrderOnline" extra.
            i.putExtra("OrderOnline", storeDetail.getOnline_store_url());
            BaseDrawerActivity.getInstance().startActivity(i);
        } else {
            Toast.makeText(activity, "Could not load the URL", Toast.LENGTH_SHORT).show();
        }

    }
}

/*
 * Shows a list of reward stores, passed in as a serialized holder through the fragment arguments,
 * in a RecyclerView and handles the actions raised for each store. Clicking a store opens its
 * reward card when the store is special or not expired. Ordering online opens a checked web URL.
 * Subscribe and preferred-location actions build a request from the stored user profile and hand
 * it to a new presenter. The presenters report back through showProgress and the dismiss, error
 * and success methods, which share one loading dialog field, while selectedStore keeps the store
 * of the latest request so the success callback can navigate to it.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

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
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RewardStoreAdapter;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardStore;
import app.rewards.model.RewardStoreList2;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.util.AppContext;

import com.google.gson.Gson;
import com.zaldalor.FreshSliceOnly.OrderOptionsHandler;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.OrderOnlineActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationRequest;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.presenter.PreferredLocationPresenterImpl;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.view.PreferredLocationView;
import com.zaldalor.punchorello.staging.home.store.subscribe.presenter.SubscribePresenter;
import com.zaldalor.punchorello.staging.home.store.subscribe.presenter.SubscribePresenterImpl;
import com.zaldalor.punchorello.staging.subscription.callback.SubscribeSuccessCallback;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the list of reward stores.
 */
public class RewardStoreListFragment extends Fragment implements AdapterView.OnItemClickListener, OrderOptionsHandler, PreferredLocationView, SubscribeSuccessCallback {

    /**
     * Host activity, set in onAttach and set to null in onDetach, so callbacks arriving after
     * detach see null.
     */
    Activity activity;

    // list of reward store
    private List<RewardStore> rewardStores = new ArrayList<>();

    /**
     * Store of the most recent subscribe or usePreferredLocation call, read later by
     * onPreferredLocationSuccess.
     */
    RewardStore selectedStore;
    RecyclerView recyclerView;
    RewardStoreAdapter adapter;

    // profile of the reward card user
    UserProfile userInfo;

    /**
     * Created anew each time showProgress handles SET_PREFERRED_LOCATION or SUBSCRIBE, so the
     * dismiss callbacks act on whichever dialog was created last.
     */
    LoadingDialog loadingDialog;

    // preferred location presenter
    PreferredLocationPresenterImpl preferredLocationRequest;

    // subscribe presenter
    SubscribePresenter subscribeRequest;

    /**
     * Stores the holder under the "rewardStoreListHolder" key, which onCreate reads back, so the
     * fragment should be built here for its arguments to exist.
     */
    public static RewardStoreListFragment newInstance(RewardStoreList2 rewardStoreListHolder) {
        RewardStoreListFragment fragment = new RewardStoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rewardStoreListHolder", rewardStoreListHolder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The null check covers request types for which showProgress never created a dialog.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * The host activity must implement RewardStoreNavigator, otherwise this cast throws.
     */
    @Override
    public void getMyDirection(RewardStore store) {
        ((RewardStoreNavigator) activity).setViewPager(store);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the already attached activity, falling back to casting the context passed in.
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the empty initial list with the list from the holder that newInstance put into
        // the arguments.
        RewardStoreList2 rewardStoreListHolder = (RewardStoreList2) getArguments().getSerializable("rewardStoreListHolder");
        rewardStores = rewardStoreListHolder.getRewardStoreList();
        // Profile is parsed from JSON kept in global state; subscribe and usePreferredLocation
        // parse it again before each request so they use the current value.
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_reward_store_list_v2, container, false);
        // The adapter receives this fragment as its callback target along with the store list.
        adapter = new RewardStoreAdapter(activity, rewardStores, this);

        recyclerView = rootView.findViewById(R.id.fragment_reward_store_list_recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable dividerDrawable = null;
        // The getDrawable overload that takes a theme is used from Lollipop on, and the
        // single-argument form below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerDrawable = activity.getResources().getDrawable(R.drawable.divider, activity.getTheme());
        } else {
            dividerDrawable = activity.getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new CustomDivider(dividerDrawable, true, true));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

        //Reward Store that is clicked
        RewardStore rewardStore = (RewardStore) adapterView.getItemAtPosition(i);

        // A special store opens its reward card whatever its expiry; parseBoolean ignores case, so
        // "true" or "TRUE" opens the card, while null or any other text gives false.
        if (Boolean.parseBoolean(rewardStore.getSpecial())) {

            Intent intent = new Intent(activity, RewardCardActivity.class);
            intent.putExtra("rewardStore", rewardStore);
            startActivity(intent);
        } else {
            // A store that is not special opens only when is_expired equals "false" in any case,
            // so for example "true" shows the toast instead.
            if (rewardStore.getIs_expired().equalsIgnoreCase("false")) {
                Intent intent = new Intent(activity, RewardCardActivity.class);
                intent.putExtra("rewardStore", rewardStore);
                startActivity(intent);
            } else {
                Toast.makeText(activity, "This Store does not have an " +
                        "Active Reward Program.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Navigates with the store from the most recent subscribe or usePreferredLocation call; the
     * host must implement RewardStoreNavigator.
     */
    @Override
    public void onPreferredLocationSuccess(ErrorInfo errorInfo) {
        // Skips navigation when the response arrives after onDetach has cleared the activity.
        if (activity != null) {
            ((RewardStoreNavigator) activity).navigateToHome(selectedStore);
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onSubscribeSuccess(ErrorInfo errorInfo) {
        // Shows the message from the response, using the drawer activity's static instance as the
        // context rather than this fragment's activity.
        Toast.makeText(BaseDrawerActivity.getInstance(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void orderOnline(RewardStore rewardStore) {
        if (rewardStore.getOnline_store_url().length() > 0 && rewardStore.getOnline_store_url().contains("http") &&
                Patterns.WEB_URL.matcher(rewardStore.getOnline_store_url()).matches()) {
            Intent intent = new Intent(activity, OrderOnlineActivity.class);
            intent.putExtra("OrderOnline", rewardStore.getOnline_store_url());
            startActivity(intent);
        } else {
            Toast.makeText(activity, "Could not load the URL", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Only these two request types get a dialog, and other types leave loadingDialog as it
        // was.
        if (requestType.equals(RequestType.SET_PREFERRED_LOCATION) || requestType.equals(RequestType.SUBSCRIBE)) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
            AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(activity,
                    null, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
            AppContext appContext = new AppContext(activity);
            // indicator style depends on the branded application
            switch (appContext.getApplicationId()) {
                // Application id 1 gives a line-scale indicator in green, id 3 a spinning fade
                // indicator in blue, and any other id the spinning fade indicator in green.
                case 1: {
                    avLoadingIndicatorView.setIndicator("LineScaleIndicator");
                    avLoadingIndicatorView.setIndicatorColor(activity.getResources().getColor(R.color.freshslice_green));
                }
                break;
                case 3: {
                    avLoadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                    avLoadingIndicatorView.setIndicatorColor(activity.getResources().getColor(R.color.nty_clothing_blue));
                }
                break;
                default: {
                    avLoadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
                    avLoadingIndicatorView.setIndicatorColor(activity.getResources().getColor(R.color.freshslice_green));
                }
            }
            // The indicator view becomes the content of the dialog already shown above.
            loadingDialog.setContentView(avLoadingIndicatorView);
        }
    }

    @Override
    public void subscribe(RewardStore rewardStore) {
        Gson gson = new Gson();
        // Set before the request is sent so that onPreferredLocationSuccess, if it runs, navigates
        // with this store.
        selectedStore = rewardStore;
        userInfo = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        // A new presenter is made for each call, with this fragment receiving its progress, error
        // and success callbacks.
        subscribeRequest = new SubscribePresenterImpl(this);
        subscribeRequest.request(new PreferredLocationRequest(userInfo.getAuth_key(),
                userInfo.getContact_id(), rewardStore.getStore_id()));
    }

    @Override
    public void usePreferredLocation(RewardStore rewardStore) {
        Gson gson = new Gson();
        selectedStore = rewardStore;
        userInfo = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        // Builds the same kind of request as subscribe; only the presenter differs, and its
        // success leads to onPreferredLocationSuccess, which moves the host to home with
        // selectedStore.
        preferredLocationRequest = new PreferredLocationPresenterImpl(this);
        preferredLocationRequest.request(new PreferredLocationRequest(userInfo.getAuth_key(),
                userInfo.getContact_id(), rewardStore.getStore_id()));
    }
}

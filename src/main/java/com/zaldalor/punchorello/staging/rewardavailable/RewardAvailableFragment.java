/*
 * Shows the promotions a reward card can be redeemed for, together with the card's program terms
 * and its available reward count. newInstance stores the card in the arguments. Each onResume
 * reads it back in loadRewards, creates a new RewardAvailableUseCaseImpl and, when a network is
 * available, requests the promotions for the card's store. The use case answers through the
 * RewardAvailableView methods, which switch the content, no-result, terms and background views on
 * and off. onDestroy tells the current use case that the screen is going so it cancels its call.
 */
package com.zaldalor.punchorello.staging.rewardavailable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PromotionAdapter;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.Promotion2;
import app.rewards.model.RewardCard;
import app.rewards.model.RewardPoints;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class RewardAvailableFragment extends Fragment implements RewardAvailableView {


    /**
     * Set in bindViews; only the value 1 changes the loading indicator.
     */
    int applicationId;
    private RelativeLayout contentLayout;
    LinearLayout progressLayout;
    LinearLayout noResultLayout;
    LinearLayout noNetworkLayout;
    LinearLayout termLayout;

    private ImageView backgroundImage;
    /**
     * Replaced with a new instance on every onResume.
     */
    RewardAvailableUseCase useCase;
    /**
     * Set in loadRewards from the arguments. The result callbacks read its program terms, so they
     * rely on loadRewards having run.
     */
    private RewardCard rewardCard;
    private NetworkChecker networkUtil;
    private LinearLayoutManager layoutManager;
    PromotionAdapter adapter;
    private TextView availableText;
    private TextView noResultText;

    private TextView termsText;

    private RecyclerView recyclerView;
    private UserProfile userInfo;
    private ImageLoader imageLoader = ImageLoader.getInstance();


    public RewardAvailableFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here so that every field is set before onResume starts loading.
        View view = inflater.inflate(R.layout.fragment_reward_available, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void dismissProgress(RequestType type) {
        // Ignores the type, since this screen has a single progress layout.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo errorInfo) {
        // Hides the list and shows the background image, then toasts the message.
        contentLayout.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardAvailableFinished(ErrorInfo errorInfo) {
        // Shows the no-result layout over the background. The terms still appear, because they
        // belong to the card and not to the reply.
        contentLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.VISIBLE);
        // Terms are shown only when the card has at least one character of them; otherwise the
        // terms block is hidden.
        if (rewardCard.getProgram_terms().length() > 0) {
            termLayout.setVisibility(View.VISIBLE);
            termsText.setText(rewardCard.getProgram_terms());
        } else {
            termLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRewardAvailableSuccess(List<Promotion2> promotionList) {
        // A non-empty list gets a new adapter each time; an empty list shows the "No Rewards
        // Available" text set in bindViews.
        if (!promotionList.isEmpty()) {
            contentLayout.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.GONE);
            adapter = new PromotionAdapter(getContext(), promotionList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            contentLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
        }

        // Same terms rule as onRewardAvailableFinished, applied whether or not promotions came
        // back.
        if (rewardCard.getProgram_terms().length() > 0) {
            termLayout.setVisibility(View.VISIBLE);
            termsText.setText(rewardCard.getProgram_terms());
        } else {
            termLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {
        // A call cancelled in onDestroy still reports here, after the fragment is gone.
        if (!isAdded()) return;
        contentLayout.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType type) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void bindViews(View view) {

        contentLayout = (RelativeLayout) view.findViewById(R.id.fragment_reward_available_content_layout);
        progressLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_available_progress_layout);
        noResultLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_available_no_result_layout);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_archive_no_network_layout);
        LinearLayout connectionIssueLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_available_connection_issue_layout);

        termLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_available_term);
        noResultText = (TextView) view.findViewById(R.id.common_no_result_response);
        termsText = (TextView) view.findViewById(R.id.fragment_reward_available_terms_and_details_program_terms_text);

        // The shared no-result text view is relabelled and recoloured for this screen.
        noResultText.setText("No Rewards Available");
        noResultText.setTextColor(getResources().getColor(R.color.white));
        applicationId = new AppContext(BaseDrawerActivity.getInstance()).getApplicationId();
        AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) view.findViewById(R.id.common_loading_progressbar);
        // With application id 1 the loader uses the line-scale indicator; other ids keep the
        // indicator set in the layout.
        if (applicationId == 1) {
            progressBar.setIndicator("LineScaleIndicator");
        }
        backgroundImage = (ImageView) view.findViewById(R.id.fragment_reward_available_background);
        availableText = (TextView) view.findViewById(R.id.fragment_reward_available_text);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_reward_available_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        // Tells RecyclerView that changes to the adapter's contents do not change the view's own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the fragment fetches the promotions again.
        loadRewards();
    }

    @Override
    public void onDestroy() {
        // useCase is null if the fragment is destroyed before it ever resumed.
        if (useCase != null) {
            useCase.onScreenPause();
        }
        super.onDestroy();
    }

    private void loadRewards() {
        networkUtil = new NetworkChecker(getActivity());
        // Parsed from the stored JSON on each load to supply the contact id and auth key.
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheOnDisk(true);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.build();

        // Needs arguments set by newInstance; without them getArguments() returns null and this
        // line throws.
        rewardCard = (RewardCard) getArguments().getSerializable("rewardCard");
        useCase = new RewardAvailableUseCaseImpl(this);

        if (networkUtil.isNetworkAvailable()) {
            // The terms and content stay hidden until the reply decides them, and an earlier
            // offline notice goes. The use case shows the progress layout.
            termLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            // The store id comes from the card; the contact id and auth key come from the stored
            // user profile.
            useCase.request(new RewardAvailableRequest(rewardCard.getStore_id(), userInfo.getContact_id(), userInfo.getAuth_key()));
        } else {
            // When offline, the offline notice replaces the spinner and no request is sent,
            // although a use case has already been created.
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }

        // The card must be a RewardPoints, or this cast throws ClassCastException. An available
        // reward of "3" gives "Rewards Available : 3", and null gives "Rewards Available : 0".
        // This runs whether or not a network is available.
        String availableReward = ((RewardPoints) rewardCard).getAvailable_reward();
        if (availableReward != null) {
            availableText.setText("Rewards Available : " + availableReward);
        } else {
            availableText.setText("Rewards Available : " + "0");
        }
    }

    public static RewardAvailableFragment newInstance(RewardCard rewardCard) {
        RewardAvailableFragment fragment = new RewardAvailableFragment();
        Bundle args = new Bundle();
        // Stored as Serializable under the same key that loadRewards reads back.
        args.putSerializable("rewardCard", rewardCard);
        fragment.setArguments(args);
        return fragment;
    }
}

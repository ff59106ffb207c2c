/*
 * Shows one reward card, handed in through the fragment arguments, and lets the user join its
 * program, switch between the card face and its rules, and start a redemption. onCreateView reads
 * the card, the vendor, the stored user profile and the application id. initViews then wires the
 * widgets and presenters, and bindRewardCardData fills them according to whether the card is a
 * VisitRewardCard, RewardPoints or PunchRewardCard. Clicks start presenter or repository requests
 * or open other activities, and their results return through the view callbacks and
 * onActivityResult, which replace or update the rewardCard field and pass the new card to the host
 * through OnRewardCardUpdatedListener. The host activity must implement both listener interfaces
 * checked in onAttach, and application ids 1, 2 and 3 hide several controls and change how the
 * rules panels toggle.
 */
package com.zaldalor.punchorello.staging.rewardcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import app.adapters.EarnedPointsAdapter;
import app.adapters.RedeemPointAdapter;
import app.callbacks.RewardCardJoinListener;
import app.presenter.contract2.AddToWalletListener;
import app.presenter.contract2.PlainListener;
import app.dialog.RedeemConfirmDialog;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PunchRewardCard;
import app.rewards.model.RewardCard;
import app.rewards.model.RewardPoints;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.rewards.model.VisitRewardCard;
import app.api.presenter.AddToWalletPresenter;
import app.api.presenter.CheckRedeemablePointsPresenter;
import app.request2.RequestType;
import app.util.AppContext;
import app.util.DateUtils;
import app.callback.AddToWalletView;
import app.callback.CheckRedeemablePointsView;

import com.google.gson.Gson;
import com.zaldalor.FreshSliceOnly.OrderPizzaActivity;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.helper.PunchCardBuilder;
import com.zaldalor.helper.PunchCardBuilder2;
import com.zaldalor.helper.PunchCardBuilder3;
import com.zaldalor.helper.PunchCardView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.RedeemRuleListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.view.RedeemCardListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.requester.RedeemRepositoryImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.RewardCardListActivity;
import com.zaldalor.punchorello.staging.VisaCard.VisaActivity;
import com.zaldalor.punchorello.staging.rewardcard2.InitialRuleApplier;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardRequest;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardResponse2;
import com.zaldalor.response.CheckRedeemablePointsResponse;

import java.text.DecimalFormat;

/**
 * Acts as the view for two presenters and for the redeem repository, as the click listener for
 * every button it wires, and as the callback handed to the redeem confirm dialog.
 */
public class RewardCardOnlyFragment extends Fragment implements AddToWalletView, CheckRedeemablePointsView, View.OnClickListener, RedeemConfirmDialog.RedeemCallback, RedeemCardListener {
    /**
     * The card currently shown. It is replaced after a redeem response or a returned activity
     * result and updated in place after a join, so later clicks act on the newest copy.
     */
    private RewardCard rewardCard;
    /**
     * Presenter for the join request; created in initViews and paused in onDestroy.
     */
    private AddToWalletListener addToWalletPresenter;
    /**
     * Presenter whose success callback is checkRedeemablePointsSuccess; also paused in onDestroy.
     */
    private PlainListener redeemPresenter;
    /**
     * The host activity, cast in onAttach; told after each successful join.
     */
    private RewardCardJoinListener joinListener;
    /**
     * The host activity, cast in onAttach; receives each replacement card.
     */
    private OnRewardCardUpdatedListener rewardCardUpdateListener;
    /**
     * Read in onCreateView before initViews runs. Values 1, 2 and 3 switch many visibility and
     * styling choices throughout the fragment.
     */
    private int applicationId;
    Button manageCardsButton;
    private FrameLayout rewardCardLayout;
    private TextView programNameText;
    private Button joinButton;
    /**
     * Hidden for application ids 1 to 3.
     */
    private LinearLayout nameAndJoinButtonLayout;
    /**
     * Balance area; shown once the card has an id other than "0".
     */
    private LinearLayout myRewardPointLayout;
    private TextView pointOrReadyRewardText;
    /**
     * Shows either the balance points or the completed card count, depending on the card type;
     * rewritten after each update.
     */
    private TextView completedCardsText;
    private ImageView backgroundImage;
    private RecyclerView redeemRuleRecyclerView;
    private RecyclerView earnRuleRecyclerView;
    /**
     * Inflated separately with no parent, and added into detailsAndTermsScroll only for punch
     * cards.
     */
    private View termsAndDetailsView;
    private TextView rewardOfferingText;
    private TextView programDetailsText;
    private TextView programTermsText;
    /**
     * Holds the punch card drawing; alternates with detailsAndTermsScroll when the rules are
     * toggled.
     */
    private LinearLayout punchHolesLayout;
    private ScrollView detailsAndTermsScroll;
    private LinearLayout rulesTextLayout;
    private TextView rulesText;
    /**
     * Hidden for application ids 1 to 3 whatever the dates are.
     */
    private RelativeLayout dateLayout;
    private TextView expiryDateText;
    private TextView expiredDateText;
    private TextView redeemableThruText;
    private LinearLayout noRewardCardLayout;
    private Button redeemButton, grandstayRedeemButton;
    private Button rulesButton, orderButton;
    /**
     * Shared singleton loader; init is called on it in onCreateView.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in onCreateView with memory and disk caching enabled.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Parsed from the stored JSON in onCreateView; supplies the auth key and contact id for the
     * join and redeem requests.
     */
    UserProfile userInfo;
    /**
     * Replaced on each showProgress call, so dismissProgress closes the most recently created
     * dialog.
     */
    private LoadingDialog progressDialog;
    private VendorBrand vendor;

    /**
     * Factory that stores the card and the vendor as serializable arguments under "rewardCard" and
     * "vendor", the keys onCreateView reads back. A null card makes the fragment show its
     * empty-state layout.
     */
    public static RewardCardOnlyFragment newInstance(RewardCard paramRewardCard, VendorBrand paramVendorBrand) {
        RewardCardOnlyFragment fragment = new RewardCardOnlyFragment();
        Bundle args = new Bundle();
        args.putSerializable("rewardCard", paramRewardCard);
        args.putSerializable("vendor", paramVendorBrand);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up every widget in the inflated layout, registers this fragment as their click
     * listener, sets up both rule lists and creates the presenters. applicationId must already be
     * set, because it decides which buttons start hidden.
     */
    private void initViews(View view) {
        rewardCardLayout = (FrameLayout) view.findViewById(R.id.fragment_reward_card_only_reward_card_layout);
        nameAndJoinButtonLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_name_and_join_button_layout);
        programNameText = (TextView) view.findViewById(R.id.fragment_reward_card_only_reward_program_name);
        joinButton = (Button) view.findViewById(R.id.fragment_reward_card_only_join_button);
        joinButton.setOnClickListener(this);
        myRewardPointLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_my_reward_point_layout);
        pointOrReadyRewardText = (TextView) view.findViewById(R.id.fragment_reward_card_only_point_or_ready_reward_text);
        completedCardsText = (TextView) view.findViewById(R.id.fragment_reward_card_only_completed_cards);
        backgroundImage = (ImageView) view.findViewById(R.id.fragment_reward_card_only_layout_background);
        Drawable divider = null;
        // API 21 added the theme-aware getDrawable overload; older versions fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            divider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            divider = getActivity().getResources().getDrawable(R.drawable.divider);
        }

        LinearLayoutManager redeemRuleManager;
        // Each RecyclerView needs its own layout manager, so two are created.
        LinearLayoutManager earnRuleManager = new LinearLayoutManager(getActivity());
        redeemRuleManager = new LinearLayoutManager(getActivity());
        redeemRuleRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_reward_card_point_card_redeem_point_rule_recyclerview);
        redeemRuleRecyclerView.setHasFixedSize(true);
        redeemRuleRecyclerView.setLayoutManager(redeemRuleManager);
        redeemRuleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both lists are decorated with the same divider drawable instance.
        redeemRuleRecyclerView.addItemDecoration(new com.zaldalor.custom.CustomDivider(divider, true, true));

        punchHolesLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_punch_holes_layout);
        detailsAndTermsScroll = (ScrollView) view.findViewById(R.id.fragment_reward_card_only_program_details_and_terms_layout);

        earnRuleRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_reward_card_only_earn_point_rule_recyclerview);
        earnRuleRecyclerView.setHasFixedSize(true);
        earnRuleRecyclerView.setLayoutManager(earnRuleManager);
        earnRuleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        earnRuleRecyclerView.addItemDecoration(new com.zaldalor.custom.CustomDivider(divider, true, true));

        // Inflated without a parent so it can be attached later. The three text views below live
        // inside it, not inside the fragment layout.
        termsAndDetailsView = View.inflate(getActivity(), R.layout.common_reward_card_program_terms_and_details, null);

        rewardOfferingText = (TextView) termsAndDetailsView.findViewById(R.id.common_program_terms_and_details_reward_offering_text);
        programDetailsText = (TextView) termsAndDetailsView.findViewById(R.id.common_program_terms_and_details_program_details_text);
        programTermsText = (TextView) termsAndDetailsView.findViewById(R.id.common_program_terms_and_details_program_terms_text);
        rulesTextLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_program_rules_text_layout);
        rulesTextLayout.setOnClickListener(this);

        rulesText = (TextView) view.findViewById(R.id.fragment_reward_card_only_program_rules_text);
        dateLayout = (RelativeLayout) view.findViewById(R.id.fragment_reward_card_only_date_layout);
        expiryDateText = (TextView) view.findViewById(R.id.fragment_reward_card_only_expiry_date_text);
        expiredDateText = (TextView) view.findViewById(R.id.fragment_reward_card_only_expired_date);
        redeemableThruText = (TextView) view.findViewById(R.id.fragment_reward_card_only_redeemable_thru_date);
        noRewardCardLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_no_reward_card_layout);
        redeemButton = (Button) view.findViewById(R.id.fragment_reward_card_only_redeem_button);
        redeemButton.setOnClickListener(this);
        grandstayRedeemButton = (Button) view.findViewById(R.id.fragment_reward_card_only_grandstay_redeem_button);
        grandstayRedeemButton.setOnClickListener(this);
        manageCardsButton = (Button) view.findViewById(R.id.fragment_reward_card_only_freshslice_managecards_button);
        manageCardsButton.setOnClickListener(this);
        orderButton = (Button) view.findViewById(R.id.fragment_reward_card_only_order_button);
        orderButton.setOnClickListener(this);
        rulesButton = (Button) view.findViewById(R.id.fragment_reward_card_only_rules_button);
        rulesButton.setOnClickListener(this);

        // For application ids 1 to 3, the two redeem buttons and the order button start hidden.
        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            redeemButton.setVisibility(View.GONE);
            grandstayRedeemButton.setVisibility(View.GONE);
            orderButton.setVisibility(View.GONE);

        }
        // Both presenters receive this fragment as their view, so their results come back through
        // the callback methods below.
        addToWalletPresenter = new AddToWalletPresenter(this);
        redeemPresenter = new CheckRedeemablePointsPresenter(this);
    }

    /**
     * Receives the redeemable-points check result. When isData is true it opens VisaActivity with
     * the current card and vendor; otherwise it shows the server message as a toast.
     */
    @Override
    public void checkRedeemablePointsSuccess(CheckRedeemablePointsResponse response) {
        if (response.isData()) {
            Intent intent = new Intent(getActivity(), VisaActivity.class);
            intent.putExtra("rewardCard", rewardCard);
            intent.putExtra("vendor", vendor);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the latest loading dialog if one was shown; the request type is ignored.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds and sends a redeem request for punch cards only; other card types and a null card do
     * nothing. The repository is constructed with this fragment, and onRedeemCardByClientSuccess
     * handles the redeem response.
     */
    @Override
    public void isRedeemed() {
        if (rewardCard != null && rewardCard instanceof PunchRewardCard) {
            RedeemRepositoryImpl repository = new RedeemRepositoryImpl(this);
            // userInfo must already have been set by onCreateView; the third argument is a fixed
            // "1".
            RedeemRequest redeemRequest = new RedeemRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "1", rewardCard.getReward_card_id(), rewardCard.getStore_id(), rewardCard.getVendor_id());
            repository.request(redeemRequest);
        }
    }


    /**
     * Runs InitialRuleApplier against the host activity once the host's creation completes,
     * passing null as the second argument.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new InitialRuleApplier().createInitialRule(getActivity(), null);
    }

    /**
     * Handles request code 1, the code used when opening the redeem rule list. Only for
     * application ids 1 to 3 and non-null result data does it take the card returned under
     * "reward_card", store it, notify the host and show the new balance.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                // The type of the card held before the result decides how the returned card is
                // cast; any card that is not RewardPoints is treated as a VisitRewardCard.
                if (rewardCard instanceof RewardPoints) {
                    rewardCard = (RewardPoints) data.getSerializableExtra("reward_card");
                    rewardCardUpdateListener.rewardCardUpdated(rewardCard);
                    completedCardsText.setText(((RewardPoints) rewardCard).getBalance_points());

                } else {
                    rewardCard = (VisitRewardCard) data.getSerializableExtra("reward_card");
                    rewardCardUpdateListener.rewardCardUpdated(rewardCard);
                    completedCardsText.setText(((VisitRewardCard) rewardCard).getBalance_points());
                }
            }
        }

    }

    /**
     * Copies the new card id from the join response into the current card. An id of "0" counts as
     * not joined, so the join button stays visible. Any other id shows the balance area and hides
     * the join button while keeping its space. The host is told in either case.
     */
    @Override
    public void onAddToWalletSuccess(RewardCardResponse2 response) {
        rewardCard.setReward_card_id(response.getData().getReward_card_id());
        if (rewardCard.getReward_card_id().equals("0")) {
            myRewardPointLayout.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
        } else {
            myRewardPointLayout.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.INVISIBLE);
        }
        joinListener.onRewardCardJoined();
    }

    /**
     * The host activity must implement RewardCardJoinListener and OnRewardCardUpdatedListener. If
     * either cast fails, a new ClassCastException is thrown, so the fragment cannot attach to any
     * other host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            joinListener = (RewardCardJoinListener) context;
            rewardCardUpdateListener = (OnRewardCardUpdatedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dispatches on the clicked view id; each case matches one button or layout registered in
     * initViews.
     */
    @Override
    public void onClick(View view) {
        Animation animation;
        switch (view.getId()) {
            case R.id.fragment_reward_card_only_freshslice_managecards_button:
                Intent i = new Intent(getActivity(), RewardCardListActivity.class);
                i.putExtra("rewardCard", rewardCard);
                // Started on the activity rather than the fragment, so the result reaches the
                // activity's onActivityResult instead of this fragment's.
                getActivity().startActivityForResult(i, 1);

                break;

            // Toggles between the card face and its rules. Punch cards swap the punch drawing for
            // the terms scroll, and other cards swap in the earn rule list. The button label flips
            // between the back text and the program rules text, matching what is shown.
            case R.id.fragment_reward_card_only_rules_button:
                if (rewardCard instanceof PunchRewardCard) {
                    // isShown is true only while the view and all of its ancestors are visible.
                    if (punchHolesLayout.isShown()) {
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        punchHolesLayout.setVisibility(View.GONE);
                        detailsAndTermsScroll.startAnimation(animation);
                        detailsAndTermsScroll.setVisibility(View.VISIBLE);
                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        detailsAndTermsScroll.setVisibility(View.GONE);
                        punchHolesLayout.startAnimation(animation);
                        punchHolesLayout.setVisibility(View.VISIBLE);
                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    }
                } else {
                    // For application ids 1 to 3, the redeem rule list is hidden while the earn
                    // list is shown, and the button turns silver with black text.
                    if (!earnRuleRecyclerView.isShown()) {
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                            redeemRuleRecyclerView.setVisibility(View.GONE);
                        }
                        earnRuleRecyclerView.startAnimation(animation);
                        earnRuleRecyclerView.setVisibility(View.VISIBLE);
                        if(applicationId == 1 || applicationId == 2 || applicationId == 3){
                            rulesButton.setBackgroundResource(R.drawable.silver_button);
                            rulesButton.setTextColor(getResources().getColor(R.color.black));
                        }
                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        // Going back restores the redeem list and a white-text selector
                        // background: one selector for ids 1 and 2, another for id 3. Other ids
                        // only hide the earn list, since their redeem list was never hidden.
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        earnRuleRecyclerView.setVisibility(View.GONE);
                        if (applicationId == 1 || applicationId == 2 ) {
                            rulesButton.setBackgroundResource(R.drawable.freshslice_button_selector);
                            rulesButton.setTextColor(getResources().getColor(R.color.white));
                            redeemRuleRecyclerView.startAnimation(animation);
                            redeemRuleRecyclerView.setVisibility(View.VISIBLE);
                        } else if (applicationId == 3){
                            rulesButton.setBackgroundResource(R.drawable.nty_clothing_button_selector);
                            rulesButton.setTextColor(getResources().getColor(R.color.white));
                            redeemRuleRecyclerView.startAnimation(animation);
                            redeemRuleRecyclerView.setVisibility(View.VISIBLE);
                        }
                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));

                    }
                }
                break;


            // Redeem flow, active only for application ids 1 to 3. A card id of "0" means the user
            // has not joined, so a toast asks them to join first.
            case R.id.fragment_reward_card_only_grandstay_redeem_button:

                if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
                    if (rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                    } else {
                        if (rewardCard != null) {
                            if (rewardCard instanceof PunchRewardCard) {
                                // A punch card needs at least one completed card. The count is
                                // parsed with Integer.parseInt, which throws NumberFormatException
                                // on non-numeric text. With one or more completed cards, the
                                // confirm dialog is built with this fragment as its callback.
                                if (Integer.parseInt(((PunchRewardCard) rewardCard).getCard_completed()) > 0) {
                                    RedeemConfirmDialog redeemConfirmDialog = new RedeemConfirmDialog(getActivity());
                                    redeemConfirmDialog.build(RewardCardOnlyFragment.this);
                                } else {
                                    Toast.makeText(getActivity(), "Insufficient Redeemable Card", Toast.LENGTH_SHORT).show();
                                }
                            } else if (rewardCard instanceof RewardPoints) {
                                // minPoint becomes the smallest points value among the redeem
                                // rules, or 0 when there are no rules. For rules of 500, 200 and
                                // 1000, it starts at 500 and ends at 200.
                                int minPoint = 0;
                                if (((RewardPoints) rewardCard).getRedeem_points_rule().size() > 0) {
                                    minPoint = Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(0).getPoints());
                                }
                                for (int index = 0; index < ((RewardPoints) rewardCard).getRedeem_points_rule().size(); index++) {
                                    int point = Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(index).getPoints());
                                    if (point < minPoint) {
                                        minPoint = Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(index).getPoints());
                                    }
                                }

                                // Requires a positive balance that also reaches minPoint. With
                                // minPoint 200, a balance of 150 shows Insufficient Points and 250
                                // opens the rule list; with no rules, any positive balance passes.
                                if (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) > 0 && Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= minPoint) {
                                    Intent intent = new Intent(getActivity(), RedeemRuleListActivity.class);
                                    intent.putExtra("rewardCard", rewardCard);
                                    intent.putExtra("vendor", vendor);
                                    // Started on the fragment with code 1, so the result returns
                                    // to this fragment's onActivityResult.
                                    startActivityForResult(intent, 1);
                                } else {
                                    Toast.makeText(getActivity(), "Insufficient Points", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any card that is neither a punch card nor RewardPoints is cast
                                // to VisitRewardCard, and the same minimum search and balance
                                // check follow.
                                int minPoint = 0;
                                if (((VisitRewardCard) rewardCard).getRedeem_points_rule().size() > 0) {
                                    minPoint = Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(0).getPoints());
                                }
                                for (int index = 0; index < ((VisitRewardCard) rewardCard).getRedeem_points_rule().size(); index++) {
                                    int point = Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(index).getPoints());
                                    if (point < minPoint) {
                                        minPoint = Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(index).getPoints());
                                    }
                                }
                                if (Integer.parseInt(((VisitRewardCard) rewardCard).getBalance_points()) > 0 && Integer.parseInt(((VisitRewardCard) rewardCard).getBalance_points()) >= minPoint) {
                                    Intent intent = new Intent(getActivity(), RedeemRuleListActivity.class);
                                    intent.putExtra("rewardCard", rewardCard);
                                    intent.putExtra("vendor", vendor);
                                    startActivityForResult(intent, 1);
                                } else {
                                    Toast.makeText(getActivity(), "Insufficient Points", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
                break;

            case R.id.fragment_reward_card_only_join_button:
                // Sends the join request with the user's auth key and contact id and the card's
                // program, store and vendor ids; the reply arrives in onAddToWalletSuccess.
                addToWalletPresenter.postDatForAddToWallet(new RewardCardRequest(userInfo.getAuth_key(), userInfo.getContact_id(), rewardCard.getReward_program_id(), rewardCard.getStore_id(), rewardCard.getVendor_id()));
                break;

            // Same toggle as the rules button, but it updates the rulesText label and never
            // restyles anything. For ids 1 to 3, the redeem list is hidden and restored around the
            // earn list.
            case R.id.fragment_reward_card_only_program_rules_text_layout:
                if (rewardCard instanceof PunchRewardCard) {
                    if (punchHolesLayout.isShown()) {
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        punchHolesLayout.setVisibility(View.GONE);
                        detailsAndTermsScroll.startAnimation(animation);
                        detailsAndTermsScroll.setVisibility(View.VISIBLE);
                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        detailsAndTermsScroll.setVisibility(View.GONE);
                        punchHolesLayout.startAnimation(animation);
                        punchHolesLayout.setVisibility(View.VISIBLE);
                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    }
                } else {
                    if (!earnRuleRecyclerView.isShown()) {
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                            redeemRuleRecyclerView.setVisibility(View.GONE);
                        }
                        earnRuleRecyclerView.startAnimation(animation);
                        earnRuleRecyclerView.setVisibility(View.VISIBLE);
                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        earnRuleRecyclerView.setVisibility(View.GONE);
                        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                            redeemRuleRecyclerView.startAnimation(animation);
                            redeemRuleRecyclerView.setVisibility(View.VISIBLE);
                        }
                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    }
                }
                break;
            // Opens the order screen with no extras.
            case R.id.fragment_reward_card_only_order_button:
                Intent intent = new Intent(getActivity(), OrderPizzaActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the user profile, the arguments and the application id are read first,
     * because initViews and bindRewardCardData depend on them. A null card hides the card layout
     * and shows the empty-state layout instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stored user info is JSON text, converted to UserProfile with Gson.
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        rewardCard = (RewardCard) getArguments().getSerializable("rewardCard");
        vendor = (VendorBrand) getArguments().getSerializable("vendor");
        applicationId = new AppContext(getActivity()).getApplicationId();
        View view = inflater.inflate(R.layout.fragment_reward_card_only_layout, container, false);
        initViews(view);
        if (rewardCard != null) {
            bindRewardCardData();
            rewardCardLayout.setVisibility(View.VISIBLE);
            noRewardCardLayout.setVisibility(View.GONE);
        } else {
            rewardCardLayout.setVisibility(View.GONE);
            noRewardCardLayout.setVisibility(View.VISIBLE);
        }

        // Initializes the shared loader with default settings and builds the display options with
        // memory and disk caching.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.build();

        return view;
    }

    /**
     * Pauses both presenters before the fragment is destroyed; either may be null if the view was
     * never created.
     */
    @Override
    public void onDestroy() {
        if (addToWalletPresenter != null) {
            addToWalletPresenter.onScreenPause();
        }
        if (redeemPresenter != null) {
            redeemPresenter.onScreenPause();
        }
        super.onDestroy();
    }

    /**
     * Shows the ErrorInfo message as a toast; the request type is not used. onServerNetworkIssue
     * does the same.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the current card with the punch card from the redeem response, notifies the host
     * and shows the updated completed count.
     */
    @Override
    public void onRedeemCardByClientSuccess(RedeemResponse response) {
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        rewardCard = response.getData().getPunchRewardCard();
        rewardCardUpdateListener.rewardCardUpdated(rewardCard);
        completedCardsText.setText(((PunchRewardCard) rewardCard).getCard_completed());
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Each call creates and shows a new loading dialog and overwrites the field.
     */
    @Override
    public void showProgress(RequestType requestType) {
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
    }

    /**
     * Fills the card views from rewardCard. The background image address is a fixed upload prefix
     * followed by the card's image path, loaded through ImageLoader with listeners that only log.
     * Each card subtype then fills the balance text and either the rule lists or the punch
     * drawing, and finally the expiry and redeemable-through dates are set.
     */
    private void bindRewardCardData() {
        if (rewardCard != null) {

            MemoryCacheUtils.findCachedBitmapsForImageUri("https://loyalty.example/Merchant/uploads" + rewardCard.getReward_background_img(), ImageLoader.getInstance().getMemoryCache());
            imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + rewardCard.getReward_background_img(), backgroundImage, displayOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    Log.e("onLoadingCancelled", "onLoadingCancelled");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Log.e("onLoadingComplete", "onLoadingComplete");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Log.e("onLoadingFailed", "onLoadingFailed");
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    Log.e("onLoadingStart", "onLoadingStart");
                }
            });

            programNameText.setText(rewardCard.getReward_program_name());

            // For application ids 1 to 3, the name and join row, the rules text and the second
            // redeem button are hidden, and the balance area is shown.
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                nameAndJoinButtonLayout.setVisibility(View.GONE);
                myRewardPointLayout.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.INVISIBLE);
                rulesTextLayout.setVisibility(View.GONE);
                grandstayRedeemButton.setVisibility(View.GONE);
            }

            // Visit cards show the balance string as given, start with the redeem list visible and
            // the earn list hidden, and fill the three terms texts.
            if (rewardCard instanceof VisitRewardCard) {
                pointOrReadyRewardText.setText(R.string.my_points_text);
                completedCardsText.setText(((VisitRewardCard) rewardCard).getBalance_points());
                redeemRuleRecyclerView.setVisibility(View.VISIBLE);
                RecyclerView.Adapter redeemRuleAdapter = new RedeemPointAdapter(getActivity(), ((VisitRewardCard) rewardCard).getRedeem_points_rule());
                redeemRuleRecyclerView.setAdapter(redeemRuleAdapter);
                redeemRuleAdapter.notifyDataSetChanged();

                earnRuleRecyclerView.setVisibility(View.GONE);
                // The earn adapter also receives the offering, details and terms text along with
                // the earn rules.
                RecyclerView.Adapter earnRuleAdapter = new EarnedPointsAdapter(getActivity(), ((VisitRewardCard) rewardCard).getEarn_points_rule(), rewardCard.getReward_offering(), rewardCard.getProgram_details(), rewardCard.getProgram_terms());
                rewardOfferingText.setText(rewardCard.getReward_offering());
                programDetailsText.setText(rewardCard.getProgram_details());
                programTermsText.setText(rewardCard.getProgram_terms());
                earnRuleRecyclerView.setAdapter(earnRuleAdapter);
                earnRuleAdapter.notifyDataSetChanged();
            } else if (rewardCard instanceof RewardPoints) {
                pointOrReadyRewardText.setText(R.string.my_points_text);
                // The balance is parsed as a double, negatives are clamped to 0, and DecimalFormat
                // "#,###" groups thousands with no decimals: "12345" shows 12,345, "-40" shows 0
                // and "12.7" rounds to 13.
                double point = Double.parseDouble(((RewardPoints) rewardCard).getBalance_points());
                if (point < 0) {
                    point = 0;
                }
                DecimalFormat decimalFormat = new DecimalFormat("#,###");
                completedCardsText.setText(decimalFormat.format(point));
                redeemRuleRecyclerView.setVisibility(View.VISIBLE);
                RecyclerView.Adapter redeemRuleAdapter = new RedeemPointAdapter(getActivity(), ((RewardPoints) rewardCard).getRedeem_points_rule());
                redeemRuleRecyclerView.setAdapter(redeemRuleAdapter);
                redeemRuleAdapter.notifyDataSetChanged();

                earnRuleRecyclerView.setVisibility(View.GONE);
                RecyclerView.Adapter earnRuleAdapter = new EarnedPointsAdapter(getActivity(), ((RewardPoints) rewardCard).getEarn_points_rule(), rewardCard.getReward_offering(), rewardCard.getProgram_details(), rewardCard.getProgram_terms());
                rewardOfferingText.setText(rewardCard.getReward_offering());
                programDetailsText.setText(rewardCard.getProgram_details());
                programTermsText.setText(rewardCard.getProgram_terms());
                earnRuleRecyclerView.setAdapter(earnRuleAdapter);
                earnRuleAdapter.notifyDataSetChanged();
            } else if (rewardCard instanceof PunchRewardCard) {
                completedCardsText.setText(((PunchRewardCard) rewardCard).getCard_completed());
                punchHolesLayout.setVisibility(View.VISIBLE);
                rewardOfferingText.setText(rewardCard.getReward_offering());
                programDetailsText.setText(rewardCard.getProgram_details());
                programTermsText.setText(rewardCard.getProgram_terms());
                // Added once per binding; a ScrollView accepts only a single direct child.
                detailsAndTermsScroll.addView(termsAndDetailsView);

                // Pick the punch card layout by card style and screen height
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // Uses the display height in pixels from the default display.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                // Style "PCSH", matched case-insensitively, chooses between PunchCardBuilder3 and
                // PunchCardBuilder; any other style chooses between PunchCardBuilder2 and
                // PunchCardView. The height band picks the first class of each pair.
                if (((PunchRewardCard) rewardCard).getPunch_card_style().equalsIgnoreCase("PCSH")) {
                    // Both bounds are exclusive: heights from 1101 to 1199 take the first builder,
                    // while 1100 or 1200 take the other.
                    if (height > 1100 && height < 1200) {
                        new PunchCardBuilder3(getActivity(), (PunchRewardCard) rewardCard, punchHolesLayout, imageLoader);
                    } else {
                        new PunchCardBuilder(getActivity(), (PunchRewardCard) rewardCard, punchHolesLayout, imageLoader);
                    }
                } else {
                    if (height > 1100 && height < 1200) {
                        new PunchCardBuilder2(getActivity(), (PunchRewardCard) rewardCard, punchHolesLayout, imageLoader);
                    } else {
                        new PunchCardView(getActivity(), (PunchRewardCard) rewardCard, punchHolesLayout, imageLoader);
                    }
                }
            }

            // When an end date exists, both expiry views appear, showing the date formatted by
            // DateUtils with a leading space.
            if (rewardCard.getEnd_date() != null && rewardCard.getEnd_date() != null) {
                expiryDateText.setVisibility(View.VISIBLE);
                expiredDateText.setVisibility(View.VISIBLE);
                expiredDateText.setText(" " + new DateUtils().convertToDate(rewardCard.getEnd_date()));
            }
            // A missing redeemable-through date shows " Always".
            if (rewardCard.getRedeemable_thru_date() != null) {
                redeemableThruText.setText(" " + new DateUtils().convertToDate(rewardCard.getRedeemable_thru_date()));
            } else {
                redeemableThruText.setText(" Always");
            }
        }
        // Runs even when there is no card; for ids 1 to 3 the whole date row is hidden.
        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            dateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity; called with each replacement card after a redeem response
     * or a returned activity result.
     */
    public interface OnRewardCardUpdatedListener {
        void rewardCardUpdated(RewardCard rewardCard);
    }
}

/*
 * Shows one reward card and its vendor, filling the screen according to whether the card is a
 * visit card, a points card or a punch card, and handles taps to join, redeem, manage cards,
 * order, or toggle the rules panels. newInstance stores the card and vendor as fragment arguments.
 * onCreateView reads them back along with the user profile and applicationType, then calls
 * findViews to wire views and presenters, then bindRewardCard. Presenters and the redeem
 * repository report back through the view interface methods this class implements. Redeem results
 * from started activities or the repository replace rewardCard and are passed to the host through
 * RewardCardUpdateListener, which onAttach requires along with RewardCardJoinListener.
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
import android.util.TypedValue;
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
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import app.callback.AddToWalletView;
import app.callback.CheckRedeemablePointsView;
import app.adapters.EarnedPointsAdapter;
import app.adapters.RedeemPointAdapter;
import app.dialog.RedeemConfirmDialog;
import app.callbacks.RewardCardJoinListener;
import app.rewards.model.RewardPoints;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.rewards.model.VisitRewardCard;
import app.rewards.model.PunchRewardCard;
import app.rewards.model.RewardCard;
import app.rewards.model.ErrorInfo;
import app.api.presenter.AddToWalletPresenter;
import app.api.presenter.CheckRedeemablePointsPresenter;
import app.presenter.contract2.AddToWalletListener;
import app.presenter.contract2.PlainListener;
import app.request2.RequestType;
import app.util.AppContext;
import app.util.DateUtils;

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
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.requester.RedeemRepositoryImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.view.RedeemCardListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.RedeemRuleListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.RewardCardListActivity;
import com.zaldalor.punchorello.staging.VisaCard.VisaActivity;
import com.zaldalor.punchorello.staging.rewardcard2.InitialRuleApplier;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardRequest;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardResponse2;
import com.zaldalor.response.CheckRedeemablePointsResponse;

import java.text.DecimalFormat;

/**
 * The fragment is its own click listener for every button and for the rules row. It is also the
 * callback target for the add-to-wallet presenter, the redeemable-points presenter, the redeem
 * confirmation dialog and the redeem repository, so all their results land in the methods below.
 */
public class RewardCardHomeFragment extends Fragment implements AddToWalletView, CheckRedeemablePointsView, View.OnClickListener, RedeemConfirmDialog.RedeemCallback, RedeemCardListener {
    /**
     * May be null, in which case only the no-card layout is shown; its runtime subtype
     * (VisitRewardCard, RewardPoints or PunchRewardCard) picks the branch in bindRewardCard,
     * onClick and onActivityResult, and it is replaced after a redeem.
     */
    private RewardCard rewardCard;
    /**
     * Passed through unchanged as the "vendor" extra to VisaActivity and RedeemRuleListActivity.
     */
    private VendorBrand vendor;

    private FrameLayout rewardCardLayout;
    /**
     * Inflated without a parent in findViews, so it is free to be added to detailsScrollView; only
     * the punch card branch of bindRewardCard does that.
     */
    private View termsView;
    private DisplayImageOptions imageOptions;
    /**
     * Replaced by a new dialog on each showProgress call, so dismissProgress only closes the most
     * recently created one.
     */
    private LoadingDialog progressDialog;
    /**
     * Parsed from JSON in onCreateView; its auth key and contact id go into the join and redeem
     * requests.
     */
    UserProfile userInfo;


    private LinearLayout nameAndJoinLayout;
    private TextView programNameText, pointOrReadyRewardText, completedCardsText;

    private LinearLayout myPointLayout;
    private Button joinButton;
    Button manageCardsButton;
    private Button redeemButton;
    private Button redeemPointsButton;
    private Button orderButton;
    private Button rulesButton;

    private TextView rewardOfferingText, programDetailsText, programTermsText, rulesText;
    private LinearLayout rulesTextLayout, punchHolesLayout, noRewardCardLayout;
    private ScrollView detailsScrollView;
    private ImageView backgroundImage;

    private RecyclerView redeemPointRuleList, earnPointRuleList;
    private TextView pointRuleText, earnRuleText;
    private RelativeLayout dateLayout;
    private TextView expiryDateText, expiredDateText, redeemableThruDateText;


    /**
     * Read from AppContext in onCreateView before findViews runs, because findViews,
     * bindRewardCard, onClick and onActivityResult all branch on the values 1, 2 and 3.
     */
    private int applicationType;
    /**
     * ImageLoader.getInstance returns a process-wide singleton, so the init call in onCreateView
     * and the displayImage calls share one loader and its memory cache.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AddToWalletListener addToWalletPresenter;
    private PlainListener redeemPresenter;
    /**
     * Set in onAttach and told when joining succeeds.
     */
    private RewardCardJoinListener fragmentListener;
    /**
     * Set in onAttach from the same host context and called whenever a redeem returns a
     * replacement card.
     */
    private RewardCardUpdateListener rewardCardUpdateListener;

    /**
     * Looks up every view from the inflated layout and from the separately inflated termsView, and
     * sets up both rule lists. It hides the redeem and order buttons when applicationType is 1, 2
     * or 3, so applicationType must already be set. It ends by creating both presenters with this
     * fragment as their view.
     */
    private void findViews(View v) {
        rewardCardLayout = (FrameLayout) v.findViewById(R.id.fragment_reward_card_only_reward_card_layout);
        nameAndJoinLayout = (LinearLayout) v.findViewById(R.id.fragment_reward_card_only_name_and_join_button_layout);

        programNameText = (TextView) v.findViewById(R.id.fragment_reward_card_only_reward_program_name);
        joinButton = (Button) v.findViewById(R.id.fragment_reward_card_only_join_button);
        joinButton.setOnClickListener(this);
        myPointLayout = (LinearLayout) v.findViewById(R.id.fragment_reward_card_only_my_reward_point_layout);

        pointOrReadyRewardText = (TextView) v.findViewById(R.id.fragment_reward_card_only_point_or_ready_reward_text);
        completedCardsText = (TextView) v.findViewById(R.id.fragment_reward_card_only_completed_cards);

        backgroundImage = (ImageView) v.findViewById(R.id.fragment_reward_card_only_layout_background);

        Drawable mDivider;

        // The themed getDrawable overload exists only from API 21; older devices fall back to the
        // untheme'd call.
        if (Build.VERSION.SDK_INT >= 21) {
            mDivider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            mDivider = getActivity().getResources().getDrawable(R.drawable.divider);
        }

        // Each RecyclerView gets its own LinearLayoutManager because one layout manager instance
        // cannot be attached to two lists.
        LinearLayoutManager epLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager rpLayoutManager = new LinearLayoutManager(getActivity());
        redeemPointRuleList = (RecyclerView) v.findViewById(R.id.fragment_reward_card_point_card_redeem_point_rule_recyclerview);
        redeemPointRuleList.setHasFixedSize(true);
        redeemPointRuleList.setLayoutManager(rpLayoutManager);

        redeemPointRuleList.setItemAnimator(new DefaultItemAnimator());
        // The same divider drawable decorates both the redeem and the earn rule lists.
        redeemPointRuleList.addItemDecoration(new CustomDivider(mDivider, true, true));

        punchHolesLayout = (LinearLayout) v.findViewById(R.id.fragment_reward_card_only_punch_holes_layout);
        detailsScrollView = (ScrollView) v.findViewById(R.id.fragment_reward_card_only_program_details_and_terms_layout);

        earnPointRuleList = (RecyclerView) v.findViewById(R.id.fragment_reward_card_only_earn_point_rule_recyclerview);
        earnPointRuleList.setHasFixedSize(true);
        earnPointRuleList.setLayoutManager(epLayoutManager);

        earnPointRuleList.setItemAnimator(new DefaultItemAnimator());
        earnPointRuleList.addItemDecoration(new CustomDivider(mDivider, true, true));

        // A null root means the view is created detached; it only appears on screen once
        // bindRewardCard adds it for punch cards.
        termsView = View.inflate(getActivity(), R.layout.common_reward_card_program_terms_and_details, null);

        rewardOfferingText = (TextView) termsView.findViewById(R.id.common_program_terms_and_details_reward_offering_text);
        programDetailsText = (TextView) termsView.findViewById(R.id.common_program_terms_and_details_program_details_text);
        programTermsText = (TextView) termsView.findViewById(R.id.common_program_terms_and_details_program_terms_text);


        rulesTextLayout = (LinearLayout) v.findViewById(R.id.fragment_reward_card_only_program_rules_text_layout);
        rulesTextLayout.setOnClickListener(this);
        rulesText = (TextView) v.findViewById(R.id.fragment_reward_card_only_program_rules_text);

        dateLayout = (RelativeLayout) v.findViewById(R.id.fragment_reward_card_only_date_layout);
        expiryDateText = (TextView) v.findViewById(R.id.fragment_reward_card_only_expiry_date_text);
        expiredDateText = (TextView) v.findViewById(R.id.fragment_reward_card_only_expired_date);
        redeemableThruDateText = (TextView) v.findViewById(R.id.fragment_reward_card_only_redeemable_thru_date);

        noRewardCardLayout = (LinearLayout) v.findViewById(R.id.fragment_reward_card_only_no_reward_card_layout);


        redeemButton = (Button) v.findViewById(R.id.fragment_reward_card_only_redeem_button);
        redeemButton.setOnClickListener(this);
        redeemPointsButton = (Button) v.findViewById(R.id.fragment_reward_card_only_grandstay_redeem_button);
        redeemPointsButton.setOnClickListener(this);
        manageCardsButton = (Button) v.findViewById(R.id.fragment_reward_card_only_freshslice_managecards_button);
        manageCardsButton.setOnClickListener(this);
        orderButton = (Button) v.findViewById(R.id.fragment_reward_card_only_order_button);
        orderButton.setOnClickListener(this);
        rulesButton = (Button) v.findViewById(R.id.fragment_reward_card_only_rules_button);
        rulesButton.setOnClickListener(this);

        pointRuleText = (TextView) v.findViewById(R.id.fragment_reward_card_point_rule_text);
        earnRuleText = (TextView) v.findViewById(R.id.fragment_reward_card_earn_rule_text);

        // For these application types the redeem, redeem-points and order buttons start hidden;
        // bindRewardCard hides more of the header for the same types.
        if (applicationType == 1 || applicationType == 2 || applicationType == 3) {
            redeemButton.setVisibility(View.GONE);
            redeemPointsButton.setVisibility(View.GONE);
            orderButton.setVisibility(View.GONE);
        }


        // Both presenters hold this fragment as their view, so their results arrive in
        // onAddToWalletSuccess, checkRedeemablePointsSuccess, showProgress, dismissProgress and
        // the error callbacks; onDestroy pauses them.
        addToWalletPresenter = new AddToWalletPresenter(this);
        redeemPresenter = new CheckRedeemablePointsPresenter(this);

    }

    /**
     * Puts the card and vendor into the argument Bundle as Serializable values under "rewardCard"
     * and "vendor", the same keys onCreateView reads. Arguments survive fragment recreation,
     * unlike constructor parameters.
     */
    public static RewardCardHomeFragment newInstance(RewardCard r, VendorBrand vb) {
        RewardCardHomeFragment fragment = new RewardCardHomeFragment();
        Bundle b = new Bundle();
        b.putSerializable("rewardCard", r);
        b.putSerializable("vendor", vb);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Adopts the card id the server assigned. An id of "0" means the user is still not in the
     * program, so the points area stays hidden and the join button stays shown; any other id shows
     * the points and makes the join button INVISIBLE, keeping its space in the layout. The host is
     * told about the join in either case.
     */
    @Override
    public void onAddToWalletSuccess(RewardCardResponse2 addToWalletResponse) {
        rewardCard.setReward_card_id(addToWalletResponse.getData().getReward_card_id());
        if (rewardCard.getReward_card_id().equals("0")) {
            myPointLayout.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
        } else {
            myPointLayout.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.INVISIBLE);
        }

        fragmentListener.onRewardCardJoined();
    }

    /**
     * Both listener casts must succeed; a host that implements neither or only one of the two
     * interfaces makes attachment fail with a ClassCastException carrying the context's
     * description.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            fragmentListener = (RewardCardJoinListener) context;
            rewardCardUpdateListener = (RewardCardUpdateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The user profile comes from the stored JSON through Gson each time the view is created,
        // so it reflects whatever is stored at that moment.
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        rewardCard = (RewardCard) getArguments().getSerializable("rewardCard");
        vendor = (VendorBrand) getArguments().getSerializable("vendor");

        AppContext appContext = new AppContext(getActivity());
        // Must be read before findViews, which branches on this value.
        applicationType = appContext.getApplicationId();

        View screenView = inflater.inflate(R.layout.fragment_reward_card_home_layout, container, false);
        // Views must exist before bindRewardCard writes to them.
        findViews(screenView);

        // With a card the card layout replaces the empty-state layout; with a null card nothing is
        // bound and only the empty-state layout is visible.
        if (rewardCard != null) {
            bindRewardCard();

            rewardCardLayout.setVisibility(View.VISIBLE);
            noRewardCardLayout.setVisibility(View.GONE);
        } else {
            rewardCardLayout.setVisibility(View.GONE);
            noRewardCardLayout.setVisibility(View.VISIBLE);
        }

        //-----------------------------(UNIVERSAL IMAGE LOADER)
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Display options turn on memory and disk caching for the image loader's displayImage
        // calls; cacheOnDisk is set twice with the same value.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();
        //-----------------------------(UNIVERSAL IMAGE LOADER)

        return screenView;
    }

    /**
     * Fills the header, balance, rule lists, terms text and dates from rewardCard, choosing layout
     * and adapters by the card's subtype, and finally hides the date row for application types 1,
     * 2 and 3. For a null card only that final step runs.
     */
    private void bindRewardCard() {
        if (rewardCard != null) {
            //-----------------------------(UNIVERSAL IMAGE LOADER)
            MemoryCacheUtils.findCachedBitmapsForImageUri("https://images.example/Merchant/uploads" + rewardCard.getReward_background_img(), ImageLoader.getInstance().getMemoryCache());

            // The background image URL is a fixed prefix joined to the card's relative image path;
            // the listener only logs each loading stage and changes no view.
            imageLoader.displayImage("https://images.example/Merchant/uploads" + rewardCard.getReward_background_img(), backgroundImage, imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    Log.e("onLoadingStart", "onLoadingStart");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Log.e("onLoadingFailed", "onLoadingFailed");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Log.e("onLoadingComplete", "onLoadingComplete");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    Log.e("onLoadingCancelled", "onLoadingCancelled");
                }
            });

            programNameText.setText(rewardCard.getReward_program_name());
            // For these application types the program name and join row is removed and the points
            // area is shown even before joining; the join button becomes INVISIBLE rather than
            // GONE.
            if (applicationType == 1 || applicationType == 2 || applicationType == 3) {
                nameAndJoinLayout.setVisibility(View.GONE);
                myPointLayout.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.INVISIBLE);
                rulesTextLayout.setVisibility(View.GONE);
                redeemPointsButton.setVisibility(View.GONE);
            }
            // Visit cards show the points balance and the redeem rules at once, while the earn
            // rules list is filled but hidden until the rules row or rules button reveals it.
            if (rewardCard instanceof VisitRewardCard) {
                pointOrReadyRewardText.setText(R.string.my_points_text);
                completedCardsText.setText( ((VisitRewardCard) rewardCard).getBalance_points());

                redeemPointRuleList.setVisibility(View.VISIBLE);
                RecyclerView.Adapter redeemAdapter = new RedeemPointAdapter(getActivity(), ((VisitRewardCard) rewardCard).getRedeem_points_rule());
                redeemPointRuleList.setAdapter(redeemAdapter);
                redeemAdapter.notifyDataSetChanged();

                earnPointRuleList.setVisibility(View.GONE);
                // The earn adapter also receives the offering, details and terms strings alongside
                // the earn rules, and the same three strings fill the detached terms view.
                RecyclerView.Adapter EarnAdapter = new EarnedPointsAdapter(getActivity(), ((VisitRewardCard) rewardCard).getEarn_points_rule(), rewardCard.getReward_offering(), rewardCard.getProgram_details(), rewardCard.getProgram_terms());
                rewardOfferingText.setText(rewardCard.getReward_offering());
                programDetailsText.setText(rewardCard.getProgram_details());
                programTermsText.setText(rewardCard.getProgram_terms());
                earnPointRuleList.setAdapter(EarnAdapter);
                EarnAdapter.notifyDataSetChanged();
            } else if (rewardCard instanceof RewardPoints) {
                // The balance string is parsed as a double, clamped at zero and shown with
                // grouping but no decimals. For example "12345" becomes 12,345; a balance of "-20"
                // shows as 0; "12.6" rounds to 13 under DecimalFormat's default half-even
                // rounding.
                pointOrReadyRewardText.setText("Current Points");
                double points = Double.parseDouble(((RewardPoints) rewardCard).getBalance_points());
                DecimalFormat myFormatter = new DecimalFormat("#,###");
                if(points<0)
                    points=0.0;

                String output = myFormatter.format(points);
                completedCardsText.setText(output);
                // The length check counts the formatted text, commas included, so "1,000" (five
                // characters) switches to the 40 size while "999" keeps the layout's size.
                if(completedCardsText.getText().length()>3)
                    completedCardsText.setTextSize(40);

                // Points cards start with both rule headings and the redeem list hidden; the rules
                // button later animates them in.
                pointRuleText.setVisibility(View.GONE);
                redeemPointRuleList.setVisibility(View.GONE);

                RecyclerView.Adapter redeemAdapter = new RedeemPointAdapter(getActivity(), ((RewardPoints) rewardCard).getRedeem_points_rule());
                redeemPointRuleList.setAdapter(redeemAdapter);
                // With two or more redeem rules the list gets a fixed height of 120 dp, converted
                // to pixels by screen density; at density 2.0 that is 240 px. With zero or one
                // rule the layout's own height is kept.
                if (((RewardPoints) rewardCard).getRedeem_points_rule().size() > 1) {
                    ViewGroup.LayoutParams layoutParams = redeemPointRuleList.getLayoutParams();
                    DisplayMetrics getMetrics = getResources().getDisplayMetrics();
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getMetrics);
                    redeemPointRuleList.requestLayout();
                }

                redeemAdapter.notifyDataSetChanged();

                // The earn heading and list are both hidden at first, matching the redeem side;
                // the earn adapter is still bound so toggling can show it without rebinding.
                earnRuleText.setVisibility(View.GONE);

                earnPointRuleList.setVisibility(View.GONE);
                RecyclerView.Adapter earnAdapter = new EarnedPointsAdapter(getActivity(), ((RewardPoints) rewardCard).getEarn_points_rule(), rewardCard.getReward_offering(), rewardCard.getProgram_details(), rewardCard.getProgram_terms());
                rewardOfferingText.setText(rewardCard.getReward_offering());
                programDetailsText.setText(rewardCard.getProgram_details());
                programTermsText.setText(rewardCard.getProgram_terms());
                earnPointRuleList.setAdapter(earnAdapter);
                earnAdapter.notifyDataSetChanged();

            } else if (rewardCard instanceof PunchRewardCard) {
                // Punch cards show the count of completed cards in the same text view the other
                // types use for points.
                completedCardsText.setText(((PunchRewardCard) rewardCard).getCard_completed());
                punchHolesLayout.setVisibility(View.VISIBLE);
                rewardOfferingText.setText(rewardCard.getReward_offering());
                programDetailsText.setText(rewardCard.getProgram_details());
                programTermsText.setText(rewardCard.getProgram_terms());
                // Attaches the detached terms view so the rules toggle can swap between punch
                // holes and terms; termsView has no parent because it was inflated with a null
                // root.
                detailsScrollView.addView(termsView);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The full display height in pixels decides which punch card builder draws the
                // holes.
                int realHeight = metrics.heightPixels;
                // Screens between 1100 and 1200 pixels tall use their own punch card layouts
                if (((PunchRewardCard) rewardCard).getPunch_card_style().equalsIgnoreCase("PCSH")) {
                    // The height bounds are strict. A 1150 px tall screen gets PunchCardBuilder3
                    // for "PCSH" cards or PunchCardBuilder2 for any other style; 1100 or 1200 px
                    // screens use PunchCardBuilder or PunchCardView. Each builder is created only
                    // for its effect on punchHolesLayout and is not kept.
                    if (realHeight > 1100 && realHeight < 1200)
                        new PunchCardBuilder3(getActivity(), (PunchRewardCard) rewardCard, punchHolesLayout, imageLoader);
                    else
                        new PunchCardBuilder(getActivity(), (PunchRewardCard) rewardCard, punchHolesLayout, imageLoader);
                } else {
                    if (realHeight > 1100 && realHeight < 1200)
                        new PunchCardBuilder2(getActivity(), (PunchRewardCard) rewardCard, punchHolesLayout, imageLoader);
                    else
                        new PunchCardView(getActivity(), (PunchRewardCard) rewardCard, punchHolesLayout, imageLoader);
                }

            }


            // An end date reveals both expiry labels and fills the date text; with no end date
            // those labels keep their layout visibility.
            if (rewardCard.getEnd_date() != null) {
                if (rewardCard.getEnd_date() != null) {
                    expiryDateText.setVisibility(View.VISIBLE);
                    expiredDateText.setVisibility(View.VISIBLE);
                    expiredDateText.setText(" " + new DateUtils().convertToDate(rewardCard.getEnd_date()));
                }
            }
            // The leading space separates the value from its label; a card with no
            // redeemable-through date shows " Always".
            if (rewardCard.getRedeemable_thru_date() != null) {
                redeemableThruDateText.setText(" " + new DateUtils().convertToDate(rewardCard.getRedeemable_thru_date()));
            }else{
                redeemableThruDateText.setText(" Always");
            }

        }

        // Runs even when rewardCard is null, so these application types never show the date row.
        if (applicationType == 1 || applicationType == 2 || applicationType == 3) {
            dateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A new LoadingDialog is created and shown for every request; the request type is not used.
     */
    @Override
    public void showProgress(RequestType type) {
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
    }

    /**
     * Only dismisses when a dialog was created, so a dismiss without an earlier show does nothing.
     */
    @Override
    public void dismissProgress(RequestType type) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Invalid responses and network failures are handled the same way, by toasting the message
     * from ErrorInfo.
     */
    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo o) {
        Toast.makeText(getActivity(), o.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo o) {
        Toast.makeText(getActivity(), o.getMessage(), Toast.LENGTH_SHORT).show();
    }


    /**
     * When the server says points are redeemable, opens VisaActivity with the current card and
     * vendor; otherwise the server's message is toasted and the screen stays.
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
     * Dispatches on the clicked view's id; every case reads the current rewardCard, so any card
     * replaced after a redeem is what later taps act on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_reward_card_only_join_button: {
                // The join request carries the user's auth key and contact id plus the card's
                // program, store and vendor ids; the result arrives in onAddToWalletSuccess.
                addToWalletPresenter.postDatForAddToWallet(new RewardCardRequest(userInfo.getAuth_key(), userInfo.getContact_id(),rewardCard.getReward_program_id(), rewardCard.getStore_id(), rewardCard.getVendor_id()));
                break;
            }
            // Handled only for application types 1, 2 and 3. A reward card id of "0" means not
            // joined, matching onAddToWalletSuccess, so the user is asked to join first.
            case R.id.fragment_reward_card_only_grandstay_redeem_button: {
                if (applicationType == 1 || applicationType == 2 || applicationType == 3) {
                    if (rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                    } else {
                        if (rewardCard != null) {
                            if (rewardCard instanceof PunchRewardCard) {
                                // A punch card can be redeemed when at least one card is
                                // completed; the confirm dialog calls isRedeemed on confirmation.
                                int redeemable = Integer.parseInt(((PunchRewardCard) rewardCard).getCard_completed());

                                if (redeemable > 0) {
                                    new RedeemConfirmDialog(getActivity()).build(this);
                                } else {
                                    Toast.makeText(getActivity(), "Insufficient Redeemable Card", Toast.LENGTH_SHORT).show();
                                }

                            } else if (rewardCard instanceof RewardPoints) {
                                // Lowest points needed by any redeem rule
                                int minRule = 0;
                                // Starts from the first rule's points and keeps the smallest. For
                                // rules of 50, 20 and 100 points minRule ends at 20; with no rules
                                // it stays 0.
                                if (((RewardPoints) rewardCard).getRedeem_points_rule().size() > 0) {
                                    minRule = Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(0).getPoints());
                                }
                                for (int loop = 0; loop < ((RewardPoints) rewardCard).getRedeem_points_rule().size(); loop++) {
                                    if (Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(loop).getPoints()) < minRule) {
                                        minRule = Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(loop).getPoints());
                                    }
                                }
                                // The balance must be positive and reach the cheapest rule. With
                                // minRule 20, a balance of 30 opens the rule list while 15 shows
                                // "Insufficient Points"; with no rules any positive balance
                                // passes.
                                if (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) > 0 && Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= minRule) {
                                    Intent intent = new Intent(getActivity(), RedeemRuleListActivity.class);
                                    intent.putExtra("rewardCard", rewardCard);
                                    intent.putExtra("vendor", vendor);
                                    // Request code 1 is the code onActivityResult checks to pick
                                    // up the updated card.
                                    startActivityForResult(intent, 1);
                                } else {
                                    Toast.makeText(getActivity(), "Insufficient Points", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Lowest points needed by any redeem rule
                                int minRule = 0;
                                // Any card that is neither punch nor points is treated as a visit
                                // card and goes through the same cheapest-rule check.
                                if (((VisitRewardCard) rewardCard).getRedeem_points_rule().size() > 0) {
                                    minRule = Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(0).getPoints());
                                }
                                for (int loop = 0; loop < ((VisitRewardCard) rewardCard).getRedeem_points_rule().size(); loop++) {
                                    if (Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(loop).getPoints()) < minRule) {
                                        minRule = Integer.parseInt(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(loop).getPoints());
                                    }
                                }
                                if (Integer.parseInt(((VisitRewardCard) rewardCard).getBalance_points()) > 0 && Integer.parseInt(((VisitRewardCard) rewardCard).getBalance_points()) >= minRule) {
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
            }

            /*
             * Opens the reward card list
             * */
            case R.id.fragment_reward_card_only_freshslice_managecards_button: {
                Intent intent = new Intent(getActivity(), RewardCardListActivity.class);
                intent.putExtra("rewardCard", rewardCard);
                // Started from the host activity rather than the fragment, so the result goes to
                // the activity's onActivityResult and not to this fragment's.
                super.getActivity().startActivityForResult(intent, 1);
                break;
            }
            /*
            * Opens the order screen
            * */
            case R.id.fragment_reward_card_only_order_button: {
                // Opens the order screen with no extras.
                Intent intent = new Intent(getActivity(), OrderPizzaActivity.class);
                startActivity(intent);
                break;
            }
            /*
            * For punch cards, toggles between the punch holes and the program details and terms.
            * For other cards, shows or hides the earn point rules.
            * */
            case R.id.fragment_reward_card_only_program_rules_text_layout: {
                // isShown is true only when the view and every ancestor are visible, so it tells
                // which panel is currently on screen.
                if (rewardCard instanceof PunchRewardCard) {
                    if (punchHolesLayout.isShown()) {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        punchHolesLayout.setVisibility(View.GONE);
                        detailsScrollView.startAnimation(anim);
                        detailsScrollView.setVisibility(View.VISIBLE);
                        // The row's label switches to the back text while the terms are shown and
                        // back to the rules text when the punch holes return.
                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        detailsScrollView.setVisibility(View.GONE);
                        punchHolesLayout.startAnimation(anim);
                        punchHolesLayout.setVisibility(View.VISIBLE);
                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    }
                } else {
                    if (earnPointRuleList.isShown()) {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        earnPointRuleList.setVisibility(View.GONE);
                        // Only these application types had their redeem list hidden by the
                        // opposite branch, so only they bring it back.
                        if (applicationType == 1 || applicationType == 2 || applicationType == 3) {
                            redeemPointRuleList.startAnimation(anim);
                            redeemPointRuleList.setVisibility(View.VISIBLE);
                        }
                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    } else {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        if (applicationType == 1 || applicationType == 2 || applicationType == 3)
                            redeemPointRuleList.setVisibility(View.GONE);
                        earnPointRuleList.startAnimation(anim);
                        earnPointRuleList.setVisibility(View.VISIBLE);
                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    }
                }
                break;
            }
            /*
            * For punch cards, toggles between the punch holes and the program details and terms.
            * For other cards, toggles between the points layout and the redeem and earn point rules.
            * */
            case R.id.fragment_reward_card_only_rules_button: {
                if (rewardCard instanceof PunchRewardCard) {
                    if (punchHolesLayout.isShown()) {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        punchHolesLayout.setVisibility(View.GONE);
                        detailsScrollView.startAnimation(anim);
                        detailsScrollView.setVisibility(View.VISIBLE);
                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        detailsScrollView.setVisibility(View.GONE);
                        punchHolesLayout.startAnimation(anim);
                        punchHolesLayout.setVisibility(View.VISIBLE);
                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    }
                } else {
                    // Closing the rules hides both headings and the earn list, restores the
                    // button's color scheme for the application type, and brings back the points
                    // area.
                    if (earnPointRuleList.isShown()) {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        pointRuleText.setVisibility(View.GONE);
                        earnRuleText.setVisibility(View.GONE);
                        earnPointRuleList.setVisibility(View.GONE);
                        // Types 1 and 2 share one button background and type 3 uses another; in
                        // both cases the redeem list is hidden again, since opening the rules
                        // showed it.
                        if (applicationType == 1 || applicationType == 2) {
                            rulesButton.setBackgroundResource(R.drawable.freshslice_button_selector);
                            rulesButton.setTextColor(getResources().getColor(R.color.white));
                            redeemPointRuleList.setVisibility(View.GONE);
                        } else if (applicationType == 3) {
                            rulesButton.setBackgroundResource(R.drawable.nty_clothing_button_selector);
                            rulesButton.setTextColor(getResources().getColor(R.color.white));
                            redeemPointRuleList.setVisibility(View.GONE);
                        }

                        myPointLayout.startAnimation(anim);
                        myPointLayout.setVisibility(View.VISIBLE);

                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));

                    } else {
                        // Opening the rules animates in the redeem list for types 1 to 3 in place
                        // of the points area, then both headings and the earn list, and gives the
                        // button a silver background with black text until it is pressed again.
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        if (applicationType == 1 || applicationType == 2 || applicationType == 3) {
                            redeemPointRuleList.startAnimation(anim);
                            redeemPointRuleList.setVisibility(View.VISIBLE);
                            myPointLayout.setVisibility(View.GONE);
                        }
                        pointRuleText.startAnimation(anim);
                        pointRuleText.setVisibility(View.VISIBLE);
                        earnRuleText.startAnimation(anim);
                        earnRuleText.setVisibility(View.VISIBLE);
                        earnPointRuleList.startAnimation(anim);
                        earnPointRuleList.setVisibility(View.VISIBLE);
                        if (applicationType == 1 || applicationType == 2 || applicationType == 3) {
                            rulesButton.setBackgroundResource(R.drawable.silver_button);
                            rulesButton.setTextColor(getResources().getColor(R.color.black));
                        }

                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // InitialRuleApplier is run with the host activity and a null second argument once the
        // activity is created.
        new InitialRuleApplier().createInitialRule(getActivity(), null);
    }

    /**
     * Handles results from RedeemRuleListActivity (request code 1) when an intent came back; a
     * missing intent, as when no result data is set, leaves the card untouched. For application
     * types 1 to 3 the card is replaced by the "reward_card" extra, cast to the same subtype as
     * before, the host is notified, and the raw balance string is shown without the grouping
     * bindRewardCard applies.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && intent != null) {
            if (applicationType == 1 || applicationType == 2 || applicationType == 3) {
                if (rewardCard instanceof RewardPoints) {
                    rewardCard = (RewardPoints) intent.getSerializableExtra("reward_card");
                    rewardCardUpdateListener.rewardCardUpdated(((RewardPoints) rewardCard));
                    completedCardsText.setText(((RewardPoints) rewardCard).getBalance_points());
                } else {
                    rewardCard = (VisitRewardCard) intent.getSerializableExtra("reward_card");
                    rewardCardUpdateListener.rewardCardUpdated(((VisitRewardCard) rewardCard));
                    completedCardsText.setText(((VisitRewardCard) rewardCard).getBalance_points());
                }
            }
        }
    }

    /**
     * Called by RedeemConfirmDialog after the user confirms. Only punch cards send a redeem
     * request, with the user's credentials, the fixed value "1" and the card's ids; the repository
     * reports back through onRedeemCardByClientSuccess.
     */
    @Override
    public void isRedeemed() {
        if (rewardCard != null) {
            if (rewardCard instanceof PunchRewardCard) {
                RedeemRepositoryImpl redeemRepository = new RedeemRepositoryImpl(this);
                RedeemRequest request = new RedeemRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "1", rewardCard.getReward_card_id(), rewardCard.getStore_id(), rewardCard.getVendor_id());
                redeemRepository.request(request);
            }
        }
    }

    /**
     * Pauses both presenters before the fragment is destroyed so their pending work stops
     * reporting to this fragment; the null checks cover a fragment whose view was never created.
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
     * Toasts the server message, replaces rewardCard with the punch card from the response, tells
     * the host, and shows the new completed-card count.
     */
    @Override
    public void onRedeemCardByClientSuccess(RedeemResponse response) {
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        rewardCard = response.getData().getPunchRewardCard();
        rewardCardUpdateListener.rewardCardUpdated(((PunchRewardCard) rewardCard));
        completedCardsText.setText(((PunchRewardCard) rewardCard).getCard_completed());

    }

    /**
     * Implemented by the host activity to receive the card that replaces the current one after a
     * redeem; onAttach enforces it.
     */
    public interface RewardCardUpdateListener {
        void rewardCardUpdated(RewardCard r);
    }
}

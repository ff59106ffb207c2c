/*
 * Shows the signed-in user's picture, name and email, plus three card counts loaded through
 * CardsSummaryPresenter. The user comes from JSON in GlobalState, parsed with Gson in onCreate and
 * again on resume. onCreate also configures the image loader that onCreateView uses. onCreateView
 * inflates a themed layout, binds views and either requests the card summary or shows the
 * no-network layout. The presenter answers through the CardsSummaryView methods, which toggle the
 * progress, main and connection-issue layouts. Retry controls re-issue the request only when a
 * network is available. The host activity must implement EditProfileListener.
 */
package com.zaldalor.punchorello.staging.userprofile.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callbacks.EditProfileListener;
import app.rewards.model.CardCounts;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.util.AppContext;
import app.util.NetworkChecker;
import app.util.ThemeProvider;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.cardsummary.presenter.CardsSummaryContract;
import com.zaldalor.punchorello.staging.cardsummary.presenter.CardsSummaryPresenter;
import com.zaldalor.punchorello.staging.cardsummary.view.CardsSummaryView;
import com.squareup.picasso.Picasso;

public class UserProfileFragment extends Fragment implements View.OnClickListener, CardsSummaryView {
    private LinearLayout mainLayout;
    private ImageView profilePic;
    private TextView nameText, emailText, totalCardsText, redeemableCardsText, redeemedCardsText;
    private FrameLayout totalRewardCircle,redeemableCircle,redeemedCircle;
    private Button editProfileButton;
    private EditProfileListener listener;
    private Context  themedContext;
    /**
     * Refreshed in onResume, so retries send the most recently stored profile.
     */
    UserProfile userInfo;
    private CardsSummaryContract presenter;

    private ImageView noNetworkRetryImage;
    private Button noNetworkRetryButton;
    Button connectionIssueRetryButton;
    LinearLayout progressLayout;
    LinearLayout noNetworkLayout;

    LinearLayout connectionIssueLayout;

    /**
     * Built in onCreate: memory and disk caching, with a placeholder drawable shown while loading.
     */
    public DisplayImageOptions imageOptions;

    /**
     * Shared ImageLoader singleton, initialised with a default configuration in onCreate.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    NetworkChecker networkChecker;

    @Override
    public void dismissProgress(RequestType requestType) {
        // The request type is ignored, so any request hides the same progress layout.
        progressLayout.setVisibility(View.GONE);
    }
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement EditProfileListener fails at attach time
            // rather than at the first edit click.
            listener = (EditProfileListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
    @Override
    public void onCardsSummarySuccess(CardCounts cardCountInfo) {
        // The main layout is made visible here, once card counts have arrived.
        mainLayout.setVisibility(View.VISIBLE);
        totalCardsText.setText(cardCountInfo.getTotal_cards());
        redeemableCardsText.setText(cardCountInfo.getRedeemable_cards());
        redeemedCardsText.setText(cardCountInfo.getRedeemed_cards());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_user_profile_edit_profile_button:
                listener.editProfileButtonClicked();
                break;

            case R.id.common_no_network_layout_retry_image:
                // Each retry checks connectivity first. If connected, it hides its error layout,
                // shows progress and re-requests with the current userInfo. If not, it only shows
                // a toast and the layouts stay unchanged.
                if (networkChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.postDataForCardSummary(userInfo);
                } else {
                    Toast.makeText(getActivity(), "No Active Connection",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.postDataForCardSummary(userInfo);
                } else {
                    Toast.makeText(getActivity(), "No Active Connection",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_connection_issue_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    // This retry hides the connection-issue layout, not the no-network one.
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.postDataForCardSummary(userInfo);
                } else {
                    Toast.makeText(getActivity(), "No Active Connection",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed here because onCreateView reads userInfo before any view callback runs.
        userInfo  = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        networkChecker = new NetworkChecker(getActivity());
        new AppContext(getActivity()).getApplicationId();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.showImageOnLoading(R.drawable.profile_large);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Wraps the activity in the theme from ThemeProvider and clones the inflater, so the
        // inflated layout picks up that theme.
        themedContext = new ContextThemeWrapper(getActivity(),new ThemeProvider().getTheme());
        inflater = inflater.cloneInContext(themedContext);
        View rootView = inflater.inflate(R.layout.fragment_user_profile, container,false);
        mainLayout =(LinearLayout)rootView.findViewById(R.id.fragment_user_profile_main_layout);
        profilePic = (ImageView) rootView.findViewById(R.id.fragment_user_profile_pic);
        // The image source depends on the login flag. With it set, an absolute URL starting with
        // the fixed prefix is loaded as is. Any other stored value is appended to the uploads base
        // URL: "/a.jpg" becomes base + "/a.jpg". Both cases use imageOptions.
        if (GlobalState.G.getValidFacebookLogin()) {
            if (userInfo.getProfile_image().startsWith("https://graph.facebook.com/")) {
                imageLoader.displayImage(userInfo.getProfile_image(), profilePic, imageOptions);
                profilePic.setBackgroundResource(android.R.color.transparent);
            } else {
                imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + userInfo.getProfile_image(), profilePic,imageOptions);
                profilePic.setBackgroundResource(android.R.color.transparent);
            }
        } else {
            // Without the flag, the profile is parsed again and loaded with Picasso, so the
            // imageOptions placeholder is not used.
            userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
            Picasso.get().load("https://loyalty.example/Merchant/uploads" + userInfo.getProfile_image()).into(profilePic);
            profilePic.setBackgroundResource(android.R.color.transparent);
        }
        nameText = (TextView)rootView.findViewById(R.id.fragment_user_profile_firstname_lastname) ;
        // Built by string concatenation, so a null first or last name is shown as the text "null".
        nameText.setText(userInfo.getFirst_name()+" "+userInfo.getLast_name());
        emailText = (TextView)rootView.findViewById(R.id.fragment_user_profile_email);
        emailText.setText(userInfo.getEmail());
        redeemedCardsText = (TextView)rootView.findViewById(R.id.fragment_user_profile_redeemed_cards_no);
        redeemableCardsText = (TextView)rootView.findViewById(R.id.fragment_user_profile_redeemable_cards_no);
        redeemableCircle = (FrameLayout)rootView.findViewById(R.id.fragment_user_profile_redeemable_circle_layout);
        redeemableCircle.setOnClickListener(this);
        totalCardsText = (TextView)rootView.findViewById(R.id.fragment_user_profile_total_cards_no);
        totalRewardCircle = (FrameLayout)rootView.findViewById(R.id.fragment_user_profile_total_reward_card_circle_layout);
        totalRewardCircle.setOnClickListener(this);
        redeemableCircle = (FrameLayout)rootView.findViewById(R.id.fragment_user_profile_redeemable_circle_layout);
        redeemableCircle.setOnClickListener(this);
        redeemedCircle = (FrameLayout)rootView.findViewById(R.id.fragment_user_profile_redeemed_circle_layout);
        redeemedCircle.setOnClickListener(this);
        editProfileButton = (Button)rootView.findViewById(R.id.fragment_user_profile_edit_profile_button);
        editProfileButton.setOnClickListener(this);

        progressLayout = (LinearLayout) rootView.findViewById(R.id.fragment_user_profile_progressLayout);
        noNetworkLayout  = (LinearLayout) rootView.findViewById(R.id.fragment_user_profile_no_network_layout);
        noNetworkRetryImage = (ImageView) rootView.findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);
        noNetworkRetryButton = (Button) rootView.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);
        connectionIssueLayout  = (LinearLayout) rootView.findViewById(R.id.fragment_user_profile_connection_issue_layout);
        connectionIssueRetryButton = (Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);
        // A new presenter is created each time the view is created; onPause relies on it existing.
        presenter = new CardsSummaryPresenter(this);
        if (networkChecker.isNetworkAvailable()) {
            presenter.postDataForCardSummary(userInfo);
        } else {
            // When offline, no request is made and the no-network layout is shown; its retry
            // controls start the first load.
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Only a toast is shown; the visible layouts are left as they are.
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onPause() {
        super.onPause();
        // Lets the presenter stop its in-progress work when the fragment leaves the foreground.
        presenter.onScreenPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only the field is refreshed; the name and email text set in onCreateView are not
        // rewritten.
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
    }
    @Override
    public void onServerNetworkIssue(RequestType requestType,
                                     ErrorInfo errorInfo) {
        // Reveals the connection-issue layout, whose retry button re-requests the summary. Hiding
        // progress is left to dismissProgress.
        connectionIssueLayout.setVisibility(View.VISIBLE);

    }
    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }
}

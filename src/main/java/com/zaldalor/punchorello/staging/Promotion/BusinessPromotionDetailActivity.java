/*
 * Shows one promotion's details and lets the signed-in user act on it: add it to their promotions,
 * accept or reject it, redeem it, rate whether it worked, share it, or open its stores. onCreate
 * reads the application id, the stored user profile and a serialized NotificationRequest, then
 * asks GetPromotionInteractor for the promotion. Each presenter is built with this activity as its
 * view, and the callbacks switch on RequestType. The fetched PromotionDetail is kept in a field
 * that most click handlers read, so those actions assume the fetch has succeeded. On leaving, the
 * caller gets back the list position and the in-my-promotion flag, unless the screen was opened
 * from a push notification.
 */
package com.zaldalor.punchorello.staging.Promotion;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.request2.RequestType;
import app.presenter.contract.PromotionDiscardContract;
import app.presenter.contract.PromotionRejectionContract;
import app.presenter.contract.PromotionWorkedContract;
import app.dialog.PromotionRedeemDialog;
import app.dialog.ZoomableImageFragment;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PromotionDetail;
import app.rewards.model.UserProfile;
import app.presenter.impl.PromotionDiscardPresenter;
import app.presenter.impl.PromotionRejectionPresenter;
import app.presenter.impl.PromotionWorkedPresenter;
import app.settings.NotificationRequest;
import app.settings.PromotionAcceptRequest;
import app.settings.PromotionStoreRequest;
import app.util.AppContext;
import app.util.DateUtils;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.helper.ActivityWebViewClient;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.PromotionStoresActivity;
import com.zaldalor.punchorello.staging.Promotion.add.request.AddToMyPromotionRequest;
import com.zaldalor.punchorello.staging.Promotion.add.service.AddToMyPromotionInteractor;
import com.zaldalor.punchorello.staging.Promotion.add.service.AddToMyPromotionPresenter;
import com.zaldalor.punchorello.staging.Promotion.add.view.AddToMyPromotionView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionConfirmView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDetailView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionRejectionView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionWorkedView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.RedeemPromotionView;
import com.zaldalor.punchorello.staging.Promotion.redeem.GetPromotionInteractor;
import com.zaldalor.punchorello.staging.Promotion.redeem.GetPromotionPresenter;
import com.zaldalor.punchorello.staging.Promotion.redeem.PromotionConfirmInteractor;
import com.zaldalor.punchorello.staging.Promotion.redeem.PromotionConfirmPresenter;
import com.zaldalor.punchorello.staging.Promotion.redeem.RedeemPromotionPresenter;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.response.SetPromotionRedeemedByClientResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.sufficientlysecure.htmltextview.ClickableTableSpan;
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements every view interface its presenters report to, plus View.OnClickListener, so a single
 * instance receives all request results. One onClick method handles every registered view,
 * dispatching on the view id.
 */
public class BusinessPromotionDetailActivity extends BaseDrawerActivity
        implements AddToMyPromotionView, PromotionDetailView,
        PromotionConfirmView, PromotionWorkedView, PromotionRejectionView,
        RedeemPromotionView, PromotionRedeemDialog.PromotionRedeemCallback, View.OnClickListener {
    /**
     * Package-private, like noResultText, and shown only when the promotion fetch returns an
     * invalid response. It then replaces bodyLayout with a "removed" message.
     */
    LinearLayout noResultLayout;
    /**
     * progressLayout is the inline spinner used only for the initial promotion fetch.
     * connectionIssueLayout holds the retry button, and redemptionTypeMessageLayout is hidden
     * while the store page is shown.
     */
    private LinearLayout progressLayout,
            connectionIssueLayout, redemptionTypeMessageLayout;
    /**
     * Visibility of addToPromotionButton and redeemButton is recomputed whenever the promotion
     * loads or an add-to-promotion result arrives. acceptButton and rejectButton are hidden once a
     * confirm request succeeds.
     */
    private Button addToPromotionButton,
            acceptButton, rejectButton, redeemButton, retryButton;
    /**
     * storeInfoButton switches between the description and the store web page. locationButton
     * opens the list of stores that carry this promotion.
     */
    private Button storeInfoButton, locationButton;
    /**
     * The thumb images send worked or rejection feedback. They are hidden along with didItWorkText
     * for promotions whose promotion_only flag is not "true".
     */
    private ImageView promotionImage, shareImage, thumbUpImage, thumbDownImage;
    /**
     * Renders the promotion description as HTML, with links clickable and tables collapsed into a
     * tappable placeholder span.
     */
    private HtmlTextView description;
    /**
     * The date views sit inside the matching *DateLayout containers. Only the containers relevant
     * to the redeemed state and promotion type are made visible in onGetPromotionSuccess.
     */
    private TextView promotionName, startDate, redeemedDate, goodThruDate, expiredDate, didItWorkText,
            redemptionTypeMessage, storeNameText, addressText, couponCodeText;
    TextView noResultText;
    /**
     * Process-wide loader instance, initialised in onCreate with a default configuration before
     * any image is requested.
     */
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private ScrollView descScrollView;
    /**
     * Built in onCreate only for application ids 1, 2 and 3. It sets memory and disk caching and a
     * per-app placeholder, and is shared by the main image and the not-started dialog.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    /**
     * Shared by every non-fetch request. showProgress replaces it with a new LoadingDialog per
     * request, and dismissProgress dismisses whichever instance was created last. It is null until
     * the first such request, which is why dismissProgress checks for null.
     */
    private LoadingDialog progressDialog;
    /**
     * Each of these request objects is created in onCreate with this activity as its view. None is
     * re-created afterwards, so a click that uses one before onCreate finishes would find it null.
     */
    private GetPromotionPresenter promotionFetcher;
    private PromotionDiscardContract discardRequester;
    private AddToMyPromotionPresenter addToPromotionRequester;
    private PromotionConfirmPresenter acceptRequester;
    private PromotionWorkedContract thumbUpRequester;
    private PromotionRejectionContract thumbDownRequester;
    private UserProfile userProfile;
    /**
     * Null until a GET_PROMOTION success arrives. onBackPressed and the home menu item check for
     * null before reading it, but most click handlers dereference it directly.
     */
    private PromotionDetail promotion;
    /**
     * Read from the "GetPromotionRequest" intent extra and kept so the retry button can resend the
     * same fetch after a connection failure.
     */
    private NotificationRequest getPromotionRequest;
    /**
     * promotionPosition is re-read from the "promotion_position" extra at exit time, defaulting to
     * -1. applicationId comes from AppContext and selects per-app images, colours and share text.
     */
    private int promotionPosition = -1, applicationId;
    /**
     * receivedFromPush changes every exit path. rejected is set by the reject button and changes
     * the result code on back. showingStoreInfo tracks which of the two panes the store info
     * button last showed.
     */
    private boolean receivedFromPush = false, rejected = false, showingStoreInfo = false;
    /**
     * Defaults to "RPSA" unless the "promotionType" extra is present. It is compared
     * case-insensitively against "RPSA" and "RPSED" to pick which date rows and buttons appear.
     */
    private String promotionType = "RPSA";
    private LinearLayout bodyLayout, goodThruDateLayout, startDateLayout,
            expiredDateLayout, redeemedDateLayout;
    /**
     * Hidden by default and loaded with the store's detail page for the promotion's store id once
     * the promotion arrives. Back navigation and the store info button both toggle it against the
     * description panes.
     */
    private WebView storeInfoWebView;

    /**
     * Function to create dialog
     **/
    private void showNotStartedDialog(String logo, String promotionDate) {
        // Called from onGetPromotionSuccess when DateUtils.checkDate flags the start date. It
        // builds an alert from custom_promotion_dialog showing the formatted start date and the
        // same logo path chosen for the main image.
        String promotionText;
        final AlertDialog alert = new AlertDialog.Builder(
                BusinessPromotionDetailActivity.this).setTitle("Alert").create();
        final View promotionDialog = View.inflate(this,
                R.layout.custom_promotion_dialog, null);
        TextView discountTitle = (TextView) promotionDialog
                .findViewById(R.id.promotion_text);
        promotionText = "This promotion has not started yet. It starts on "
                + promotionDate;
        discountTitle.setText(promotionText);
        ImageView promotionImage = (ImageView) promotionDialog
                .findViewById(R.id.promotion_image);
        // The logo value is appended directly to the uploads base path. The listener callbacks are
        // empty, so load results are ignored and the options' placeholder is what shows while
        // loading.
        imageLoader.displayImage("https://service.example/Merchant/uploads" + logo,
                promotionImage, imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri,
                                                  View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
        alert.setView(promotionDialog);

        // The positive button only dismisses the alert. The dialog is purely informational and
        // does not block the user from the rest of the screen.
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        alert.dismiss();
                    }
                });
        alert.show();
        // AlertDialog creates its buttons when it is shown, so getButton must run after show().
        // Called earlier, it would return null and setTextSize would throw.
        Button button1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    /**
     * Binds every view and registers this activity as click listener. It must run after
     * setContentView and after applicationId is read, because the location colour, the store info
     * button and the progress indicator all branch on that id. The JELLY_BEAN_MR1 annotation
     * matches setCompoundDrawablesRelative, which needs API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initViews() {
        // Delegates to the drawer base class, so the toolbar's home item shows a back arrow. That
        // item is handled as android.R.id.home in onOptionsItemSelected.
        super.showBackArrow();
        bodyLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_body_layout);
        noResultLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_no_result_layout);
        noResultText = (TextView) findViewById(R.id.common_no_result_response);
        redemptionTypeMessageLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_redeemption_type_message_layout);
        redemptionTypeMessage = (TextView) findViewById(R.id.activity_business_promotion_details_redeemption_type_message);
        descScrollView = (ScrollView) findViewById(R.id.activity_business_promotion_details_desc_layout);
        storeNameText = (TextView) findViewById(R.id.activity_business_promotion_details_store_name);
        addressText = (TextView) findViewById(R.id.activity_business_promotion_details_address1);
        promotionImage = (ImageView) findViewById(R.id.activity_business_promotion_details_promotion_image);
        promotionName = (TextView) findViewById(R.id.activity_business_promotion_details_promotion_name);
        couponCodeText = (TextView) findViewById(R.id.activity_business_promotion_details_coupon_code);
        description = (HtmlTextView) findViewById(R.id.activity_business_promotion_details_promotion_description);
        goodThruDateLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_promotion_good_thru_date_layout);
        goodThruDate = (TextView) findViewById(R.id.activity_business_promotion_details_promotion_good_thru_date);
        startDateLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_promotion_start_date_layout);
        startDate = (TextView) findViewById(R.id.activity_business_promotion_details_promotion_start_date);
        expiredDateLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_promotion_expired_thru_date_layout);
        expiredDate = (TextView) findViewById(R.id.activity_business_promotion_details_promotion_expired_date);
        redeemedDateLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_promotion_redeemed_thru_date_layout);
        redeemedDate = (TextView) findViewById(R.id.activity_business_promotion_details_promotion_redeemed_date);
        storeInfoWebView = (WebView) findViewById(R.id.activity_business_promotion_details_store_info_web_page);
        redeemButton = (Button) findViewById(R.id.activity_business_promotion_details_redeem_button);
        redeemButton.setOnClickListener(this);
        addToPromotionButton = (Button) findViewById(R.id.activity_business_promotion_details_add_to_promotion_button);
        addToPromotionButton.setOnClickListener(this);
        acceptButton = (Button) findViewById(R.id.activity_business_promotion_details_accept_button);
        acceptButton.setOnClickListener(this);
        rejectButton = (Button) findViewById(R.id.activity_business_promotion_details_reject_button);
        rejectButton.setOnClickListener(this);
        storeInfoButton = (Button) findViewById(R.id.activity_business_promotion_details_store_info_button);
        shareImage = (ImageView) findViewById(R.id.activity_business_promotion_details_share_image);
        shareImage.setOnClickListener(this);
        // Store name, address and the store info button start hidden regardless of application id.
        // The text of the name and address is still filled in later when the promotion loads.
        storeNameText.setVisibility(View.GONE);
        addressText.setVisibility(View.GONE);
        storeInfoButton.setVisibility(View.GONE);
        locationButton = (Button) findViewById(R.id.activity_business_promotion_details_location_button);
        locationButton.setOnClickListener(this);

        // Location button colour depends on the application id
        if (applicationId == 1)
            locationButton.setBackgroundColor(getResources().getColor(R.color.device_pitstop_green));
        else if (applicationId == 3)
            locationButton.setBackgroundColor(getResources().getColor(R.color.nty_clothing_blue));

        // For application ids 1 to 3, the store info button loses its compound drawables and takes
        // the location button's label, and the coupon code row is made visible. For any other id,
        // the coupon code keeps its layout default visibility.
        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            addressText.setVisibility(View.GONE);
            storeInfoButton.setVisibility(View.GONE);
            storeInfoButton.setCompoundDrawablesRelative(null, null, null, null);
            storeInfoButton.setText(getResources().getString(R.string.activity_business_promotion_details_location_button_text));
            couponCodeText.setVisibility(View.VISIBLE);
        }
        storeInfoButton.setOnClickListener(this);
        didItWorkText = (TextView) findViewById(R.id.activity_business_promotion_details_did_it_work_text);
        thumbUpImage = (ImageView) findViewById(R.id.activity_business_promotion_details_thumb_up_image);
        thumbUpImage.setOnClickListener(this);
        thumbDownImage = (ImageView) findViewById(R.id.activity_business_promotion_details_thumb_down_image);
        thumbDownImage.setOnClickListener(this);
        progressLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_progress_layout);
        AVLoadingIndicatorView progressbar = (AVLoadingIndicatorView) findViewById(R.id.common_loading_progressbar);
        // Only application id 1 swaps the shared loading indicator's animation. The other ids keep
        // the indicator defined in the layout.
        if (applicationId == 1) {
            progressbar.setIndicator("LineScaleIndicator");
        }
        LinearLayout noNetworkLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_no_network_layout);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_connection_issue_layout);
        retryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        retryButton.setOnClickListener(this);
    }

    /**
     * Counterpart of showProgress. The initial fetch hides the inline progress layout, and every
     * other request type dismisses the shared dialog. RequestType values not listed fall through
     * the switch untouched.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        switch (requestType) {
            case GET_PROMOTION:
                progressLayout.setVisibility(View.GONE);
                break;
            case SET_PROMOTION_DISCARD:
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
            case ADD_TO_MY_PROMOTION:
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
            case PROMOTION_CONFIRM:
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
            case SET_PROMOTION_WORKED:
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
            case SET_PROMOTION_REJECTION:
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
            case SET_PROMOTION_REDEEMED_BY_CLIENT:
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
        }
    }

    /**
     * Runs when the add-to-promotion interactor reports success. Redeem becomes visible only for
     * application ids 1 to 3, promotion type "RPSA" and a promotion that allows redemption. For
     * example, app id 2 with type "RPSED" hides redeem even if redemption is allowed.
     */
    @Override
    public void onAddToMyPromotionSuccess(RequestType requestType, ErrorInfo successResponse) {
        addToPromotionButton.setVisibility(View.GONE);
        if (applicationId == 1 || applicationId == 2 || applicationId == 3){
            if (promotionType.equalsIgnoreCase("RPSA")) {
                if (promotion.isAllow_promotion_redeem())
                    redeemButton.setVisibility(View.VISIBLE);
                else
                    redeemButton.setVisibility(View.GONE);
            } else {
                redeemButton.setVisibility(View.GONE);
            }
        } else {
            redeemButton.setVisibility(View.GONE);
        }
        // Marks the local copy as added, so onBackPressed and the home item return in_my_promotion
        // "true" to the caller. Without this, the list would still show the promotion as not
        // added.
        promotion.setIn_my_promotion("true");
        Toast.makeText(getApplicationContext(),
                successResponse.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Back has three outcomes. If the store page is open, back closes it and restores the
     * description instead of leaving. If the screen came from a push, back restarts the reward
     * card screen as a new task. Otherwise, a result is set for the caller before the normal back
     * handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (storeInfoWebView.getVisibility() == View.VISIBLE) {
            storeInfoWebView.setVisibility(View.GONE);
            redemptionTypeMessageLayout.setVisibility(View.VISIBLE);
            descScrollView.setVisibility(View.VISIBLE);
        } else {
            // The push path clears the task and starts RewardCardActivity with ServiceCase
            // "CurrentTransaction" rather than finishing. No result is set there, since no caller
            // is waiting.
            if (receivedFromPush) {
                Intent i = new Intent(this, RewardCardActivity.class);
                i.putExtra("ServiceCase", "CurrentTransaction");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                if (this.promotion != null) {
                    // A rejected promotion_only promotion returns result code 0, which equals
                    // RESULT_CANCELED, and carries only the position. Every other case returns
                    // RESULT_OK with the position and the current in_my_promotion value, so the
                    // caller can tell a removal from an update.
                    if (Boolean.parseBoolean(promotion.getPromotion_only()) && rejected) {
                        promotionPosition = getIntent().getIntExtra("promotion_position", -1);
                        Intent intent = new Intent();
                        intent.putExtra("promotion_position", promotionPosition);
                        setResult(0, intent);
                    } else {
                        promotionPosition = getIntent().getIntExtra("promotion_position", -1);
                        Intent intent = new Intent();
                        intent.putExtra("promotion_position", promotionPosition);
                        intent.putExtra("in_my_promotion", promotion.getIn_my_promotion());
                        setResult(RESULT_OK, intent);
                    }
                }
                // If the promotion never loaded, no result is set here, so the caller receives the
                // default result when the activity finishes.
                super.onBackPressed();
            }
        }
    }

    /**
     * Every click is gated on network availability, including local-only actions such as the store
     * info toggle and share. Offline, a toast is shown and nothing else happens.
     */
    @Override
    public void onClick(View v) {
        NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
        if (networkChecker.isNetworkAvailable()) {
            switch (v.getId()) {
                case R.id.activity_business_promotion_details_discard_button:
                    // Sends a discard for the current promotion. On success,
                    // onGetPromotionSuccess's SET_PROMOTION_DISCARD case leaves the screen with
                    // result code 1.
                    discardRequester.dataForSetPromotionDiscardRequest(this.userProfile, this.promotion.getPromotion_id());
                    break;
                case R.id.activity_business_promotion_details_add_to_promotion_button:
                    // The add request carries the user's auth key and contact id with the
                    // promotion and store ids. The result arrives at onAddToMyPromotionSuccess or
                    // onInvalidResponse, where an "Already added" message is also handled.
                    addToPromotionRequester.request(new AddToMyPromotionRequest(
                            userProfile.getAuth_key(), userProfile.getContact_id(),
                            this.promotion.getPromotion_id(), this.promotion.getStore_id()));
                    break;
                case R.id.activity_business_promotion_details_accept_button:
                    // Accept and reject share one request type and differ only in the fourth
                    // argument, "true" for accept and "false" for reject. The third argument is
                    // fixed at "0" for both.
                    acceptRequester.request(new PromotionAcceptRequest(this.promotion.getPromotion_id(),
                            this.userProfile.getContact_id(), "0", "true", this.userProfile.getAuth_key()));
                    break;
                case R.id.activity_business_promotion_details_reject_button:
                    // The flag is set before the request is sent, so a later back press returns
                    // the rejection result code even if the reject request itself fails.
                    this.rejected = true;
                    acceptRequester.request(new PromotionAcceptRequest(this.promotion.getPromotion_id(),
                            this.userProfile.getContact_id(), "0", "false", this.userProfile.getAuth_key()));
                    break;
                case R.id.activity_business_promotion_details_store_info_button:
                    // Toggles between two panes. Showing the store page hides the redemption
                    // message and description, and the second click restores them. onBackPressed
                    // performs the same restore but does not reset showingStoreInfo, so the next
                    // click after that toggles based on the stale flag.
                    if (this.showingStoreInfo) {
                        this.showingStoreInfo = false;
                        redemptionTypeMessageLayout.setVisibility(View.VISIBLE);
                        descScrollView.setVisibility(View.VISIBLE);
                        storeInfoWebView.setVisibility(View.GONE);
                    } else {
                        this.showingStoreInfo = true;
                        storeInfoWebView.setVisibility(View.VISIBLE);
                        redemptionTypeMessageLayout.setVisibility(View.GONE);
                        descScrollView.setVisibility(View.GONE);
                    }
                    break;
                case R.id.activity_business_promotion_details_share_image:
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    // The body depends on the application id, with the subject fixed. For ids 1 to
                    // 3, the text embeds the promotion id in a link. For any other id, messageBody
                    // stays null and only the subject is shared.
                    String messageBody = null;
                    String messageSubject = "Enjoy Your Promotion";
                    switch (applicationId) {
                        case 1:
                            messageBody = "Please print and enjoy your promotion from the link below.\n\n"
                                    + "\nservice.example/promotion/" + promotion.getPromotion_id() + "\n\n\n\nBest Regards,\nGadget Garage";
                            break;
                        case 2:
                            messageBody = "Please download the Little Sprouts application to get the following Promotion:\n "
                                    + promotion.getName() + "\n\nservice.example/promotion/" + promotion.getPromotion_id() + "\n\nBest Regards,\nLittle Sprouts";
                            break;
                        case 3:
                            messageBody = "Please download the Style Swap application to get the following Promotion:\n "
                                    + promotion.getName() + "\n\nservice.example/promotion/" + promotion.getPromotion_id() + "\n\nBest Regards,\nStyle Swap";
                            break;
                    }
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            messageSubject);
                    if (messageBody != null)
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);
                    // Wrapping the send intent in a chooser lets the user pick any app that
                    // accepts plain text, under the given title.
                    startActivity(Intent.createChooser(shareIntent, "Share Promotion using: "));
                    break;
                case R.id.activity_business_promotion_details_thumb_up_image:
                    this.thumbUpRequester.requestDataToSetPromotionWorked(this.userProfile.getContact_id(),
                            this.promotion.getPromotion_id(), this.userProfile.getAuth_key());
                    break;
                case R.id.activity_business_promotion_details_thumb_down_image:
                    this.thumbDownRequester.dataToSetPromotionRejection(this.userProfile.getContact_id(),
                            this.promotion.getPromotion_id(), this.userProfile.getAuth_key());
                    break;
                case R.id.activity_business_promotion_details_redeem_button:
                    // Opens the redeem confirmation dialog with this activity as its
                    // PromotionRedeemCallback. The actual redeem request is sent from
                    // onPromotionRedeemed.
                    new PromotionRedeemDialog(this).build(this);
                    break;
                // Hides the connection-issue layout and resends the original fetch request kept
                // from onCreate. showProgress then brings back the inline spinner, and a repeated
                // failure shows the layout again.
                case R.id.common_connection_issue_layout_retry_button:
                    connectionIssueLayout.setVisibility(View.GONE);
                    promotionFetcher.requestToGetPromotion(getPromotionRequest);
                    break;
                case R.id.activity_business_promotion_details_promotion_image:
                    ZoomableImageFragment.newInstance(promotion.getPromotion_logo()).show(getSupportFragmentManager(), "");
                    break;
                case R.id.activity_business_promotion_details_location_button:
                    // Passes only the promotion id. PromotionStoresActivity is expected to look up
                    // the stores for that id itself.
                    Intent intent = new Intent(BusinessPromotionDetailActivity.this, PromotionStoresActivity.class);
                    intent.putExtra("promotion_id", promotion.getPromotion_id());
                    startActivity(intent);
                    break;

                // Returns to MainActivity on its profile fragment. FLAG_ACTIVITY_CLEAR_TOP drops
                // any activities above an existing MainActivity instance.
                case R.id.common_toolbar_app_title:
                    Intent i = new Intent(BusinessPromotionDetailActivity.this, MainActivity.class);
                    i.putExtra("fragment", "profile");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order here matters. The layout is set before views are bound, and applicationId and
     * imageOptions are ready before initViews and any image load. The promotion fetch starts
     * before the other request objects are created, so its callbacks must not rely on them.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_promotion_details);
        // Initialises the singleton loader with a default configuration for this context.
        // displayImage calls later in this activity depend on this setup.
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        applicationId = new AppContext(this).getApplicationId();
        // Placeholder logo while loading depends on the application id
        switch (applicationId) {
            case 1:
                com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                builder.showImageOnLoading(R.drawable.small_logo_device_pitstop);
                this.imageOptions = builder.build();
                break;
            case 2:
                com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder1 = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
                builder1.cacheInMemory(true);
                builder1.cacheOnDisk(true);
                builder1.showImageOnLoading(R.drawable.small_logo);
                this.imageOptions = builder1.build();
                break;
            case 3:
                com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder2 = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
                builder2.cacheInMemory(true);
                builder2.cacheOnDisk(true);
                builder2.showImageOnLoading(R.drawable.nty_clothing_small_logo);
                this.imageOptions = builder2.build();
                break;
        }

        // initViews reads applicationId, so it runs only after the switch above has read it from
        // AppContext.
        initViews();
        // receivedFromPush only changes when the "received_from_push" extra is true. A missing or
        // false extra leaves the default false.
        if (getIntent().getBooleanExtra("received_from_push", false))
            receivedFromPush = getIntent().getBooleanExtra("received_from_push", false);
        if (getIntent().getStringExtra("promotionType") != null)
            promotionType = getIntent().getStringExtra("promotionType");
        Gson gson = new Gson();
        // The user profile is rebuilt from a JSON string in GlobalState. Its auth key and contact
        // id are then attached to every later request.
        userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        // The serializable request extra is cast directly and reused by the retry button. The
        // fetch below sends whatever was passed, including null if the extra is absent.
        getPromotionRequest = (NotificationRequest) getIntent().getSerializableExtra("GetPromotionRequest");
        promotionFetcher = new GetPromotionInteractor(this);
        promotionFetcher.requestToGetPromotion(getPromotionRequest);
        discardRequester = new PromotionDiscardPresenter(this);
        addToPromotionRequester = new AddToMyPromotionInteractor(this);
        acceptRequester = new PromotionConfirmInteractor(this);
        thumbUpRequester = new PromotionWorkedPresenter(this);
        thumbDownRequester = new PromotionRejectionPresenter(this);
    }

    /**
     * Handles three request types. GET_PROMOTION stores the promotion and fills the screen,
     * SET_PROMOTION_DISCARD leaves it, and ADD_TO_MY_PROMOTION shows redeem and hides the add
     * button. The fill order matters because later steps read the logo and promotionType chosen
     * earlier.
     */
    @Override
    public void onGetPromotionSuccess(RequestType requestType, PromotionDetail promotionDetail, ErrorInfo successResponse) {
        switch (requestType) {
            case GET_PROMOTION:
                // Stored before anything else, so the click handlers and exit paths that read
                // this.promotion see the freshly fetched data.
                this.promotion = promotionDetail;
                redemptionTypeMessage.setText(promotionDetail.getRedeemption_type_message());
                // The add button is shown only when both promotion_only and in_my_promotion parse
                // as false. Boolean.parseBoolean yields false for null or any text other than a
                // case-insensitive "true".
                if(!Boolean.parseBoolean(promotionDetail.getPromotion_only()))
                          if(!Boolean.parseBoolean(promotionDetail.getIn_my_promotion()))
                                addToPromotionButton.setVisibility(View.VISIBLE);
                bodyLayout.setVisibility(View.VISIBLE);
                storeNameText.setText(promotionDetail.getBrand_name());
                // The logo falls back from the promotion logo to the brand logo to the vendor
                // logo. For example, an empty promotion logo and a brand logo of "/b.png" load
                // "/b.png". The choice is reused by the not-started dialog.
                String logo="";
                if(promotionDetail.getPromotion_logo().length() != 0) {
                    logo=promotionDetail.getPromotion_logo();
                }
                else if(promotionDetail.getBrand_logo().length() != 0){
                    logo=promotionDetail.getBrand_logo();
                }
                else{
                    logo=promotionDetail.getVendor_logo();
                }

                imageLoader.displayImage("https://service.example/Merchant/uploads" +logo,
                        promotionImage, imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        }
                );
                promotionName.setText(promotionDetail.getName());
                // This prefixed form is the text that remains in promotionName after both calls.
                promotionName.setText("Coupon Name : "+promotionDetail.getName());
                // A null coupon code shows the label with nothing after it rather than the text
                // "null".
                couponCodeText.setText("Coupon Code :"+(promotionDetail.getCoupon_code() != null ? promotionDetail.getCoupon_code() : ""));


                // Null or empty descriptions hide the view, yet setText below still runs with an
                // empty-string fallback, so the view never holds stale text.
                if (promotionDetail.getDescription() == null || promotionDetail.getDescription().equals("")) {
                    description.setVisibility(View.GONE);
                } else {
                    description.setVisibility(View.VISIBLE);
                }
                description.setText(Html.fromHtml(promotionDetail.getDescription() != null ? promotionDetail.getDescription() : ""));
                description.setMovementMethod(LinkMovementMethod.getInstance());
                // The table span handles taps on tables in the HTML. The draw span replaces each
                // table with the "[tap for table]" link text.
                description.setClickableTableSpan(new TableLinkSpan());
                DrawTableLinkSpan drawTableLinkSpan = new DrawTableLinkSpan();
                drawTableLinkSpan.setTableLinkText("[tap for table]");
                description.setDrawTableLinkSpan(drawTableLinkSpan);

                // The address is set only when non-empty. The address view itself stays hidden
                // from initViews.
                if (!TextUtils.isEmpty(promotionDetail.getAddress_block())) {
                    addressText.setText(promotionDetail.getAddress_block());
                }

                // Date rows depend on two inputs, the redeemed flag and promotionType. Redeemed
                // "RPSED" shows start and expiry, other redeemed types show start and redeemed
                // date, unredeemed "RPSED" shows start and a plain expired date, and other
                // unredeemed types show start and a good-thru countdown.
                if (Boolean.parseBoolean(promotionDetail.getRedeemed())) {
                    if (promotionType.equalsIgnoreCase("RPSED")) {
                        expiredDateLayout.setVisibility(View.VISIBLE);
                        startDateLayout.setVisibility(View.VISIBLE);
                        Log.d("startDate", String.valueOf(promotionDetail.getStart_date()));
                        if (promotionDetail.getStart_date() != null) {
                            // A true result from checkDate on the start date is what triggers the
                            // not-started dialog. Both branches set the same "Starts on" text.
                            Boolean dateFlag = new DateUtils().checkDate(promotionDetail.getStart_date());

                            if (dateFlag) {
                                showNotStartedDialog(logo, (new DateUtils()).convertDate(promotionDetail.getStart_date()));
                                startDate.setText("Starts on: " + (new DateUtils()).convertDate(promotionDetail.getStart_date()));
                            } else {
                                startDate.setText("Starts on: " + (new DateUtils()).convertDate(promotionDetail.getStart_date()));
                            }
                        }
                        if (promotionDetail.getEnd_date() != null) {
                            Log.v("print date", (new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                            // Today is formatted and then re-parsed with the same pattern, which
                            // drops the time of day. Both dates thus compare as midnights, and
                            // their difference is a whole number of days.
                            String currentdate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date());
                            try {
                                DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
                                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                                // Parsing expects DateUtils.convertDate to produce text matching
                                // "MMM dd, yyyy". Any mismatch throws a ParseException, caught
                                // below, which leaves expiredDate without text.
                                Date serverDate = dateFormat.parse((new DateUtils()).convertDate(promotionDetail.getEnd_date()));

                                // The parsed end date is midnight, so an end date equal to today
                                // is already before the current instant here and shows "Expired
                                // on".
                                if (serverDate.before(new Date())) {
                                    expiredDate.setText("Expired on " + (new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                                } else {
                                    try {
                                        DateFormat formatter2 = new SimpleDateFormat("MMM dd, yyyy");
                                        // date1 is today and date2 is the end date, both at
                                        // midnight. For an end date three days ahead, diff is -3 ×
                                        // 86,400,000 ms, the division gives -3, and Math.abs turns
                                        // that into "3".
                                        Date date1 = formatter.parse(currentdate);
                                        Date date2 = formatter2.parse((new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                                        long diff = date1.getTime() - date2.getTime();
                                        // Whole days between today and the end date
                                        String no = Long.toString(Math.abs(diff / (24 * 60 * 60 * 1000)));
                                        Log.e("HERE", "HERE: " + no);
                                        // Because of Math.abs, an end date three days past also
                                        // yields 3, so only the checkDate test separates it from
                                        // one three days ahead. Zero days always passes this test.
                                        if (Integer.parseInt(no) == 0 || (new DateUtils()).checkDate(promotionDetail.getEnd_date())) {
                                            // More than 7 days shows the absolute date, and 1 to 7
                                            // days shows a countdown. For example, 10 days gives
                                            // "Expires on <date>" and 3 days gives "Expires in N
                                            // days", with N taken from
                                            // DateUtils.getDaysBetweenDates rather than from the
                                            // computed difference.
                                            if (Integer.parseInt(no) > 7) {
                                                expiredDate.setText("Expires on " + (new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                                            } else if (Integer.parseInt(no) <= 7) {
                                                if (Integer.parseInt(no) == 0) {
                                                    expiredDate.setText("Expires Today");
                                                } else {
                                                    // Exactly one day selects the singular "day". The
                                                    // number itself still comes from
                                                    // getDaysBetweenDates.
                                                    if (Integer.parseInt(no) == 1) {
                                                        expiredDate.setText("Expires in "
                                                                + (new DateUtils().getDaysBetweenDates(currentdate,
                                                                (new DateUtils()).convertDate(promotionDetail.getEnd_date()))) + " day");
                                                    } else {
                                                        expiredDate.setText("Expires in "
                                                                + (new DateUtils().getDaysBetweenDates(currentdate,
                                                                (new DateUtils()).convertDate(promotionDetail.getEnd_date()))) + " days");

                                                    }
                                                }

                                            }
                                        } else {
                                            expiredDate.setText("Expired on " + (new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                                        }

                                    } catch (Exception e) {
                                        // Parse or number failures are only logged, and
                                        // expiredDate keeps whatever text it had.
                                        Log.e("DIDN'T WORK", "exception " + e);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // For redeemed promotions of other types, the redeemed date uses
                        // convertToDate rather than convertDate, so it may be formatted
                        // differently from the start date.
                        redeemedDateLayout.setVisibility(View.VISIBLE);
                        startDateLayout.setVisibility(View.VISIBLE);
                        if (promotionDetail.getStart_date() != null)
                            startDate.setText("Starts on: " + (new DateUtils()).convertDate(promotionDetail.getStart_date()));
                        if (promotionDetail.getRedeemed_date() != null)
                            redeemedDate.setText((new DateUtils()).convertToDate(promotionDetail.getRedeemed_date()));
                    }
                } else {
                    // Unredeemed "RPSED" promotions hide redeem and always label the end date
                    // "Expired on", with no countdown computed.
                    if (promotionType.equalsIgnoreCase("RPSED")) {
                        redeemButton.setVisibility(View.GONE);
                        expiredDateLayout.setVisibility(View.VISIBLE);
                        if (promotionDetail.getEnd_date() != null)
                            expiredDate.setText("Expired on " + (new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                        startDateLayout.setVisibility(View.VISIBLE);
                        if (promotionDetail.getStart_date() != null)
                            startDate.setText("Starts on: " + (new DateUtils()).convertDate(promotionDetail.getStart_date()));
                    } else {
                        // The good-thru countdown mirrors the expired-date logic above but writes
                        // to goodThruDate and skips the before-now check. An end date of today
                        // therefore reaches the zero-day case and shows "Expires Today".
                        goodThruDateLayout.setVisibility(View.VISIBLE);
                        startDateLayout.setVisibility(View.VISIBLE);
                        if (promotionDetail.getStart_date() != null) {
                            Boolean dateFlag2 = new DateUtils().checkDate(promotionDetail.getStart_date());
                            if (dateFlag2) {
                                showNotStartedDialog(logo, (new DateUtils()).convertDate(promotionDetail.getStart_date()));
                                startDate.setText("Starts on: " + (new DateUtils()).convertDate(promotionDetail.getStart_date()));
                            } else {
                                startDate.setText("Starts on: " + (new DateUtils()).convertDate(promotionDetail.getStart_date()));
                            }
                        }
                        if (promotionDetail.getEnd_date() != null) {
                            Log.v("print date", (new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                            String currentdate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date());
                            try {
                                DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");

                                Date date1 = formatter.parse(currentdate);
                                DateFormat formatter2 = new SimpleDateFormat("MMM dd, yyyy");
                                Date date2 = formatter2.parse((new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                                long diff = date1.getTime() - date2.getTime();
                                // Whole days between today and the end date
                                String no = Long.toString(Math.abs(diff / (24 * 60 * 60 * 1000)));
                                Log.e("HERE", "HERE: " + no);
                                // The same rule applies as in the redeemed branch. Zero days or a
                                // passing checkDate leads to the countdown or the absolute date,
                                // and anything else is labelled expired.
                                if (Integer.parseInt(no) == 0 || (new DateUtils()).checkDate(promotionDetail.getEnd_date())) {
                                    if (Integer.parseInt(no) > 7) {
                                        goodThruDate.setText("Expires on " + (new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                                    } else if (Integer.parseInt(no) <= 7) {
                                        if (Integer.parseInt(no) == 0) {
                                            goodThruDate.setText("Expires Today");
                                        } else {
                                            if (Integer.parseInt(no) == 1) {
                                                goodThruDate.setText("Expires in "
                                                        + (new DateUtils().getDaysBetweenDates(currentdate,
                                                        (new DateUtils()).convertDate(promotionDetail.getEnd_date()))) + " day");
                                            } else {
                                                goodThruDate.setText("Expires in "
                                                        + (new DateUtils().getDaysBetweenDates(currentdate,
                                                        (new DateUtils()).convertDate(promotionDetail.getEnd_date()))) + " days");

                                            }
                                        }
                                    }

                                } else {
                                    // Reached when the day count is non-zero and checkDate rejects
                                    // the end date.
                                    goodThruDate.setText("Expired on " + (new DateUtils()).convertDate(promotionDetail.getEnd_date()));
                                }

                            } catch (Exception e) {
                                try {
                                    Log.e("DIDN'T WORK", "exception " + e);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // The worked and rejected feedback controls only make sense for promotion_only
                // promotions. For the rest they become INVISIBLE, which keeps their layout space.
                if (!Boolean.parseBoolean(promotionDetail.getPromotion_only())) {
                    thumbUpImage.setVisibility(View.INVISIBLE);
                    thumbDownImage.setVisibility(View.INVISIBLE);
                    didItWorkText.setVisibility(View.INVISIBLE);
                }
                // Redeem is visible only when all four conditions hold: redemption is allowed, the
                // promotion is not redeemed, it is in the user's promotions, and promotionType is
                // not "RPSED". Every other combination hides it, overriding any earlier visibility
                // set in this method.
                if (promotionDetail.isAllow_promotion_redeem()) {
                    if (!Boolean.parseBoolean(promotionDetail.getRedeemed())) {
                        if (Boolean.parseBoolean(promotionDetail.getIn_my_promotion())) {
                            if (promotionType.equalsIgnoreCase("RPSED")) {
                                redeemButton.setVisibility(View.GONE);
                            } else {
                                redeemButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            redeemButton.setVisibility(View.GONE);
                        }
                    } else {
                        redeemButton.setVisibility(View.GONE);
                    }
                } else {
                    redeemButton.setVisibility(View.GONE);
                }
                // The store page client is created with the store detail address for this
                // promotion's store id. The web view is shown only when the store info button or
                // back navigation toggles it.
                storeInfoWebView.setWebViewClient(new ActivityWebViewClient(
                        BusinessPromotionDetailActivity.this,
                        storeInfoWebView,
                        "https://service.example/Merchant/reward/merchantStoredetail/"
                                + promotionDetail.getStore_id(),
                        this));
                break;
            case SET_PROMOTION_DISCARD:
                // After a discard, a push-opened screen restarts MainActivity on its promotion
                // fragment as a new task. Otherwise, the caller gets result code 1 with
                // promotionPosition.
                if (receivedFromPush) {
                    Intent is = new Intent(this, MainActivity.class);
                    is.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    is.putExtra("fragment", "promotion");
                    startActivity(is);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("promotion_position", this.promotionPosition);
                    // promotionPosition is read from the intent only in the exit paths, so this
                    // value is whatever was stored there last, or -1 if none ran.
                    setResult(1, intent);
                    super.onBackPressed();
                }
                break;
            // A second success path for adding, alongside onAddToMyPromotionSuccess. Here redeem
            // is shown unconditionally, without the application id, type or redemption checks.
            // Both branches have the same effect.
            case ADD_TO_MY_PROMOTION:
                if (receivedFromPush) {
                    addToPromotionButton.setVisibility(View.GONE);
                    redeemButton.setVisibility(View.VISIBLE);
                } else {
                    redeemButton.setVisibility(View.VISIBLE);
                    addToPromotionButton.setVisibility(View.GONE);
                }
                promotion.setIn_my_promotion("true");
                Toast.makeText(getApplicationContext(), successResponse.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Handles server-side rejections per request type. A failed fetch shows the "removed" message
     * in place of the body, and a failed add with a known message marks the promotion as already
     * added. Every other type just toasts the server message.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        switch (requestType) {
            case GET_PROMOTION:
                noResultLayout.setVisibility(View.VISIBLE);
                bodyLayout.setVisibility(View.GONE);
                noResultText.setText("This Promotion has been removed");
                noResultText.setTextSize(20.0f);
                break;
            case SET_PROMOTION_DISCARD:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case ADD_TO_MY_PROMOTION:
                // Matches the server message exactly, so any change in its wording skips the local
                // update. The toast still appears.
                if (errorInfo.getMessage().equals("Already added to your promotions")) {
                    addToPromotionButton.setVisibility(View.GONE);
                    redeemButton.setVisibility(View.GONE);
                    promotion.setIn_my_promotion("true");
                }
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case PROMOTION_CONFIRM:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_WORKED:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_REJECTION:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_REDEEMED_BY_CLIENT:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The QR code item returns result code 3 and finishes through the base back handling,
     * bypassing this class's onBackPressed logic.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_qrcode:
                setResult(3, new Intent());
                super.onBackPressed();
                break;
            case android.R.id.home:
                // Home mirrors onBackPressed but always returns RESULT_OK when the promotion is
                // loaded. It does not consider the rejected flag or close an open store page
                // first.
                if (receivedFromPush) {
                    Intent i = new Intent(this, RewardCardActivity.class);
                    i.putExtra("ServiceCase", "CurrentTransaction");
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    if (this.promotion != null) {
                        promotionPosition = getIntent().getIntExtra("promotion_position", -1);
                        Intent intent = new Intent();
                        intent.putExtra("promotion_position", promotionPosition);
                        intent.putExtra("in_my_promotion", promotion.getIn_my_promotion());
                        setResult(RESULT_OK, intent);
                    }
                    super.onBackPressed();
                }
                break;
        }
        // Runs after either branch above, including after the activity has already been asked to
        // finish, so the base class also sees the item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called after an accept or reject succeeds. Both choice buttons are hidden, so the user
     * cannot answer twice.
     */
    @Override
    public void onPromotionConfirmSuccess(String requestHandle, ErrorInfo successResponse) {
        acceptButton.setVisibility(View.GONE);
        rejectButton.setVisibility(View.GONE);
    }

    /**
     * Triggered by PromotionRedeemDialog through its callback. It sends the redeem request with
     * the user's credentials and the promotion and store ids, and the result arrives at
     * onSetPromotionRedeemByClientSuccess.
     */
    @Override
    public void onPromotionRedeemed() {
        new RedeemPromotionPresenter(this)
                .request(new PromotionStoreRequest(userProfile.getAuth_key(),
                        userProfile.getContact_id(), promotion.getPromotion_id(), promotion.getStore_id()));
    }

    /**
     * A connection failure on the initial fetch shows the retry layout. For the other listed types
     * a toast is shown. ADD_TO_MY_PROMOTION has no case here, so its network failures produce no
     * message in this method.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        switch (requestType) {
            case GET_PROMOTION:
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_PROMOTION_DISCARD:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case PROMOTION_CONFIRM:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_WORKED:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_REJECTION:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_REDEEMED_BY_CLIENT:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * After a successful redeem, the good-thru row is replaced by the redeemed-date row and the
     * redeem button is hidden. The date is filled only when the response carries data.
     */
    @Override
    public void onSetPromotionRedeemByClientSuccess(SetPromotionRedeemedByClientResponse successResponse) {
        goodThruDateLayout.setVisibility(View.GONE);
        redeemedDateLayout.setVisibility(View.VISIBLE);
        if (successResponse.getData() != null)
            redeemedDate.setText((new DateUtils()).convertToDate(successResponse.getData()));
        redeemButton.setVisibility(View.GONE);
        Toast.makeText(this, successResponse.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's message after a rejection is recorded. The feedback controls are left as
     * they were.
     */
    @Override
    public void onSetPromotionRejectionSuccess(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's message after the promotion is recorded as having worked. The feedback
     * controls are left as they were.
     */
    @Override
    public void onSetPromotionWorkedSuccess(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The initial fetch uses the inline progress layout. Every other listed type creates and shows
     * a fresh LoadingDialog stored in the shared field, which dismissProgress later closes.
     */
    @Override
    public void showProgress(RequestType requestType) {
        switch (requestType) {
            case GET_PROMOTION:
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case SET_PROMOTION_DISCARD:
                // Each call replaces the field. If two requests overlap, only the newer dialog can
                // be dismissed through it.
                progressDialog = new LoadingDialog(this);
                progressDialog.show();
                break;
            case ADD_TO_MY_PROMOTION:
                progressDialog = new LoadingDialog(this);
                progressDialog.show();
                break;
            case PROMOTION_CONFIRM:
                progressDialog = new LoadingDialog(this);
                progressDialog.show();
                break;
            case SET_PROMOTION_WORKED:
                progressDialog = new LoadingDialog(this);
                progressDialog.show();
                break;
            case SET_PROMOTION_REJECTION:
                progressDialog = new LoadingDialog(this);
                progressDialog.show();
                break;
            case SET_PROMOTION_REDEEMED_BY_CLIENT:
                progressDialog = new LoadingDialog(this);
                progressDialog.show();
                break;
        }
    }

    /**
     * Supplied to the HtmlTextView as the click handler for tables in the description. Taps on the
     * "[tap for table]" link are routed to its onClick.
     */
    private class TableLinkSpan extends ClickableTableSpan {
        /**
         * Returns a new instance of this subclass whenever one is requested, so each table in the
         * description can get its own span.
         */
        @Override
        public ClickableTableSpan newInstance() {
            return new TableLinkSpan();
        }

        @Override
        public void onClick(View widget) {
        }
    }
}

/*
 * Shows one merchant's loyalty program: it sends a backend request chosen by the launching
 * intent's "ServiceCase" extra, and every presenter success callback ends in showRewardData. That
 * method keeps the reward card, vendor and contact in fields, fills the header views and rebuilds
 * the ViewPager tabs from GlobalState module settings. Header banners come from GlobalState banner
 * settings, and a scroll button swaps the tabs for a merchant web page. A share message and its
 * image are fetched after a joined card loads. onCreate must set applicationId and bind all views
 * before the first loadRewardData, because the callbacks write straight into those views.
 */
package com.zaldalor.punchorello.staging;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapters.TabPagerAdapter;
import app.callback.CurrentTransactionView;
import app.callback.GenericListener;
import app.callback.RewardCardView;
import app.callback.RewardCardForStoreCustomerView;
import app.callback.RewardForMerchantView;
import app.callback.ShareMessageView;
import app.callback.SocialMediaShareMessageView;
import app.presenter.contract.BaseRequestContract;
import app.presenter.contract.RewardCardContract;
import app.callbacks.RewardCardJoinListener;
import app.presenter.contract2.LoyaltyListener;
import app.presenter.contract2.OfferListener;
import app.presenter.contract2.ReceiptListener;
import app.presenter.contract2.TransactionListener;
import app.rewards.model.AppSettings;
import app.rewards.model.BannerGroup;
import app.rewards.model.BannerItem;
import app.rewards.model.ClientModule;
import app.rewards.model.Contact;
import app.rewards.model.ErrorInfo;
import app.rewards.model.LoyaltyProgram;
import app.rewards.model.PromotionListHolder;
import app.rewards.model.PunchRewardCard;
import app.rewards.model.RewardCard;
import app.rewards.model.RewardCardInfo;
import app.rewards.model.RewardPoints;
import app.rewards.model.RewardStore;
import app.rewards.model.ShareMessage;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.rewards.model.VisitRewardCard;
import app.request2.RequestType;
import app.api.presenter.CurrentTransactionPresenter;
import app.api.presenter.RewardCardForStoreCustomerPresenter;
import app.api.presenter.RewardCardPresenter;
import app.api.presenter.RewardForMerchantPresenter;
import app.api.presenter.ShareMessagePresenter;
import app.api.presenter.SocialMediaShareMessagePresenter;
import app.settings.AuthRequest;
import app.settings.AuthRewardNotificationRequest;
import app.settings.AuthStoreRequest;
import app.settings.ContactAuthRequest;
import app.settings.NotificationRequest;
import app.settings.NotificationStoreRequest;
import app.util.AppContext;
import com.app.util.ImageSliderView;
import app.util.LocationTracker;
import app.util.NetworkChecker;
import app.util.ThemeProvider;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.custom.SlidingTabLayout;
import com.zaldalor.helper.ActivityWebViewClient;
import com.zaldalor.punchorello.staging.GiftCard.GiftCardFragment;
import com.zaldalor.punchorello.staging.History.HistoryActivity;
import com.zaldalor.punchorello.staging.Interest.BrandInterestActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.Promotion.PromotionOnlyFragment;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.OtherStoreMapAndListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapAndListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRewardStoreRequest;
import com.zaldalor.punchorello.staging.feedback.ui.FeedbackFragment;
import com.zaldalor.punchorello.staging.rewardcard.RewardCardHomeFragment;
import com.zaldalor.punchorello.staging.rewardcard.RewardCardOnlyFragment;
import com.zaldalor.punchorello.staging.rewardavailable.RewardAvailableFragment;
import com.zaldalor.punchorello.staging.favreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.favreward.presenter.SetFavRewardPresenter;
import com.zaldalor.punchorello.staging.favreward.presenter.SetFavRewardPresenterImpl;
import com.zaldalor.punchorello.staging.favreward.view.SetFavRewardView;
import com.zaldalor.punchorello.staging.storecredit.StoreCreditFragment;
import com.zaldalor.punchorello.staging.storecredit.StoreCreditListFragment;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the presenter view interfaces, so each presenter built with this reports progress,
 * success and errors back here. It also acts as the click, page-change and layout-change listener
 * for its own views, and receives card updates pushed by its tab fragments.
 */
public class RewardCardActivity extends BaseDrawerActivity implements ShareMessageView, SocialMediaShareMessageView, GenericListener, RewardCardForStoreCustomerView, RewardForMerchantView, CurrentTransactionView, SetFavRewardView, View.OnClickListener, ViewPager.OnPageChangeListener, RewardCardJoinListener, FeedbackFragment.OnStoreSelectedListener, View.OnLayoutChangeListener, RewardCardOnlyFragment.OnRewardCardUpdatedListener , RewardCardView, RewardCardHomeFragment.RewardCardUpdateListener {

    /**
     * Created in onCreate; location updates are removed again in both onPause and onDestroy.
     */
    LocationTracker locationHelper;
    UserProfile userProfile;
    /**
     * Stays null until a success callback or showRewardData stores the program's contact.
     * updateCardInfo, the scroll toggle, the map button and the order-online button all read it
     * without a null check, so they depend on a load having delivered a contact.
     */
    Contact contact = null;
    private RewardStore rewardStore;
    /**
     * Chosen in showRewardData by program type and replaced whenever a tab fragment calls
     * rewardCardUpdated. A reward_card_id of "0" is treated throughout onClick as "not joined",
     * and favorite, share and history then show a join prompt instead.
     */
    private RewardCard rewardCard;
    private VendorBrand vendor;


    private NetworkChecker networkChecker;
    private BroadcastReceiver finishReceiver;

    /**
     * Each request field is filled only when loadRewardData takes the matching ServiceCase branch,
     * so at most some of them are non-null; onPause and onDestroy null-check them before calling
     * onScreenPause.
     */
    private ReceiptListener rewardCardRequester;
    private TransactionListener currentTransactionRequester;
    private OfferListener merchantRequester;
    /**
     * Holds a SocialMediaShareMessagePresenter built with this as its view; showRewardData uses it
     * to request the share message for a joined card.
     */
    private LoyaltyListener rewardCardLoader;

    private SetFavRewardPresenter favoriteRequester;
    private BaseRequestContract currentTransactionScreen;
    private RewardCardContract storeCustomerRequester;
    /**
     * Replaced with a new LoadingDialog on each showProgress call, so dismissProgress and
     * onServerNetworkIssue dismiss only the most recently created dialog.
     */
    private LoadingDialog progressDialog;

    private LinearLayout storeBodyLayout;
    /**
     * Starts empty and is replaced by the GlobalState banner setting in setupStoreBanners.
     */
    List<BannerGroup> bannerGroups = new ArrayList<>();
    /**
     * Collects every banner item that has an image. Its size decides the header layout here and in
     * onBackPressed, the scroll toggle and showRewardData: 0 shows the plain store layout, 1 a
     * single image, and 2 or more the slider.
     */
    List<BannerItem> bannerItems = new ArrayList<>();
    private SliderLayout storeDescSlider;
    private ImageView storeDescImage;
    private LinearLayout storeDescLayout;

    private SlidingTabLayout slidingTabs;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private WebView vendorWebView;
    private DisplayImageOptions imageDisplayOptions;

    private LinearLayout merchantWebsiteLayout;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView rewardLogoImage;
    private TextView vendorNameView;
    private TextView addressView;
    private TextView phoneView;

    private Button orderOnlineButton;
    private Button mapButton;

    private Button shareButton;
    private Button historyButton;
    private Button scrollButton;
    private Button locationTabButton;
    private Button favoriteButton;
    private Button refreshButton;

    private FrameLayout slidingLayout;

    private LinearLayout noNetworkLayout;
    private ImageView noNetworkRetryImage;
    private Button noNetworkRetryButton;
    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;
    private LinearLayout progressLayout;
    /**
     * True while the merchant website layout replaces the header and tabs; the scroll button, back
     * press and a data reload all use it to decide whether to collapse.
     */
    private boolean scrollExpanded = false;
    /**
     * True until the first showRewardData. While it is true, showProgress creates no dialog for
     * load requests (the inline progressLayout is used instead), and onServerNetworkIssue does not
     * try to dismiss one.
     */
    private boolean initialLoad = true;
    private ImageView brandInterestButton;
    /**
     * Static, so a location fix survives across instances of this screen. requestLocation only
     * assigns it while it is null, and once it is set the location button opens the store search
     * directly.
     */
    private static Location currentLocation;
    /**
     * Running total of text line counts added by onLayoutChange for the vendor name and address
     * views; refresh and reload results reset it to 0 before the views lay out again.
     */
    private int contentOffset = 0;
    /**
     * Mirrors the ViewPager's current page through onPageSelected. showRewardData restores it
     * after rebuilding the adapter, so a reload stays on the same tab. Sharing needs page 0, and
     * result code 5 reloads only on page 3.
     */
    private int selectedPage = 0;
    /**
     * Set only when exactly one banner image is shown; tapping that image opens the promotion with
     * this source id.
     */
    String promotionSourceId;
    /**
     * Written on an io thread once the share image has been saved, and read on the main thread by
     * the share button; until then it stays null and no image is attached.
     */
    private String shareImagePath;
    private ShareMessage socialShareMessage;
    /**
     * For the "LastTransaction" case, the first load shows the program passed in the intent
     * without any request, and later loads (refresh, retries, results) request the card by its id
     * instead.
     */
    private boolean firstTransactionLoad = true;
    /**
     * Taken from the "notification_id" extra in the RewardCard and store-customer branches and
     * sent with their requests; it stays null when the extra is absent.
     */
    private String notificationId = null;
    private boolean webViewLoaded = false;
    // Application variants 1, 2 and 3 use the tabbed home layout
    private int applicationId;
    /**
     * Set when showRewardData builds a gift card tab for variants 1 to 3, so onActivityResult can
     * forward gift card results to that tab.
     */
    GiftCardFragment giftCardModule;


    /**
     * Builds a large loading indicator styled for the variant and sets it as the progressDialog
     * content. Variant 1 uses the line-scale indicator, variant 3 the spinning indicator in its
     * own color, and all other ids the spinning indicator in the default color. showProgress calls
     * it right after creating and showing the dialog, so progressDialog is never null here.
     */
    private void showLoadingIndicator() {
        AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(this, null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        if(applicationId == 1) {
            indicatorView.setIndicator("LineScaleIndicator");
            indicatorView.setIndicatorColor(ContextCompat.getColor(getInstance(), R.color.freshslice_green));
        } else if(applicationId == 3) {
            indicatorView.setIndicator("BallSpinFadeLoaderIndicator");
            indicatorView.setIndicatorColor(ContextCompat.getColor(getInstance(), R.color.nty_clothing_blue));
        }else{
            indicatorView.setIndicator("BallSpinFadeLoaderIndicator");
            indicatorView.setIndicatorColor(ContextCompat.getColor(BaseDrawerActivity.getInstance(), R.color.freshslice_green));
        }
        progressDialog.setContentView(indicatorView);
    }

    //Binding with screen ui
    private void setupStoreBanners() {
        // Binds the header banner area, then the vendor views, tabs, web view and action buttons;
        // onCreate calls this before any data request so the callbacks find their views bound.
        storeDescLayout = (LinearLayout) findViewById(R.id.activity_reward_card_store_desc_layout);
        storeDescImage = (ImageView) findViewById(R.id.activity_reward_card_store_desc_layout_image);
        storeDescSlider = (SliderLayout) findViewById(R.id.activity_reward_card_store_desc_layout_imageslider);


        // A null banner list, a group with null items or an item with a null image throws inside
        // the try; the exception is only logged, and the finally block still lays out whatever
        // items were collected before it.
        bannerGroups = GlobalState.G.getBannerSetting();
        try {

            for (BannerGroup bannerGroup : bannerGroups) {
                for (BannerItem bannerItem : bannerGroup.getBanner_items()) {
                    // Items with an empty image path are skipped, so a group holding only such
                    // items adds nothing to the header.
                    if (!bannerItem.getBanner_item_image().isEmpty()) {
                        bannerItems.add(bannerItem);
                    }
                }

            }

        } catch (Exception e) {
            Log.d("rewardcardactivity", e.toString());
        } finally {
            // Case choice, for example: three items with images give the slider with three slides,
            // one item gives a static image whose source id is kept for taps, and none shows the
            // plain store description layout.
            if (!bannerItems.isEmpty()) {
                if (bannerItems.size() == 1) {
                    storeDescImage.setVisibility(View.VISIBLE);
                    storeDescLayout.setVisibility(View.GONE);
                    // The stored image value is a path appended to the uploads base, loaded by
                    // Picasso and fitted to the view's size.
                    Picasso.get().load("https://app-backend.example/Merchant/uploads" + bannerItems.get(0).getBanner_item_image()).fit().into(storeDescImage);
                    promotionSourceId = bannerItems.get(0).getSource_id();
                } else {

                    storeDescSlider.setVisibility(View.VISIBLE);
                    storeDescImage.setVisibility(View.GONE);
                    storeDescLayout.setVisibility(View.GONE);

                    for (final  BannerItem bannerItem : bannerItems) {

                        BaseSliderView textSliderView = new ImageSliderView(this);

                        textSliderView
                                .image("https://app-backend.example/Merchant/uploads" + bannerItem.getBanner_item_image())
                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // Only banners of type "Promotion" with a non-empty source
                                        // id react to a tap. The detail screen is started with
                                        // request code 10, and onActivityResult reloads the reward
                                        // data when it returns.
                                        if (bannerItem.getBanner_type().equals("Promotion") && !bannerItem.getSource_id().isEmpty()) {
                                            Intent intent = new Intent(getApplicationContext(), BusinessPromotionDetailActivity.class);
                                            intent.putExtra("GetPromotionRequest", new NotificationRequest(userProfile.getAuth_key(), userProfile.getContact_id(), null, bannerItem.getSource_id()));
                                            startActivityForResult(intent, 10);
                                        }
                                    }
                                });
                        // The duration is read as seconds and converted to milliseconds, for
                        // example "5" gives 5000. The slider keeps one duration, so the value from
                        // the last item added is the one in effect.
                        storeDescSlider.setDuration(Long.parseLong(bannerItem.getDuration()) * 1000);
                        storeDescSlider.addSlider(textSliderView);
                    }

                }

            } else {
                storeDescSlider.setVisibility(View.GONE);
                storeDescLayout.setVisibility(View.VISIBLE);
                storeDescImage.setVisibility(View.GONE);
            }
        }
        // Runs after storeDescImage is bound above, because bindVendorViews registers this
        // activity as that image's click listener.
        bindVendorViews();

        // Sliding layout
        slidingLayout = (FrameLayout) findViewById(R.id.activity_reward_card_sliding_layout);
        slidingTabs = (SlidingTabLayout) findViewById(R.id.activity_reward_card_sliding_tabs);
        // Spreads the tabs evenly across the strip. Theme codes 3 and 4 get a red indicator and 5
        // an orange one; any other theme keeps the default colorizer.
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setCustomTabView(R.layout.tab_reward_store_and_card,R.id.tab_reward_store_and_card_name );
        if(ThemeProvider.themeCode == 3 || ThemeProvider.themeCode == 4){
            slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return ContextCompat.getColor(getInstance(), R.color.freshslice_red);
                }
            });
        }else if(ThemeProvider.themeCode == 5){
            slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return ContextCompat.getColor(getInstance(), R.color.nty_clothing_orange);
                }
            });
        }


        viewPager = (ViewPager) findViewById(R.id.activity_reward_card_view_pager);
        // Lets onPageSelected track selectedPage and dim the favorite and share buttons away from
        // page 0.
        viewPager.addOnPageChangeListener(this);

        // Scroll layout
        merchantWebsiteLayout = (LinearLayout) findViewById(R.id.activity_reward_card_merchant_website_scroll_layout);
        // Binds the web view that the scroll button later fills with the merchant store page.
        setupWebView();
        LinearLayout companyGeneralInfoLayout = (LinearLayout) findViewById(R.id.activity_reward_card_bottom_tab);
        // Buttons are bound last; each one routes to onClick by view id.
        bindActionButtons();

    }

    /**
     * Binds the header views. The name and address views report layout changes to onLayoutChange,
     * and the phone view opens the dialer on tap. For variants 1 to 3 order-online is hidden and
     * brand interest made invisible (it keeps its space); showRewardData later sets order-online
     * again from the contact's store URL.
     */
    private void bindVendorViews() {
        rewardLogoImage = (ImageView) findViewById(R.id.activity_reward_card_reward_logo_image);

        vendorNameView = (TextView) findViewById(R.id.activity_reward_card_vendor_name);
        vendorNameView.addOnLayoutChangeListener(this);
        addressView = (TextView) findViewById(R.id.activity_reward_card_address);
        addressView.addOnLayoutChangeListener(this);
        phoneView = (TextView) findViewById(R.id.activity_reward_card_phone_no);
        phoneView.setOnClickListener(this);

        orderOnlineButton = (Button) findViewById(R.id.activity_reward_card_store_order_online_button);
        orderOnlineButton.setOnClickListener(this);
        mapButton = (Button) findViewById(R.id.activity_reward_card_map_button);
        mapButton.setOnClickListener(this);

        brandInterestButton = (ImageView) findViewById(R.id.activity_reward_card_brand_interest_button);
        brandInterestButton.setOnClickListener(this);

        storeDescImage.setOnClickListener(this);
        if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
            orderOnlineButton.setVisibility(View.GONE);
            brandInterestButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Binds the bottom action buttons to onClick. Variants 1 to 3 show the location button and
     * hide favorite, so on those builds the favorite toggle can't be reached.
     */
    private void bindActionButtons() {
        refreshButton = (Button) findViewById(R.id.activity_reward_card_refresh_button);
        refreshButton.setOnClickListener(this);
        favoriteButton = (Button) findViewById(R.id.activity_reward_card_favorite_button);
        favoriteButton.setOnClickListener(this);
        locationTabButton = (Button) findViewById(R.id.activity_reward_card_location_tab_button);
        locationTabButton.setOnClickListener(this);
        scrollButton = (Button) findViewById(R.id.activity_reward_card_scroll_button);
        scrollButton.setOnClickListener(this);
        historyButton = (Button) findViewById(R.id.activity_reward_card_history_button);
        historyButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.activity_reward_card_share_button);
        shareButton.setOnClickListener(this);

        if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
            locationTabButton.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.GONE);
        }

    }

    private void setupWebView() {
        vendorWebView = (WebView) findViewById(R.id.common_reward_card_vendor_website);
        final ProgressBar loadingProgress = (ProgressBar) findViewById(R.id.common_reward_card_vendor_website_progressbar);

    }

    /**
     * Chooses the request from the case-insensitive "ServiceCase" extra and builds a new presenter
     * for it each time; the result arrives in the matching success or error callback. It is called
     * from onCreate, refresh, the retry buttons, some activity results and onRewardCardJoined.
     * Without a network it shows the no-network layout instead of loading.
     */
    private void loadRewardData() {
        if (networkChecker.isNetworkAvailable()) {


            if (getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard")) {
                if (getIntent().getStringExtra("notification_id") != null) {
                    notificationId = getIntent().getStringExtra("notification_id");
                }
                int rewardPosition = getIntent().getIntExtra("reward_position", -1);

                rewardCardRequester = new RewardCardPresenter(this);
                // The card id extra is read as a Serializable and cast to String, together with
                // the optional notification id.
                rewardCardRequester.request(new AuthRewardNotificationRequest(userProfile.getAuth_key(), (String) getIntent().getSerializableExtra("reward_card_id"), notificationId));
            } else if (getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("LastTransaction")) {
                // The first pass shows the program passed in "rpgsData" directly; every later pass
                // picks its card by program type and requests fresh data by card id.
                if (firstTransactionLoad) {
                    LoyaltyProgram rewardCardData = (LoyaltyProgram) getIntent().getSerializableExtra("rpgsData");
                    showRewardData(rewardCardData);
                    firstTransactionLoad = false;
                } else {
                    rewardCardRequester = new RewardCardPresenter(this);
                    LoyaltyProgram rewardCardData = (LoyaltyProgram) getIntent().getSerializableExtra("rpgsData");
                    // Same program-type mapping as showRewardData: "RPRP" takes the point card,
                    // "RPPC" the punch card, and any other type the visit card.
                    if(rewardCardData.getProgram_type().equalsIgnoreCase("RPRP")) {
                        rewardCard = rewardCardData.getPoint_card();
                    } else if (rewardCardData.getProgram_type().equalsIgnoreCase("RPPC")){
                        rewardCard = rewardCardData.getPunch_card();
                    }else{
                        rewardCard = rewardCardData.getVisit_card();
                    }
                    rewardCardRequester.request(new AuthRewardNotificationRequest(userProfile.getAuth_key(), rewardCard.getReward_card_id(), notificationId));
                }
            } else if (getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCardForStoreCustomer")) {
                if (getIntent().getStringExtra("notification_id") != null) {
                    notificationId = getIntent().getStringExtra("notification_id");
                }
                storeCustomerRequester = new RewardCardForStoreCustomerPresenter(this);
                // Store-customer requests carry the contact, the "store_id" extra and the optional
                // notification id.
                storeCustomerRequester.postDataForRewardCardForStoreCustomer(new NotificationStoreRequest(userProfile.getAuth_key(), userProfile.getContact_id(), (getIntent().getStringExtra("store_id")), notificationId));
            } else if (getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardForMerchant")) {
                merchantRequester = new RewardForMerchantPresenter(this);
                // Merchant requests are keyed by the "store_id" extra and reach
                // onRewardForMerchantSuccess.
                merchantRequester.request(new AuthStoreRequest(userProfile.getAuth_key(), userProfile.getContact_id(), getIntent().getStringExtra("store_id")));
            } else if (getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("CurrentTransaction")) {
                currentTransactionRequester = new CurrentTransactionPresenter(this);
                // Needs only the user's auth key and contact id; the result reaches
                // onCurrentTransactionSuccess.
                currentTransactionRequester.currentTransaction(new AuthRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else {
                if (rewardStore != null && Boolean.parseBoolean(rewardStore.getSpecial())) {
                    // special stores currently load like any other store
                }
                // Any other or missing ServiceCase loads by the store id of the "rewardStore"
                // extra read in onCreate, so that extra is needed in this case.
                merchantRequester = new RewardForMerchantPresenter(this);
                merchantRequester.request(new AuthStoreRequest(userProfile.getAuth_key(), userProfile.getContact_id(), rewardStore.getStore_id()));
            }

        } else {
            // Shows the no-network layout and hides the spinner; its retry image and button call
            // loadRewardData again.
            Toast.makeText(this, this.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the store search around currentLocation, so it may only run once a fix has been
     * stored. The search type is "RPSC" and the radius string is passed as is. Request code 1
     * brings the result back to onActivityResult.
     */
    private void openStoreSearch() {
        Intent intent = new Intent(this, RewardStoreMapAndListActivity.class);
        SearchRewardStoreRequest searchRewardStoreRequest = new SearchRewardStoreRequest("", "RPSC", null, null, "80.46720000000001", userProfile.getContact_id(), null, "", null, null, "", "" + currentLocation.getLatitude(), "" + currentLocation.getLongitude(),false);
        intent.putExtra("searchRewardStoreRequest",searchRewardStoreRequest);
        startActivityForResult(intent, 1);


    }

    /**
     * is_favorite is a string; Boolean.parseBoolean gives true only for "true" in any case and
     * false for null or anything else, which picks the outlined or highlighted heart.
     */
    private void updateFavoriteIcon() {
        if (Boolean.parseBoolean(rewardCard.getIs_favorite())) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_white_orange_24dp), null, null);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_white_24dp), null, null);
        }
    }

    /**
     * Fills logo, name, address and phone from rewardCard, vendor and contact, so showRewardData
     * must set all three first. stores_count is parsed as an int: 0 hides order-online, and 1 (or
     * less) picks the contact's preferred address over the card's. The later setText calls then
     * overwrite both fields from the preferred-address rule below.
     */
    private void updateCardInfo() {
        if (rewardCard != null) {
            if (Integer.parseInt(rewardCard.getStores_count()) == 0) {
                addressView.setVisibility(View.VISIBLE);
                orderOnlineButton.setVisibility(View.INVISIBLE);

            } else if (Integer.parseInt(rewardCard.getStores_count()) <= 1) {
                orderOnlineButton.setVisibility(View.INVISIBLE);
                if (!contact.getPreferred_address_block().isEmpty()) {
                    addressView.setText(contact.getPreferred_address_block());
                } else {
                    addressView.setText(rewardCard.getAddress_block());
                }
            }
            // Uses the brand logo when its path is non-empty; otherwise both arms display the
            // vendor logo path.
            if(vendor.getBrand_logo().length() != 0){
                imageLoader.displayImage("https://app-backend.example/Merchant/uploads" + vendor.getBrand_logo(), rewardLogoImage, imageDisplayOptions);
            }else {
                if (vendor.getVendor_logo().length() != 0)
                    imageLoader.displayImage("https://app-backend.example/Merchant/uploads" + vendor.getVendor_logo(), rewardLogoImage, imageDisplayOptions);
                else
                    imageLoader.displayImage("https://app-backend.example/Merchant/uploads" + vendor.getVendor_logo(), rewardLogoImage, imageDisplayOptions);
            }
            vendorNameView.setText(vendor.getBrand_name());
            // A preferred store on the contact wins for address and phone; otherwise the card's
            // address and the vendor's phone are used.
            if(!TextUtils.isEmpty(contact.getPreferred_address_block())) {
                addressView.setText(contact.getPreferred_address_block());
                phoneView.setText(contact.getPreferred_store_phone());
            }
            else {
                addressView.setText(rewardCard.getAddress_block());
                phoneView.setText(vendor.getPhone_no());
            }
            // Merchant lookups take the address from the vendor instead of the card when the
            // contact has no preferred store.
            if(getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardForMerchant")){
                vendorNameView.setText(vendor.getBrand_name());
                if(!TextUtils.isEmpty(contact.getPreferred_address_block())) {
                    addressView.setText(contact.getPreferred_address_block());
                    phoneView.setText(contact.getPreferred_store_phone());
                }
                else {
                    addressView.setText(vendor.getAddress_block());
                    phoneView.setText(vendor.getPhone_no());
                }
            }

        } else {
            // With no card, the header is built from vendor and contact alone, and order-online
            // and map are hidden because both act on a card or store.
            imageLoader.displayImage("https://app-backend.example/Merchant/uploads" + vendor.getBrand_logo(), rewardLogoImage, imageDisplayOptions);
            vendorNameView.setText(vendor.getBrand_name());
            if(!TextUtils.isEmpty(contact.getPreferred_address_block())) {
                addressView.setText(contact.getPreferred_address_block());
                phoneView.setText(contact.getPreferred_store_phone());
            }
            else {
                addressView.setText(vendor.getAddress_block());
                phoneView.setText(vendor.getPhone_no());
            }
            orderOnlineButton.setVisibility(View.INVISIBLE);
            mapButton.setVisibility(View.INVISIBLE);
        }
        // Runs after the texts change so the phone row is made visible.
        setPhoneVisible(contentOffset);
    }

    /**
     * Shown by requestLocation when location services are off. "No" opens the store search without
     * coordinates (null latitude and longitude), and "Yes" opens the system location settings with
     * request code 1000, whose result makes onActivityResult retry requestLocation.
     */
    public void buildAlertMessageNoGps() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("GPS Alert")
                .setMessage("Do you wish to enable GPS?").create();
        alertDialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, "No", new android.content.DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                Intent intent = new Intent(RewardCardActivity.this, RewardStoreMapAndListActivity.class);
                SearchRewardStoreRequest searchRewardStoreRequest = new SearchRewardStoreRequest("", "RPSC", null, null, "80.46720000000001", userProfile.getContact_id(), null, "", null, null, "", null, null,false);
                intent.putExtra("searchRewardStoreRequest",searchRewardStoreRequest);
                startActivityForResult(intent, 1);
            }
        });
        alertDialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, "Yes", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final  int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1000);


            }
        });
        alertDialog.show();

    }

    /**
     * Every listed request type dismisses the same shared dialog, and types not listed are
     * ignored. The null check covers load requests made during the initial load, when showProgress
     * created no dialog.
     */
    @Override
    public void dismissProgress(RequestType type) {
        switch (type) {
            case CURRENT_TRANSACTION:
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case REWARD_CARD:
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case REWARD_CARD_FOR_STORE:
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case REWARD_FOR_MERCHANT:
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case REWARD_CARD_FOR_STORE_CUSTOMER:
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case ADD_TO_WALLET:
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case SET_FAV_REWARD:
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Request code 1 is shared by the store search, map, history and no-GPS search screens, so the
     * result code picks the action; code 10 is the promotion detail screen and 1000 the location
     * settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("result+ request==", resultCode + " " + requestCode + " " + data);
        if (requestCode == 1) {
            Log.e("RewardCard", "onActivityResult");
            // The gift card tab started ManageCardsActivity through this activity, so the card it
            // returns is handed on to that tab here; other request-code-1 results carry no card.
            if (giftCardModule != null && data != null && data.hasExtra("gift_card")) {
                giftCardModule.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Result code 2 opens drawer item 8 and 3 opens item 1; 5 reloads only while page 3 is
        // showing, and 10 always reloads, each reload restarting the line count at 0.
        if(1 == requestCode){
            if(2 == resultCode){
                super.selectItem(8);
            }

            if(5 == resultCode && selectedPage == 3){
                loadRewardData();
                contentOffset = 0;
            }
            if(resultCode == 10){
                loadRewardData();
                contentOffset = 0;
            }
            if (resultCode == 3) {
                Log.e("RewardCardActivity", "my badge id ");
                super.selectItem(1);
            }

        }

        // Returning from a promotion detail always reloads, since that screen may have changed the
        // program's data.
        if (requestCode == 10) {
            loadRewardData();
        }
        // Checks location again after the user returns from the location settings.
        if(requestCode == 1000){
            requestLocation();
        }
    }

    /**
     * While the website is expanded, back collapses it and restores the header and tabs the same
     * way the scroll button does, instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (merchantWebsiteLayout.getVisibility() == View.VISIBLE) {
            scrollButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.down_white_border), null, null);
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                if (!bannerItems.isEmpty()) {
                    storeDescLayout.setVisibility(View.GONE);

                    if (bannerItems.size() == 1) {
                        storeDescImage.setVisibility(View.VISIBLE);
                        storeDescSlider.setVisibility(View.GONE);
                    } else {
                        storeDescSlider.setVisibility(View.VISIBLE);
                        storeDescImage.setVisibility(View.GONE);
                    }

                } else {
                    storeDescLayout.setVisibility(View.VISIBLE);
                    storeDescSlider.setVisibility(View.GONE);
                    storeDescImage.setVisibility(View.GONE);
                }
            } else {
                storeDescLayout.setVisibility(View.VISIBLE);
            }


            slidingLayout.setVisibility(View.VISIBLE);
            slidingTabs.setVisibility(View.VISIBLE);
            merchantWebsiteLayout.setVisibility(View.GONE);
            scrollExpanded = false;
        } else {
            if (getIntent().getStringExtra("ServiceCase") != null && !getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard")  ) {

            } else if(getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("LastTransaction")) {

            }

            // A store-customer screen opened from a notification first starts MainActivity in a
            // fresh task, so leaving it lands on the main screen; super.onBackPressed then
            // finishes this one.
            if (getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCardForStoreCustomer")) {
                if (getIntent().getBooleanExtra("Notification",false)) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }

            super.onBackPressed();
        }
    }

    /**
     * Dispatches every bound button and view by id; most actions use the card, vendor or contact
     * from the last load.
     */
    @Override
    public void onClick(View view) {

        switch(view.getId()) {

            case R.id.activity_reward_card_store_desc_layout_image:
                // promotionSourceId is only set when exactly one banner is shown, so with a slider
                // or no banners this tap does nothing.
                if(!TextUtils.isEmpty(promotionSourceId)) {
                    Intent bizPromotion = new Intent(getApplicationContext(), BusinessPromotionDetailActivity.class);
                    bizPromotion.putExtra("GetPromotionRequest",new NotificationRequest(userProfile.getAuth_key(),userProfile.getContact_id(),null,promotionSourceId));
                    startActivityForResult(bizPromotion, 10);
                }
                break;

            case R.id.activity_reward_card_favorite_button:
                // Works only on the first tab and only for a joined card (id not "0"). It sends
                // the opposite of the current favorite flag, and onSetFavRewardSuccess flips the
                // local flag once the request succeeds.
                if (viewPager.getCurrentItem() == 0) {
                    if (rewardCard != null) {
                        if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                            if (Boolean.parseBoolean(rewardCard.getIs_favorite())) {
                                favoriteRequester.request(new SetFavRewardRequest(userProfile.getAuth_key(), userProfile.getContact_id(), "false", rewardCard.getReward_program_id()));

                            } else {
                                favoriteRequester.request(new SetFavRewardRequest(userProfile.getAuth_key(), userProfile.getContact_id(), "true", rewardCard.getReward_program_id()));

                            }
                        }else{
                            Toast.makeText(this, "Please join the program to use this feature",Toast.LENGTH_SHORT).show();
                        }
                    } else{
                        Toast.makeText(this, "No Reward Card to add in favorite", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Reloading recomputes the header text, so the line count restarts at 0.
            case R.id.activity_reward_card_refresh_button:
                loadRewardData();
                contentOffset = 0;
                break;
            case R.id.activity_reward_card_location_tab_button:
                // Without a stored fix, requestLocation checks GPS and permissions and opens the
                // search on the first fix; with one, the search opens at once.
                if (currentLocation == null) {
                    requestLocation();
                } else {

                    Log.v("second", "second");
                    openStoreSearch();
                }
                break;
            case R.id.activity_reward_card_scroll_button:
                // Expanding hides the header and tabs and shows the website layout. The page URL
                // ends in a store id: the "store_id" extra for merchant lookups, otherwise the
                // card's store id, or the rewardStore id when no card is loaded. Variants 1 to 3
                // prefer the contact's preferred store id.
                if (!scrollExpanded) {
                    scrollButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.up_white_border), null, null);
                    merchantWebsiteLayout.setVisibility(View.VISIBLE);

                    if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                        storeDescSlider.setVisibility(View.GONE);
                        storeDescImage.setVisibility(View.GONE);
                        storeDescLayout.setVisibility(View.GONE);
                    } else {
                        storeDescLayout.setVisibility(View.GONE);
                    }

                    slidingLayout.setVisibility(View.GONE);
                    slidingTabs.setVisibility(View.GONE);

                    if (!webViewLoaded) {
                        if (rewardCard != null) {
                            if(getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardForMerchant")){
                                vendorWebView.setWebViewClient(new ActivityWebViewClient(this, vendorWebView, "https://app-backend.example/Merchant/reward/merchantStoredetail/" + getIntent().getStringExtra("store_id"), this));
                            }else {
                                String storeId = rewardCard.getStore_id();
                                if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                                    if (!TextUtils.isEmpty(contact.getPreferred_store_id())) {
                                        storeId = contact.getPreferred_store_id();
                                    }
                                }

                                vendorWebView.setWebViewClient(new ActivityWebViewClient(this, vendorWebView, "https://app-backend.example/Merchant/reward/merchantStoredetail/" + storeId, this));
                            }
                        } else {
                            String storeId = rewardStore.getStore_id();
                            if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
                                if (!TextUtils.isEmpty(contact.getPreferred_store_id())) {
                                    storeId = contact.getPreferred_store_id();
                                }
                            }
                            vendorWebView.setWebViewClient(new ActivityWebViewClient(this, vendorWebView, "https://app-backend.example/Merchant/reward/merchantStoredetail/" + storeId, this));
                        }
                    }

                    scrollExpanded = true;
                } else {
                    // Collapsing restores the header by banner count for variants 1 to 3 and the
                    // plain description layout for the others, then shows the tabs again.
                    scrollButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.down_white_border), null, null);
                    if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                        if (!bannerItems.isEmpty()) {
                            storeDescLayout.setVisibility(View.GONE);

                            if (bannerItems.size() == 1) {
                                storeDescImage.setVisibility(View.VISIBLE);
                                storeDescSlider.setVisibility(View.GONE);
                            } else {
                                storeDescSlider.setVisibility(View.VISIBLE);
                                storeDescImage.setVisibility(View.GONE);
                            }

                        } else {
                            storeDescSlider.setVisibility(View.GONE);
                            storeDescImage.setVisibility(View.GONE);
                            storeDescLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        storeDescLayout.setVisibility(View.VISIBLE);
                    }
                    slidingLayout.setVisibility(View.VISIBLE);
                    slidingTabs.setVisibility(View.VISIBLE);
                    merchantWebsiteLayout.setVisibility(View.GONE);
                    scrollExpanded = false;
                }
                break;
            case R.id.activity_reward_card_map_button:
                // Passes the preferred store and the card's program id, and for variants 1 to 3
                // asks the list screen to open with the map showing. It reads rewardCard, which
                // showRewardData leaves null when the program has no matching card. Request code 1
                // routes the result back to onActivityResult.
                Intent otherStoreMapAndListIntent = new Intent(this, OtherStoreMapAndListActivity.class);
                otherStoreMapAndListIntent.putExtra("store_id", contact.getPreferred_store_id());
                otherStoreMapAndListIntent.putExtra("reward_program_id", rewardCard.getReward_program_id());

                if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
                    otherStoreMapAndListIntent.putExtra("open", "1");
                    otherStoreMapAndListIntent.putExtra("click_map_button_status",true);
                }

                otherStoreMapAndListIntent.putExtra("page", 0);
                super.startActivityForResult(otherStoreMapAndListIntent, 1);
                break;
            case R.id.activity_reward_card_store_order_online_button:
                    // The stored URL must be non-empty, contain "http" and match Patterns.WEB_URL.
                    // For example, a bare domain without a scheme fails and only a toast appears.
                    if (contact.getOnline_store_url().length() > 0) {
                        if (contact.getOnline_store_url().contains("http") && Patterns.WEB_URL.matcher(contact.getOnline_store_url()).matches()) {
                            Intent orderOnlineIntent = new Intent(this, OrderOnlineActivity.class);
                            orderOnlineIntent.putExtra("OrderOnline", contact.getOnline_store_url());
                            startActivity(orderOnlineIntent);
                        }else{
                            Toast.makeText(this, "Could not load the URL", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Could not load the URL", Toast.LENGTH_SHORT).show();
                    }

                break;
            case R.id.activity_reward_card_brand_interest_button:
                // Passes the vendor's brand name and id to the interest screen.
                Intent i = new Intent(this, BrandInterestActivity.class);
                i.putExtra("brand_name", vendor.getBrand_name());
                i.putExtra("brand_id", vendor.getBrand_id());
                startActivity(i);
                break;
            case R.id.activity_reward_card_share_button:
                // Sharing needs the first tab, a joined card and a share message already delivered
                // to onGetSocialMediaShareMessageSuccess; until that callback arrives a wait toast
                // is shown.
                if(selectedPage==0) {
                    if (rewardCard != null) {
                        if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                            if (socialShareMessage != null) {
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                                    String shareBody = "";
                                    // Each of these three conditions holds for any non-null value,
                                    // an empty string included. For example, an empty message with
                                    // a URL gives the text "\n" plus the URL.
                                    if (!TextUtils.isEmpty(socialShareMessage.getMessage()) || socialShareMessage.getMessage() != null) {
                                        shareBody = socialShareMessage.getMessage();
                                    }
                                    if (!TextUtils.isEmpty(socialShareMessage.getShare_url()) || socialShareMessage.getShare_url() != null) {
                                        shareBody = shareBody + "\n" + socialShareMessage.getShare_url();
                                    }
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    if (!TextUtils.isEmpty(socialShareMessage.getImage()) || socialShareMessage.getImage() != null) {
                                        // The image goes in as a file URI only after the
                                        // background download has set shareImagePath; before that,
                                        // only text is shared.
                                        if(!TextUtils.isEmpty(shareImagePath)) {

                                            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareImagePath)));
                                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        }

                                    }

                                }
                                else {
                                    // For other variants the URL goes in as HTML text and the
                                    // image as a URL string with type image/jpeg. The EXTRA_TEXT
                                    // put at the end replaces the first one, so the text sent is
                                    // the message followed by the fixed signature.
                                    if (!TextUtils.isEmpty(socialShareMessage.getMessage())) {
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, socialShareMessage.getMessage());
                                    }
                                    if (!TextUtils.isEmpty(socialShareMessage.getShare_url())) {
                                        sharingIntent.putExtra(Intent.EXTRA_HTML_TEXT, socialShareMessage.getShare_url());
                                    }
                                    if (!TextUtils.isEmpty(socialShareMessage.getImage())) {
                                        sharingIntent.putExtra(Intent.EXTRA_STREAM, "https://app-backend.example/Merchant/uploads" + socialShareMessage.getImage());
                                        sharingIntent.setType("image/jpeg");
                                    }
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(socialShareMessage.getMessage()) ? "" : socialShareMessage.getMessage()) + "\n\n\nBest Regards,\nExample Store");
                                }
                                Intent chooserIntent = Intent.createChooser(sharingIntent, "send");
                                startActivity(chooserIntent);
                            } else {
                                Toast.makeText(this, "Please wait...\nloading share message", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            case R.id.activity_reward_card_history_button:
                // The label depends on the card's runtime class. Visit and point cards send
                // "Redeemed Points:" with their points, and any other card is cast to
                // PunchRewardCard for "Redeemed Cards:". With no card loaded, history opens with
                // card id "0" and the vendor id.
                if (rewardCard != null) {
                    if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {

                        Intent historyIntent = new Intent(this, HistoryActivity.class);

                        if(rewardCard instanceof VisitRewardCard)
                            historyIntent.putExtra("redeemed_count", "Redeemed Points:"+((VisitRewardCard)rewardCard).getRedeemed_points());
                        else if(rewardCard instanceof RewardPoints) {

                            historyIntent.putExtra("redeemed_count", "Redeemed Points:" + ((RewardPoints) rewardCard).getRedeemed_points());
                            Log.d("redeem_points",((RewardPoints) rewardCard).getRedeemed_points());
                        }
                        else
                            historyIntent.putExtra("redeemed_count", "Redeemed Cards:"+((PunchRewardCard)rewardCard).getRedeemed_card());
                        historyIntent.putExtra("service", "history");
                        historyIntent.putExtra("reward_card_id", rewardCard.getReward_card_id());
                        historyIntent.putExtra("vendor_id", vendor.getVendor_id());
                        historyIntent.putExtra("filter_by", "");
                        super.startActivityForResult(historyIntent, 1);
                    } else {
                        Toast.makeText(this, "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent historyIntent = new Intent(this, HistoryActivity.class);
                    historyIntent.putExtra("reward_card_id", "0");
                    historyIntent.putExtra("vendor_id", vendor.getVendor_id());
                    super.startActivityForResult(historyIntent, 1);
                }
                break;
            case R.id.activity_reward_card_phone_no:
                // ACTION_DIAL only fills the dialer with the shown number; the user still has to
                // place the call.
                if (phoneView.getText().toString() != null) {
                    String uri = "tel:" + phoneView.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }

                break;
            // The retry buttons hide their error layout and show the spinner again before
            // reloading.
            case R.id.common_connection_issue_layout_retry_button:
                connectionIssueLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                loadRewardData();
                break;
            case R.id.common_no_network_layout_retry_image:
            case R.id.common_no_network_layout_retry_button:
                noNetworkLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                loadRewardData();
                break;
            default:
                break;
        }
    }
    /**
     * Order matters: set the content view, read the user profile and extras, set applicationId,
     * then bind views through setupStoreBanners, create presenters, and only then call
     * loadRewardData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API levels above 18 the thread policy is set to permitAll, so StrictMode adds no
        // penalty for main-thread disk or network access, and the VM policy is replaced with an
        // empty one.
        if(Build.VERSION.SDK_INT > 18) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .build());

        }

        setContentView(R.layout.activity_reward_card);

        Gson gson = new Gson();

        // The stored user info JSON supplies the auth key and contact id that every request here
        // sends.
        userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        networkChecker = new NetworkChecker(this);
        rewardStore = (RewardStore) getIntent().getSerializableExtra("rewardStore");
        locationHelper = new LocationTracker(this);

        ImageLoaderConfiguration loaderConfig;
        // The shared ImageLoader is destroyed if already initialised and initialised again with
        // the default configuration each time this screen is created.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        builder.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO).build();
        loaderConfig = ImageLoaderConfiguration.createDefault(this);
        imageLoader.init(loaderConfig);


        AppContext appContext = new AppContext(this);

         applicationId = appContext.getApplicationId();

        Toolbar toolbar = null;

        // Each variant picks its toolbar and a display option set that caches in memory and on
        // disk and shows its own logo while loading. Any other id leaves imageDisplayOptions null.
        switch (applicationId) {
            case 1:
                toolbar = (Toolbar) super.findViewById(R.id.toolbar_device_pitstop_toolbar);
                DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
                imageOptionsBuilder.cacheInMemory(true);
                imageOptionsBuilder.showImageOnLoading(R.drawable.small_logo_device_pitstop);
                imageOptionsBuilder.cacheOnDisk(true);
                imageDisplayOptions = imageOptionsBuilder.build();
                break;
            case 2:
                toolbar = (Toolbar) super.findViewById(R.id.toolbar_freshslice_toolbar);
                DisplayImageOptions.Builder freshImageOptionsBuilder = new DisplayImageOptions.Builder();
                freshImageOptionsBuilder.cacheInMemory(true);
                freshImageOptionsBuilder.showImageOnLoading(R.drawable.small_logo);
                freshImageOptionsBuilder.cacheOnDisk(true);
                imageDisplayOptions = freshImageOptionsBuilder.build();
                break;

            case 3:
                toolbar = (Toolbar) super.findViewById(R.id.toolbar_freshslice_toolbar);
                DisplayImageOptions.Builder ntyImageOptionsBuilder = new DisplayImageOptions.Builder();
                ntyImageOptionsBuilder.cacheInMemory(true);
                ntyImageOptionsBuilder.showImageOnLoading(R.drawable.nty_clothing_small_logo);
                ntyImageOptionsBuilder.cacheOnDisk(true);
                imageDisplayOptions = ntyImageOptionsBuilder.build();
                break;

        }
        // A "PreLoginActivity" broadcast finishes this screen; the receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PreLoginActivity");
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        registerReceiver(finishReceiver, filter);



        //Binding with screen ui
        storeBodyLayout = (LinearLayout) findViewById(R.id.activity_reward_card_store_body_layout);
        // Needs applicationId from above, since the binding code hides and shows controls by
        // variant.
        setupStoreBanners();
        progressLayout = (LinearLayout) findViewById(R.id.activity_reward_card_progress_layout);
        AVLoadingIndicatorView progress = (AVLoadingIndicatorView) findViewById(R.id.common_loading_progressbar);
        // Variant 1 swaps the inline loading indicator style to match the dialog that
        // showLoadingIndicator builds.
        if(applicationId == 1)
            progress.setIndicator("LineScaleIndicator");
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_reward_card_no_network_layout);
        noNetworkRetryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);
        noNetworkRetryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_reward_card_connection_issue_layout);
        connectionRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionRetryButton.setOnClickListener(this);
        // The favorite presenter is created once and reused by every favorite toggle.
        favoriteRequester = new SetFavRewardPresenterImpl(this);
        final ShareMessagePresenter socialMediaShare = new ShareMessagePresenter(this);
        rewardCardLoader = new SocialMediaShareMessagePresenter(this);


        // The first request goes out only after every view and presenter exists, since its
        // callbacks use them.
        loadRewardData();
       Log.d("width+height",storeDescLayout.getWidth()+" "+storeDescLayout.getHeight());
    }
    /**
     * Variants 1 to 3 store the vendor's name, id and logo in GlobalState and keep the returned
     * contact; every variant then shows the program.
     */
    @Override
    public void onCurrentTransactionSuccess(LoyaltyProgram loyaltyProgram) {

        if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
            GlobalState.G.setVendorName(loyaltyProgram.getVendor().getVendor_name(),true);
            GlobalState.G.setVendorId(loyaltyProgram.getVendor().getVendor_id(),true);
            GlobalState.G.setVendorLogo(loyaltyProgram.getVendor().getVendor_logo(),true);
            contact = loyaltyProgram.getContact();
            Log.d("contact===",contact.toString());
        }
        showRewardData(loyaltyProgram);
    }

    /**
     * Stops location tracking, unregisters the finish receiver and tells the presenter of the
     * active case the screen is going away. "LastTransaction" passes the outer check but notifies
     * nothing, as only the RewardCard case has its presenter notified there.
     */
    @Override
    public void onDestroy() {
        if (locationHelper != null) {
            locationHelper.removeLocation();
        }

        unregisterReceiver(finishReceiver);
        if (getIntent().getStringExtra("ServiceCase") != null && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard") || getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("LastTransaction"))) {
            if (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard")) {
                if (rewardCardRequester != null) {
                    rewardCardRequester.onScreenPause();
                }
            }
        } else if (getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCardForStoreCustomer")) {
            if (storeCustomerRequester != null) {
                storeCustomerRequester.onScreenPause();
            }
        } else {
            if (currentTransactionScreen != null) {
                currentTransactionScreen.onScreenPause();
            }
        }

        super.onDestroy();
    }

    /**
     * Keeps the message for the share button and then saves its image. Without write permission it
     * asks for it with request code 4, and onRequestPermissionsResult repeats the same download
     * once granted.
     */
    @Override
    public void onGetSocialMediaShareMessageSuccess(ShareMessage shareMessage, ErrorInfo errorInfo) {
        this.socialShareMessage = shareMessage;

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        } else {
            if(socialShareMessage != null){
                if(!TextUtils.isEmpty(socialShareMessage.getImage())) {
                    // Runs on an io thread: creates the saved_images folder, deletes any old
                    // Image_share.png, decodes the image from its URL and writes it as PNG at
                    // quality 100. shareImagePath is set only after a successful write, and a
                    // stream that doesn't decode returns before it is set.
                    Observable.fromCallable(new Callable() {
                        @Override
                        public Object call() {
                            try {
                                File mydir = new File(Environment.getExternalStorageDirectory() + "/saved_images");
                                if (!mydir.exists())
                                    mydir.mkdirs();
                                File fileWithinMyDir = new File(mydir, "Image_share.png"); //Getting a file within the dir.
                                if (fileWithinMyDir.exists()) {
                                    fileWithinMyDir.delete();
                                }
                                FileOutputStream out = new FileOutputStream(fileWithinMyDir);

                                URL url = new URL("https://app-backend.example/Merchant/uploads" + socialShareMessage.getImage());
                                Bitmap decodedBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                if (decodedBitmap == null) {
                                    out.close();
                                    return false;
                                }

                                decodedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                                out.close();
                                shareImagePath = fileWithinMyDir.getAbsolutePath();


                            } catch (IOException e) {

                                // An IOException is only printed, leaving shareImagePath as it
                                // was. The Callable's return value is not observed, as subscribe
                                // is called without handlers.
                                e.printStackTrace();
                            }
                            return false;
                        }

                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                }

            }

        }
    }

    /**
     * A rejected current-transaction request locks the drawer and shows the point card fragment
     * instead; other request types only show the error message.
     */
    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo error) {
        switch (type) {
            case CURRENT_TRANSACTION:
                super.lockDrawer();
                super.showPointCardFragment();
                break;

            default:
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Each layout pass adds the view's current line count, so counts build up across passes. For
     * example, a two-line name and a three-line address give 5 after one pass each. Refresh and
     * reload results reset the total to 0.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch(view.getId()) {
            case R.id.activity_reward_card_vendor_name:
                contentOffset = contentOffset + vendorNameView.getLayout().getLineCount();
                setPhoneVisible(contentOffset);

                break;
            case R.id.activity_reward_card_address:
                contentOffset = contentOffset + addressView.getLayout().getLineCount();
                setPhoneVisible(contentOffset);

                break;
        }
    }

    /**
     * Favorite and share act only on the first tab, so other tabs show favorite at half opacity
     * and share in grey, and page 0 restores both.
     */
    @Override
    public void onPageSelected(int position) {
        selectedPage = position;
        if(position!=0){
            favoriteButton.setAlpha(0.5f);
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_share_grey_24dp, 0, 0);
            shareButton.setTextColor(ContextCompat.getColor(getInstance(), R.color.dark_grey));
        }else{
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_share_white_24dp, 0, 0);
            favoriteButton.setAlpha(1f);
            shareButton.setTextColor(ContextCompat.getColor(getInstance(), R.color.white));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * The QR code item opens drawer item 1 on variants 1 to 3; the item is always passed on to the
     * base class afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_qrcode) {
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                super.selectItem(1);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same cleanup as onDestroy minus the receiver: stops location updates and notifies the active
     * case's presenter.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(locationHelper != null) {
            locationHelper.removeLocation();
        }

        if (getIntent().getStringExtra("ServiceCase") != null && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard") || getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("LastTransaction"))) {
            if (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard")) {
                if (rewardCardRequester != null) {
                    rewardCardRequester.onScreenPause();
                }
            }
        } else if (getIntent().getStringExtra("ServiceCase") != null && getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCardForStoreCustomer")) {
            if (storeCustomerRequester != null) {
                storeCustomerRequester.onScreenPause();
            }
        } else {
            if (currentTransactionScreen != null) {
                currentTransactionScreen.onScreenPause();
            }
        }
    }

    /**
     * Code 3 is the location request from requestLocation: granted retries it, denied opens the
     * store search without coordinates. Code 4 is the storage request from the share message
     * callback and repeats the image download when granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {

                    Intent intent = new Intent(this, RewardStoreMapAndListActivity.class);
                    SearchRewardStoreRequest searchRewardStoreRequest = new SearchRewardStoreRequest("", "RPSC", null, null, "80.46720000000001", userProfile.getContact_id(), null, "", null, null, "", null, null,false);
                    intent.putExtra("searchRewardStoreRequest",searchRewardStoreRequest);
                    startActivityForResult(intent, 1);


                }
                return;
            }
            case 4:

                if (socialShareMessage != null) {
                    // Downloads only if permission was granted and the message has an image path;
                    // the saving steps match those in onGetSocialMediaShareMessageSuccess.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(socialShareMessage.getImage())) {
                        Observable.fromCallable(new Callable() {
                            @Override
                            public Object call() {
                                try {
                                    File mydir = new File(Environment.getExternalStorageDirectory() + "/saved_images");
                                    if (!mydir.exists())
                                        mydir.mkdirs();
                                    File fileWithinMyDir = new File(mydir, "Image_share.png"); //Getting a file within the dir.
                                    if (fileWithinMyDir.exists()) {
                                        fileWithinMyDir.delete();
                                    }
                                    FileOutputStream out = new FileOutputStream(fileWithinMyDir);

                                    URL url = new URL("https://app-backend.example/Merchant/uploads" + socialShareMessage.getImage());
                                    Bitmap decodedBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                    if (decodedBitmap == null) {
                                        out.close();
                                        return false;
                                    }

                                    decodedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                    out.close();
                                    shareImagePath = fileWithinMyDir.getAbsolutePath();

                                } catch (IOException e) {

                                    e.printStackTrace();
                                }
                                return false;
                            }

                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe();
                    }
                }
                return;
            }
        }

    /**
     * Variants 1 to 3 keep the contact and store the vendor name before showing the program.
     */
    @Override
    public void onRewardCardForStoreCustomerSuccess(LoyaltyProgram loyaltyProgram) {
        if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
            this.contact = loyaltyProgram.getContact();
            GlobalState.G.setVendorName(loyaltyProgram.getVendor().getVendor_name(), true);
        }
        showRewardData(loyaltyProgram);
    }

    /**
     * Called after the user joins; reloading fetches the card with its real id, which lifts the
     * "0" join checks in onClick.
     */
    @Override
    public void onRewardCardJoined() {
        loadRewardData();
    }

    /**
     * Variants 1 to 3 keep the contact and store the vendor name and id in GlobalState, then show
     * the program.
     */
    @Override
    public void onRewardCardSuccess(LoyaltyProgram loyaltyProgram) {
        if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
            this.contact = loyaltyProgram.getContact();
            GlobalState.G.setVendorName(loyaltyProgram.getVendor().getVendor_name(),true);
            GlobalState.G.setVendorId(loyaltyProgram.getVendor().getVendor_id(), true);
        }
        showRewardData(loyaltyProgram);
    }

    /**
     * For variants 1 to 3 a merchant program without a point card also sets the base activity's
     * point-card-null flag before showing the program.
     */
    @Override
    public void onRewardForMerchantSuccess(LoyaltyProgram loyaltyProgram) {
        if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
            this.contact = loyaltyProgram.getContact();
            GlobalState.G.setVendorName(loyaltyProgram.getVendor().getVendor_name(), true);
            GlobalState.G.setVendorId(loyaltyProgram.getVendor().getVendor_id(), true);
            if (loyaltyProgram.getPoint_card() == null)
                super.setPointCardNull(true);
        }
        showRewardData(loyaltyProgram);
    }

    /**
     * Dismisses the dialog only after the initial load, as none is created before. Most types swap
     * the spinner for the connection-issue layout, whose retry button reloads;
     * REWARD_CARD_FOR_STORE only toasts. The error message is always toasted afterwards.
     */
    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo error) {
        if (progressDialog!=null && !initialLoad) {
            progressDialog.dismiss();
        }
        switch (type) {
            case CURRENT_TRANSACTION:
                // That exact status text also unlocks the drawer, so the user can still reach the
                // menu; otherwise only the connection-issue layout is shown.
                if(error.getStatus().equals("Please Logout and login again")){
                    progressLayout.setVisibility(View.GONE);
                    connectionIssueLayout.setVisibility(View.VISIBLE);
                    super.unlockDrawer();

                }else{
                    progressLayout.setVisibility(View.GONE);
                    connectionIssueLayout.setVisibility(View.VISIBLE);
                }
                break;
            case REWARD_CARD:
                progressLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case REWARD_CARD_FOR_STORE:

                Toast.makeText(this, "Server/Network Issue", Toast.LENGTH_SHORT).show();
                break;
            case REWARD_CARD_FOR_STORE_CUSTOMER:
                progressLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);

                Toast.makeText(this, "Server/Network Issue", Toast.LENGTH_SHORT).show();
                break;
            case REWARD_FOR_MERCHANT:
                progressLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
        }
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Flips the local favorite flag from its current value, taking for granted that the request
     * was the toggle sent from onClick, shows the server message and redraws the heart.
     */
    @Override
    public void onSetFavRewardSuccess(String favRewardStatus, ErrorInfo error) {
        if (Boolean.parseBoolean(rewardCard.getIs_favorite())) {
            rewardCard.setIs_favorite("false");
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            rewardCard.setIs_favorite("true");
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        updateFavoriteIcon();
    }

    @Override
    public void onGetShareMessageSuccess(RewardCardInfo message, ErrorInfo error) {

    }

    /**
     * Checks in order: location services (else the GPS dialog), then both fine and coarse
     * permissions (else request code 3), then starts tracking. Only the first fix is used while
     * currentLocation is null: it is stored and the store search opens; later fixes change
     * nothing.
     */
    public void requestLocation() {

        if (locationHelper.statusCheck()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocationTracking(new LocationTracker.LocationCallback() {


                    @Override
                    public void getLastLocation(final Location lastLocation) {
                        if (currentLocation == null) {

                            currentLocation = lastLocation;
                            openStoreSearch();

                        }

                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 3);

            }

        } else {
            buildAlertMessageNoGps();
        }
    }

    /**
     * Tab fragments push card changes here, so favorite, share, history and the map button use the
     * latest card without a reload.
     */
    @Override
    public void rewardCardUpdated(RewardCard rewardCard) {
        this.rewardCard = rewardCard;
    }

    /**
     * Load requests get a dialog only after the initial load, which relies on the inline
     * progressLayout instead. Wallet and favorite requests always get one. Each call makes a new
     * dialog and overwrites the reference.
     */
    @Override
    public void showProgress(RequestType type) {
        switch (type) {
            case CURRENT_TRANSACTION:
                if (!initialLoad) {
                    progressDialog = new LoadingDialog(this);
                    progressDialog.show();
                    showLoadingIndicator();
                }
                break;
            case REWARD_CARD:
                if (!initialLoad) {
                    progressDialog = new LoadingDialog(this);
                    progressDialog.show();
                    showLoadingIndicator();
                }
                break;
            case REWARD_CARD_FOR_STORE:
                if (!initialLoad) {
                    progressDialog = new LoadingDialog(this);
                    progressDialog.show();
                    showLoadingIndicator();
                }
                break;
            case REWARD_FOR_MERCHANT:
                if (!initialLoad) {
                    progressDialog = new LoadingDialog(this);
                    progressDialog.show();
                    showLoadingIndicator();
                }
                break;
            case REWARD_CARD_FOR_STORE_CUSTOMER:
                if (!initialLoad) {
                    progressDialog = new LoadingDialog(this);
                    progressDialog.show();
                    showLoadingIndicator();
                }
                break;
            case ADD_TO_WALLET:
                progressDialog = new LoadingDialog(this);
                progressDialog.show();
                showLoadingIndicator();
                break;
            case SET_FAV_REWARD:
                progressDialog = new LoadingDialog(this);
                progressDialog.show();
                showLoadingIndicator();
                break;
        }
    }

    /**
     * The central success path: it picks the card, keeps vendor and contact, fills the header,
     * requests the share message and rebuilds every tab from scratch. It may run many times per
     * screen, after each reload.
     */
    private void showRewardData(LoyaltyProgram rewardCardData) {
        if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
            // Variants 1 to 3 unlock the drawer once data is shown; onInvalidResponse locks it
            // when the current-transaction request fails.
            super.unlockDrawer();
        }

        // Program types: "RPRP" gives the point card, logged through a RewardPoints cast; "RPPC"
        // the punch card; any other the visit card. The chosen getter may return null, leaving
        // rewardCard null.
        if(rewardCardData.getProgram_type().equalsIgnoreCase("RPRP")) {
            rewardCard = rewardCardData.getPoint_card();
            Log.v("rewardcardrprp",((RewardPoints)rewardCard).getReward_promotion_image()+"");
        } else if (rewardCardData.getProgram_type().equalsIgnoreCase("RPPC")){
            rewardCard = rewardCardData.getPunch_card();
        }else{
            rewardCard = rewardCardData.getVisit_card();
        }
        vendor = rewardCardData.getVendor();
        // A program without a contact keeps the previous contact, so on the first load contact
        // must already come from a callback or the program.
        if (rewardCardData.getContact() != null) {
            contact = rewardCardData.getContact();
        }
        // contact is taken from the program when it carries one. This overrides the visibility
        // that bindVendorViews set from the variant.
        if (contact.getOnline_store_url() != null && contact.getOnline_store_url().length() > 0) {
            orderOnlineButton.setVisibility(View.VISIBLE);
        } else {
            orderOnlineButton.setVisibility(View.GONE);
        }

        // Cleared before any further request, so later loads, reloads and favorite toggles show a
        // dialog.
        initialLoad = false;
        storeBodyLayout.setVisibility(View.VISIBLE);

        // Needs rewardCard, vendor and contact already set above.
        updateCardInfo();

        if (rewardCard != null) {
            updateFavoriteIcon();
            // Unjoined cards (id "0") skip the share message request, so socialShareMessage keeps
            // its earlier value.
            if(!rewardCard.getReward_card_id().equalsIgnoreCase("0"))
            rewardCardLoader.request(new ContactAuthRequest(rewardCard.getContact_id(), userProfile.getAuth_key()));
        }

        // Used as the tab content when no module settings are available
        List fallbackFragments = new ArrayList<>();
        // Titles are added in step with the fragments, so position n of each list describes the
        // same tab.
        List tabTitle = new ArrayList<>();
        List fragments;

        // Variants 2, 3 and 1 share one rule: Home first, then candidate modules in map order
        // (reward, promotion, feedback if allowed, gift card if enabled). Each module the server
        // lists by code is added in that order, not in the server's order. Store credit is
        // appended last whenever enabled. For example, server codes MACMTP and MACMTR with credit
        // on give Home, Reward, Promotion, Credit.
        switch(applicationId){
            case 2:
            case 3:
                AppSettings merchantSettings = GlobalState.G.getMerchantSetting();
                List<ClientModule> clientModules = GlobalState.G.getModuleSetting();
                fragments = new ArrayList<>();
                fragments.add(RewardCardHomeFragment.newInstance(rewardCard, vendor));
                tabTitle.add("Home");
                Map<String, Fragment> moduleMap = new LinkedHashMap<>();
                moduleMap.put("MACMTR", RewardAvailableFragment.newInstance(rewardCard));
                moduleMap.put("MACMTP", PromotionOnlyFragment.newInstance(new PromotionListHolder((rewardCardData.getPromotions())),vendor));
                if(GlobalState.G.getMerchantSetting().getAllow_feedback()!= null && GlobalState.G.getMerchantSetting().getAllow_feedback().equalsIgnoreCase("True")) {
                    moduleMap.put("MACMTF", FeedbackFragment.newInstance(rewardCard));
                }
                if(merchantSettings.getUse_gift_card().equalsIgnoreCase("true")){
                    giftCardModule = GiftCardFragment.newInstance(rewardCardData);
                    moduleMap.put("MACMTGC",giftCardModule);
                }
                if(merchantSettings.getAllow_store_credit().equalsIgnoreCase("true")){
                    moduleMap.put("MACMTSC", StoreCreditListFragment.newInstance());
                }

                if (clientModules != null) {
                    // A code listed twice in clientModules adds the same fragment and title twice.
                    // Store credit is left out of this loop and added after it.
                    for (Map.Entry<String, Fragment> map : moduleMap.entrySet()) {
                        for (ClientModule clientModule : clientModules) {
                            if (map.getKey().equalsIgnoreCase(clientModule.getCode()) && !map.getKey().equals("MACMTSC")) {

                                fragments.add(map.getValue());
                                if(map.getKey().equals("MACMTR")){
                                    tabTitle.add("Reward");
                                }
                                if(map.getKey().equals("MACMTP")){
                                    tabTitle.add("Promotion");
                                }
                                if((
                                        GlobalState.G.getMerchantSetting().getAllow_feedback()!=null && GlobalState.G.getMerchantSetting().getAllow_feedback().equalsIgnoreCase("True") )  && map.getKey().equals("MACMTF")){
                                    tabTitle.add("Feedback");
                                }
                                if(map.getKey().equals("MACMTGC") && merchantSettings.getUse_gift_card().equalsIgnoreCase("true")){
                                    tabTitle.add("Gift Card");

                                }
                            }
                        }

                    }
                    if (merchantSettings.getAllow_store_credit().equalsIgnoreCase("true")) {
                        fragments.add(moduleMap.get("MACMTSC"));
                        tabTitle.add("Credit");
                    }
                    fallbackFragments.clear();
                } else {
                    // With no module settings, the adapter gets the empty fallback list while
                    // tabTitle still holds "Home".
                    fragments = fallbackFragments;
                }
                break;
            case 1:


                // Same tab rules as variants 2 and 3, read from the same GlobalState settings.
                AppSettings appSettings = GlobalState.G.getMerchantSetting();
                List<ClientModule> clientModuleList = GlobalState.G.getModuleSetting();
                fragments = new ArrayList<>();
                fragments.add(RewardCardHomeFragment.newInstance(rewardCard, vendor));
                tabTitle.add("Home");
                Map<String, Fragment> moduleList = new LinkedHashMap<>();
                moduleList.put("MACMTR", RewardAvailableFragment.newInstance(rewardCard));
                moduleList.put("MACMTP", PromotionOnlyFragment.newInstance(new PromotionListHolder((rewardCardData.getPromotions())),vendor));

                if(GlobalState.G.getMerchantSetting().getAllow_feedback()!= null && GlobalState.G.getMerchantSetting().getAllow_feedback().equalsIgnoreCase("True")) {
                    moduleList.put("MACMTF", FeedbackFragment.newInstance(rewardCard));
                }
                if(appSettings.getUse_gift_card().equalsIgnoreCase("true")){
                    giftCardModule = GiftCardFragment.newInstance(rewardCardData);
                    moduleList.put("MACMTGC",giftCardModule);
                }
                if(appSettings.getAllow_store_credit().equalsIgnoreCase("true")){
                    moduleList.put("MACMTSC", StoreCreditListFragment.newInstance());
                }



                if (clientModuleList != null) {
                    for (Map.Entry<String, Fragment> module : moduleList.entrySet()) {
                        for (ClientModule clientModule : clientModuleList) {
                            if (module.getKey().equalsIgnoreCase(clientModule.getCode()) && !module.getKey().equals("MACMTSC")) {
                                fragments.add(module.getValue());
                                if(module.getKey().equals("MACMTR")){
                                    tabTitle.add("Reward");
                                }
                                if(module.getKey().equals("MACMTP")){
                                    tabTitle.add("Promotion");
                                }
                                if(
                                        GlobalState.G.getMerchantSetting().getAllow_feedback()!= null && GlobalState.G.getMerchantSetting().getAllow_feedback().equalsIgnoreCase("True") && module.getKey().equals("MACMTF")){
                                    tabTitle.add("Feedback");
                                }
                                if( module.getKey().equals("MACMTGC") && appSettings.getUse_gift_card().equalsIgnoreCase("true")){
                                    tabTitle.add("Gift Card");
                                }
                            }
                        }
                    }
                    // Credit is appended after all server-listed modules, so it is always the last
                    // tab when enabled.
                    if(appSettings.getAllow_store_credit().equalsIgnoreCase("true")){
                        fragments.add(moduleList.get("MACMTSC"));
                        tabTitle.add("Credit");
                    }
                    fallbackFragments.clear();

                } else {
                    fragments = fallbackFragments;
                }


                break;
            default:
            {
                // Other variants have no Home tab and use the card-only fragment for rewards.
                // Feedback and gift card are always candidates, and a module is shown only when
                // the server lists its code and marks it enabled. The gift card fragment is kept
                // in a local here, so giftCardModule is not set by this branch.
                GlobalState gs = GlobalState.G;
                List<ClientModule> clientModuleLis = gs.getModuleSetting();
                fragments = new ArrayList<>();

                GiftCardFragment module7 = GiftCardFragment.newInstance(rewardCardData);

                Map<String, Fragment> moduleLis = new LinkedHashMap<>();
                moduleLis.put("MACMTR", RewardCardOnlyFragment.newInstance(rewardCard,vendor));
                moduleLis.put("MACMTP", PromotionOnlyFragment.newInstance(new PromotionListHolder((rewardCardData.getPromotions())),vendor));
                moduleLis.put("MACMTF", FeedbackFragment.newInstance(rewardCard));
                moduleLis.put("MACMTGC",module7);

                if(gs.getMerchantSetting().getAllow_store_credit().equalsIgnoreCase("true")){
                    moduleLis.put("MACMTSC", StoreCreditFragment.newInstance());
                }

                if (clientModuleLis != null) {
                    for (Map.Entry<String, Fragment> module : moduleLis.entrySet()) {
                        for (ClientModule clientModule : clientModuleLis) {
                            // Besides matching the code case-insensitively, the server entry must
                            // report isEnable() true; store credit again comes after the loop.
                            if (module.getKey().equalsIgnoreCase(clientModule.getCode()) && clientModule.isEnable() && !module.getKey().equals("MACMTSC")) {
                                fragments.add(module.getValue());
                                if(module.getKey().equals("MACMTR")){
                                    tabTitle.add("Reward");
                                }
                                if(module.getKey().equals("MACMTP")){
                                    tabTitle.add("Promotion");
                                }
                                if(module.getKey().equals("MACMTF")){
                                    tabTitle.add("Feedback");
                                }
                                if(module.getKey().equals("MACMTGC")){
                                    tabTitle.add("Gift Card");
                                }
                            }
                        }

                    }
                    // Uses the single-page store credit fragment instead of the list version used
                    // by variants 1 to 3.
                    if(gs.getMerchantSetting().getAllow_store_credit().equalsIgnoreCase("true")){
                        fragments.add(moduleLis.get("MACMTSC"));
                        tabTitle.add("Credit");
                    }
                    fallbackFragments.clear();

                } else {
                    fragments = fallbackFragments;
                }
                break;
            }
        }

        Log.e("fragment size" + fragments.size(), "tab list" + tabTitle.size());
        // A new adapter is built on every load. Keeping 5 offscreen pages on each side holds every
        // tab alive, since the most a variant can build is six pages.
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments, tabTitle);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(5);
        slidingTabs.setViewPager(viewPager);

        // Returns to the tab that was showing before the reload; onPageSelected keeps selectedPage
        // current.
        viewPager.setCurrentItem(selectedPage);
        // If the website was expanded when new data arrived, the header and tabs are restored and
        // the website layout hidden, as in the collapse path.
        if (scrollExpanded) {
            scrollButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.down_white_border), null, null);
            if(applicationId == 1 || applicationId == 2 || applicationId == 3) {
                if (!bannerItems.isEmpty()) {
                    storeDescLayout.setVisibility(View.GONE);

                    if (bannerItems.size() == 1) {
                        storeDescImage.setVisibility(View.VISIBLE);
                        storeDescSlider.setVisibility(View.GONE);
                    } else {
                        storeDescSlider.setVisibility(View.VISIBLE);
                        storeDescImage.setVisibility(View.GONE);
                    }

                } else {
                    storeDescSlider.setVisibility(View.GONE);
                    storeDescImage.setVisibility(View.GONE);
                    storeDescLayout.setVisibility(View.VISIBLE);
                }
            }
            else
                storeDescLayout.setVisibility(View.VISIBLE);

            slidingLayout.setVisibility(View.VISIBLE);
            slidingTabs.setVisibility(View.VISIBLE);
            merchantWebsiteLayout.setVisibility(View.GONE);
            scrollExpanded = false;
        }
    }


    /**
     * Called with the running line count from onLayoutChange and updateCardInfo; it shows the
     * phone row whatever count is passed.
     */
    private void setPhoneVisible(int numberOfLinesOccupied) {

        phoneView.setVisibility(View.VISIBLE);
    }
}

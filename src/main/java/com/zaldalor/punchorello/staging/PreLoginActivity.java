/*
 * Runs the screen shown before sign-in: on first run a four-image intro slider, then a
 * phone-number form and a Facebook button that lead to registration, login, password setup or the
 * home screen. onCreate wires the Facebook callback, fetches merchant settings, builds the slider
 * and its dots, and creates three presenters that report back through the navigate and on-callback
 * methods. A phone entry goes submitPhone, then requestPhoneLogin, then the phone presenter, then
 * onCheckPhoneNoSuccess or onInvalidResponse. A Facebook login goes LoginManager, then
 * onSuccess(LoginResult), then a Graph request, then the social presenter, then navigateToHome.
 * appVariant selects the images, texts, preferences and colours; currentSlide links the page
 * listener to the slider click handlers.
 */
package com.zaldalor.punchorello.staging;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.callback.LoginRequester;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.helper.AuthNavigator;
import com.zaldalor.helper.ClickableViewPager;
import com.zaldalor.punchorello.staging.FCM.model.TokenRequest;
import com.zaldalor.punchorello.staging.FCM.registrar.FirebaseTokenRegistrar;
import com.zaldalor.punchorello.staging.FCM.registrar.TokenRegistrar;
import com.zaldalor.punchorello.staging.FCM.listener.FirebaseTokenListener;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneLoginRequest;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter.PhoneCheckPresenter;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter.PhoneCheckPresenterImpl;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.phonecheck.PhoneCheckView;
import com.zaldalor.punchorello.staging.checkuser.presenter.CheckUserContract;
import com.zaldalor.punchorello.staging.checkuser.presenter.CheckUserPresenter;
import com.zaldalor.punchorello.staging.checkuser.view.CheckUserView;
import com.zaldalor.punchorello.staging.phone.validation.PhoneNumberValidator;
import com.zaldalor.punchorello.staging.prelogin.PreLoginFormInitializer;
import com.zaldalor.punchorello.staging.sociallogin.model.SocialLoginRequest;
import com.zaldalor.punchorello.staging.sociallogin.presenter.SocialLoginContract;
import com.zaldalor.punchorello.staging.sociallogin.presenter.SocialLoginPresenter;
import com.zaldalor.punchorello.staging.sociallogin.view.SocialLoginView;
import com.zaldalor.response.GetMerchantSettingResponse;
import com.wang.avi.AVLoadingIndicatorView;

import app.adapters.BannerPagerAdapter;
import app.presenter.contract2.MerchantListener;
import app.api.presenter.MerchantSettingPresenter;
import app.request2.RequestType;
import app.rewards.model.ClientModule;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PushSetting;
import app.rewards.model.RegistrationRequest;
import app.rewards.model.UserAccount;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.NetworkChecker;
import app.util.PhoneNumberFormatter;
import app.util.PushSettingJsonConverter;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginActivity extends BaseActivity implements CheckUserView,PhoneCheckView,SocialLoginView, View.OnTouchListener,
        FacebookCallback<LoginResult>,View.OnClickListener, LoginRequester, FirebaseTokenListener {

    /**
     * Read from the launching intent's "referral_code" extra and copied into registration
     * requests; it may be null when the extra is absent.
     */
    String referralCode;
    /**
     * Profile restored from GlobalState JSON in onCreate; a non-null value means a session already
     * exists.
     */
    UserProfile userInfo;

    /**
     * Created before super.onCreate and fed every activity result, so LoginManager can deliver
     * onSuccess, onCancel or onError to this activity.
     */
    private CallbackManager callbackManager;
    /**
     * Application id from AppContext. The values 1, 2 and 3 pick images, welcome text,
     * preferences, status bar colour and loader style. Any other value skips those branches and
     * makes submitPhone do nothing.
     */
    private int appVariant;
    /**
     * Filled by the Graph callback and read later by navigateToHome to build a fallback profile
     * picture address.
     */
    private String facebookUserId;

    /**
     * Replaced on every showProgress call, so dismissProgress closes only the most recent dialog.
     */
    private LoadingDialog progressDialog;
    private MerchantListener merchantLoader;
    GlobalState globalState;
    private AutoCompleteTextView emailField;
    /**
     * Sends the device push token to the server from navigateToHome; its results come back to
     * onFirebaseSuccess or onFirebaseFailure.
     */
    private TokenRegistrar pushTokenRegistrar;

    /**
     * Each presenter receives this activity as its view and answers through the navigate, progress
     * and error callbacks below.
     */
    private CheckUserContract loginPresenter;
    private SocialLoginContract socialLoginPresenter;
    private PhoneCheckPresenter phoneLoginPresenter;

    BannerPagerAdapter sliderAdapter;
    LinearLayout sliderDotsLayout;
    /**
     * Written by onPageSelected and read by both slider click handlers; index 3 is the last of the
     * four slides.
     */
    int currentSlide;
    private int dotCount;
    private ImageView[] dots;
    Integer[] sliderImages;
    LinearLayout sliderView,parentLayout,loginMainView;
    ClickableViewPager viewPager;
    TextView welcomeText;
    /**
     * Only the field for the current appVariant is assigned. All three open the same preferences
     * file name, so they share one "firstrun" flag.
     */
    SharedPreferences variantTwoPrefs = null;
    SharedPreferences variantThreePrefs = null;
    SharedPreferences variantOnePrefs = null;

    /**
     * Ignores the request type; the null check covers a call that arrives before any showProgress.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    /**
     * Marks the Facebook login as valid, fills in a missing profile image and stores the profile
     * as JSON. It then waits for the Firebase instance id before registering the token, saving
     * push and module settings and opening MainActivity.
     */
    @Override
    public void navigateToHome(UserProfile userProfile, List<PushSetting> push_settings, List<ClientModule>clientModules) {


        final Gson builder = new Gson();
        GlobalState.G.setValidFacebookLogin(true, 1);
        // An empty image field is replaced by a Graph picture address built from facebookUserId.
        if (userProfile.getProfile_image().equalsIgnoreCase("")) {
            userProfile.setProfile_image("https://graph.facebook.com/" + facebookUserId + "/picture?type=large");
        }
        final String userGsonFormat = builder.toJson(userProfile);
        GlobalState.G.setValidUserInfo(userGsonFormat, 1);

        final Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.putExtra("userInfo", userProfile);
        GlobalState.G.setValidUserInfo(userGsonFormat, 1);
        GlobalState.G.setPushSettingEnabled(true);
        // The token fetch is asynchronous, so everything after it, including the navigation, runs
        // only in the completion callback.
        FirebaseInstanceId.getInstance().getInstanceId().
                addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure it only logs and returns: no token is registered and the user
                        // stays on this screen.
                        if (!task.isSuccessful()) {
                            Log.w("errorFCM", "getInstanceId failed", task.getException());
                            return;
                        }
                        String deviceToken = task.getResult().getToken();
                        GlobalState.G.setDeviceToken(deviceToken, 1);
                        // Arguments are the auth key, contact id, the fresh token and the platform
                        // label "Android".
                        pushTokenRegistrar.registerToken(new TokenRequest
                                (userProfile.getAuth_key(), userProfile.getContact_id(), deviceToken, "Android"));

                        GlobalState.G.setUserPushNotificationSettings
                                (new PushSettingJsonConverter().getPushSettingString(push_settings), 1);
                        GlobalState.G.setModuleSetting(clientModules, true);
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from home
                        // cannot return to this screen.
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homeIntent);
                        finish();
                    }
                });
    }

    /**
     * Builds a request from the typed field text and the server's user id, then opens email login
     * through AuthNavigator.
     */
    @Override
    public void navigateToLogin(UserAccount userAccount) {

        RegistrationRequest request = new RegistrationRequest();
        request.setEmail(emailField.getText().toString());
        request.setUser_id(userAccount.getUser_id());
        AuthNavigator auth = new AuthNavigator(this, request);
        auth.openEmailLogin();

    }

    /**
     * Registration type 1 carries the typed text as the email, plus the referral code from the
     * intent.
     */
    @Override
    public void navigateToRegister() {

            RegistrationRequest request = new RegistrationRequest();
            request.setEmail(emailField.getText().toString());
            request.setRegistration_type(1);
            request.setReferral_code(referralCode);
            AuthNavigator auth = new AuthNavigator(this, request);
            auth.openRegistration();
    }

    /**
     * CHECK_USER builds a type 1 request with the typed email. CHECK_PHONE_NO builds a type 2
     * request with the typed phone, the account's country code and first name, and marks the
     * number as valid. Other request types do nothing.
     */
    @Override
    public void navigateToSetupPassword(RequestType requestType, UserAccount userAccount) {
        switch (requestType) {
            case CHECK_USER:
                RegistrationRequest request = new RegistrationRequest();
                request.setEmail(emailField.getText().toString());
                request.setRegistration_type(1);
                request.setUser_id(userAccount.getUser_id());
                AuthNavigator auth = new AuthNavigator(this, request);
                auth.openSetupPassword();
                break;

            case CHECK_PHONE_NO:
                RegistrationRequest request2 = new RegistrationRequest();
                request2.setCountry_code(userAccount.getCountry_code());
                request2.setFirst_name(userAccount.getFirst_name());
                request2.setPhone_no(emailField.getText().toString());
                request2.setRegistration_type(2);
                request2.setUser_id(userAccount.getUser_id());
                request2.setValid_phone_no(true);
                AuthNavigator auth2 = new AuthNavigator(this, request2);
                auth2.openSetupPassword();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required for the Facebook SDK to finish its login flow and call back this
        // activity.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCancel() {
        // Concatenates the first two entries of the string array into one toast, so the array
        // needs at least two items.
        List<String> permissions = Arrays.asList(getResources().getStringArray(R.array.activity_pre_login_facebook_permission_string_array));
        Toast.makeText(this, permissions.get(0) + permissions.get(1), Toast.LENGTH_SHORT).show();
    }

    /**
     * Exactly one account copies its fields into the request with hasMultiple false. Any other
     * count, empty or several, passes the whole list with hasMultiple true. For example, two
     * accounts sharing one number send a list of 2, and the phone login screen must choose between
     * them.
     */
    @Override
    public void onCheckPhoneNoSuccess(List<UserAccount> accountList) {
        RegistrationRequest request = new RegistrationRequest();
        if(accountList.size()==1){
            request.setCountry_code(accountList.get(0).getCountry_code());
            request.setEmail(accountList.get(0).getEmail());
            request.setFirst_name(accountList.get(0).getFirst_name());
            request.setPhone_no(accountList.get(0).getPhone_no());
            request.setRegistration_type(2);
            request.setUser_id(accountList.get(0).getUser_id());
            request.setValid_phone_no(true);
            request.setContact_id(accountList.get(0).getContact_id());
            request.setHasMultiple(false);
        } else {
            request.setHasMultiple(true);
            request.setCheckPhoneNoDataList(accountList);
            request.setRegistration_type(2);
            request.setValid_phone_no(true);
        }
        AuthNavigator auth = new AuthNavigator(this, request);
        auth.openPhoneLogin();
    }

    @Override
    public void onClick(View view) {

        // Connectivity is checked first; when offline, every click only shows the no-network
        // toast.
        NetworkChecker networkStatus = new NetworkChecker( PreLoginActivity.this);
        if (networkStatus.isNetworkAvailable()) {
            switch (view.getId()) {
                case R.id.activity_pre_login_facebook_button:
                    startFacebookLogin();
                    break;
                case R.id.activity_pre_login_go_button:
                    submitPhone();
                    break;
                case R.id.viewPagerslider:
                    Log.v("click", "" + currentSlide);
                    // The string comparison equals currentSlide == 3, so a tap advances only from
                    // the last slide. It hides the slider, shows the form and stores
                    // firstrun=false so later launches skip the slider.
                    if (String.valueOf(currentSlide).equals("3")) {
                        sliderView.setVisibility(View.GONE);
                        loginMainView.setVisibility(View.VISIBLE);
                        switch (appVariant) {
                            case 1: {
                                // commit writes synchronously before returning.
                                variantOnePrefs.edit().putBoolean("firstrun", false).commit();
                                break;
                            }
                            case 2: {
                                variantTwoPrefs.edit().putBoolean("firstrun", false).commit();
                                // Only variant 2 leaves full screen on this path; the pager's own
                                // click listener in onCreate clears it for all three variants.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                break;
                            }
                            case 3: {
                                variantThreePrefs.edit().putBoolean("firstrun", false).commit();
                                break;
                            }
                        }
                    }
                    break;
            }
        } else {
            Toast.makeText(PreLoginActivity.this
                    , getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // From API 21 the window draws its own opaque status bar background, which
        // setStatusBarColor below relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Portrait is forced only below Android O; newer versions keep the orientation from the
        // manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The SDK is initialised before the callback manager is created and registered with
        // LoginManager.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);
        super.onCreate(savedInstanceState);
        appVariant = new AppContext(this).getApplicationId();
        globalState = GlobalState.G;

        setContentView(R.layout.activity_pre_login);

        // Merchant settings are fetched only for variants 1 to 3 and only when online; the result
        // arrives in onSuccess(GetMerchantSettingResponse).
        if(appVariant == 1||
                appVariant == 2||
                appVariant == 3) {
            if (new NetworkChecker(this).isNetworkAvailable()) {
                merchantLoader = new MerchantSettingPresenter(this);
                merchantLoader.onGetMerchant();
            } else {
                Toast.makeText(this, getResources().
                        getString(R.string.activity_splash_network_not_available),Toast.LENGTH_LONG).show();

            }
        }

        if (appVariant == 3) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.nty_clothing_blue));
        }


        // Passing this activity with a null second argument to createInitialRule; its effect is
        // defined in PreLoginFormInitializer.
        final PreLoginFormInitializer formInitializer = new PreLoginFormInitializer();
        formInitializer.createInitialRule(this, null);
        pushTokenRegistrar = new FirebaseTokenRegistrar(this);

        final Gson builder = new Gson();
        // A stored profile JSON means the user is already signed in.
        userInfo = builder.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        referralCode = getIntent().getStringExtra("referral_code");

        if (userInfo != null) {
            // finish() only schedules closing, so the rest of onCreate still runs and the views
            // are still built.
            finish();
        }

        sliderView = findViewById(R.id.activity_pre_login_slider_view);
        parentLayout = findViewById(R.id.activity_pre_login_parent_layout);
        loginMainView = findViewById(R.id.layout_login_main_view);
        welcomeText = findViewById(R.id.activity_pre_login_welcome_textview);
        parentLayout.setOnTouchListener(this);

        viewPager = findViewById(R.id.viewPagerslider);
        sliderDotsLayout=findViewById(R.id.SliderDots);

        // Each variant has its own four drawables; any other variant leaves sliderImages null.
        switch (appVariant){
            case 1:
                sliderImages = new Integer[] { R.drawable.slider_dp_one,
                        R.drawable.slider_dp_two,
                        R.drawable.slider_dp_three,
                        R.drawable.slider_dp_four};
                break;
            case 2:
                sliderImages = new Integer[] { R.drawable.slider_co_one,
                        R.drawable.slider_co_two,
                        R.drawable.slider_co_three,
                        R.drawable.slider_co_four};
                break;
            case 3:
                sliderImages = new Integer[] { R.drawable.slider_ce_one,
                        R.drawable.slider_ce_two,
                        R.drawable.slider_ce_three,
                        R.drawable.slider_ce_four};
                break;
        }
       sliderAdapter = new BannerPagerAdapter(this,sliderImages);
        viewPager.setAdapter(sliderAdapter);
        viewPager.setCurrentItem(0);

       // Sets a welcome line with a clickable link (LinkMovementMethod), opens the preferences and
       // reads "firstrun" with a default of true. A fresh install therefore shows the slider full
       // screen, and a returning user goes straight to the form.
       switch (appVariant){
           case 1:
               welcomeText.setText(Html.fromHtml("<p>Welcome to <a href='https://www.gadgetgarage.example'>Gadget Garage</a> Reward Program</p>"), TextView.BufferType.SPANNABLE);
               welcomeText.setMovementMethod(LinkMovementMethod.getInstance());
               variantOnePrefs = getSharedPreferences("com.zaldalor.punchorello.staging", MODE_PRIVATE);

               //check if the app has been accessed before
               if (variantOnePrefs.getBoolean("firstrun", true)) {
                   showSliderView();
                   getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
               } else {
                   showLoginView();
                   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
               }

               break;
           case 2:
               welcomeText.setText(Html.fromHtml("<p>Welcome to <a href='https://www.littlesprouts.example'>Little Sprouts</a> Reward Program</p>"), TextView.BufferType.SPANNABLE);
               welcomeText.setMovementMethod(LinkMovementMethod.getInstance());
               variantTwoPrefs = getSharedPreferences("com.zaldalor.punchorello.staging", MODE_PRIVATE);

               //check if the app has been accessed before
               if (variantTwoPrefs.getBoolean("firstrun", true)) {
                   showSliderView();
                   getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
               } else {
                   showLoginView();
                   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
               }

               break;
           case 3:
               welcomeText.setText(Html.fromHtml("<p>Welcome to <a href='https://www.wardrobeswap.example'>Wardrobe Swap</a> Reward Program</p>"), TextView.BufferType.SPANNABLE);
               welcomeText.setMovementMethod(LinkMovementMethod.getInstance());
               variantThreePrefs = getSharedPreferences("com.zaldalor.punchorello.staging",MODE_PRIVATE);

               //check if the app has been accessed before
               if(variantThreePrefs.getBoolean("firstrun",true)){
                   showSliderView();
                   getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
               } else{
                   showLoginView();
                   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
               }

               break;
       }

       // Same last-slide rule as the slider case in onClick, but here every variant also leaves
       // full screen.
       viewPager.setOnViewPagerClickListener(new ClickableViewPager.ViewPagerClickListener() {
           @Override
           public void onViewPagerClick(ViewPager mViewPager) {
               Log.v("click", "" + currentSlide);
               if(String.valueOf(currentSlide).equals("3")){
                   sliderView.setVisibility(View.GONE);
                   loginMainView.setVisibility(View.VISIBLE);
                   switch (appVariant){
                       case 1:{
                           variantOnePrefs.edit().putBoolean("firstrun", false).commit();
                           getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                           break;
                       }
                       case 2:{
                           variantTwoPrefs.edit().putBoolean("firstrun", false).commit();
                           getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                           break;
                       }
                       case 3:{
                           variantThreePrefs.edit().putBoolean("firstrun", false).commit();
                           getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                           break;
                       }
                   }
               }
           }
       });

       // One dot per adapter page; setMargins works in pixels, so dots sit 8 px apart on each
       // side.
       dotCount = sliderAdapter.getCount();
       dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++){

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(8, 0, 8, 0);

            sliderDotsLayout.addView(dots[i], params);

        }

        // The first dot starts active to match setCurrentItem(0).
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override

            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override

            public void onPageSelected(int position) {
                Log.v("check position",""+position);
                currentSlide = position;
                for(int i = 0; i< dotCount; i++){

                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

            }

            @Override

            public void onPageScrollStateChanged(int i) {

            }

        });


        emailField = (AutoCompleteTextView) findViewById(R.id.activity_pre_login_email_edittext);
        emailField.setHint(R.string.enter_phone_hint);
        // The keyboard's send action submits the phone. Returning true consumes every editor
        // action, not just send.
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitPhone();
                }
                return true;
            }
        });
        ImageButton goBtn = (ImageButton) findViewById(R.id.activity_pre_login_go_button);
        goBtn.setOnClickListener(this);
        Button facebookBtn = (Button) findViewById(R.id.activity_pre_login_facebook_button);
        facebookBtn.setOnClickListener(this);
        // The presenters are created after the views because their callbacks read emailField.
        loginPresenter = new CheckUserPresenter(this);
        phoneLoginPresenter = new PhoneCheckPresenterImpl(this);
        socialLoginPresenter = new SocialLoginPresenter(this);

        // Variants 1 to 3 push the form down by 150 px. The brand name and tag become INVISIBLE,
        // so they still take up layout space.
        if (appVariant == 1 || appVariant == 2 || appVariant == 3) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 150, 0, 0);
            loginMainView.setLayoutParams(params);
            findViewById(R.id.brand_name).setVisibility(View.INVISIBLE);
            findViewById(R.id.brand_tag).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(FacebookException error) {
        if (error instanceof FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
                Toast.makeText(this, "Please retry Login.", Toast.LENGTH_LONG).show();
                LoginManager.getInstance().logOut();
            }
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Only CHECK_PHONE_NO is handled. Status "FAIL" shows the server message. Any other status
        // is treated as an unknown number and opens type 2 registration with the typed phone and
        // the referral code.
        switch (requestType) {
            case CHECK_PHONE_NO:
                if (errorInfo.getStatus().equalsIgnoreCase("FAIL")) {
                    Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    RegistrationRequest request = new RegistrationRequest();
                    request.setPhone_no(emailField.getText().toString());
                    request.setRegistration_type(2);
                    request.setReferral_code(referralCode);
                    AuthNavigator auth = new AuthNavigator(this, request);
                    auth.openRegistration();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        loginPresenter.onScreenPause();
        socialLoginPresenter.onScreenPause();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Shows the server message for any request type.
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Touches on the parent layout hide the keyboard. Returning true consumes the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        return true;
    }

    @Override
    public void showProgress(RequestType requestType)
    {

        // A new dialog is made per call. Variant 1 gets a green line-scale spinner, variant 3 a
        // blue ball spinner, and any other variant a green ball spinner.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        AVLoadingIndicatorView avi = new AVLoadingIndicatorView(this, null, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        switch (appVariant){
            case (1):
                avi.setIndicator("LineScaleIndicator");
                avi.setIndicatorColor(getResources().getColor(R.color.freshslice_green));
                break;
            case (3):
                avi.setIndicator("BallSpinFadeLoaderIndicator");
                avi.setIndicatorColor(getResources().getColor(R.color.nty_clothing_blue));
                break;
            default:
                avi.setIndicator("BallSpinFadeLoaderIndicator");
                avi.setIndicatorColor(getResources().getColor(R.color.freshslice_green));
                break;
        }

        progressDialog.setContentView(avi);
    }

    /**
     * Start facebook login
     */
    private void startFacebookLogin() {
        // Asks for profile and email read permissions; the outcome returns through callbackManager
        // to onSuccess, onCancel or onError.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    private void showSliderView(){
        sliderView.setVisibility(View.VISIBLE);
        loginMainView.setVisibility(View.GONE);
    }

    private void showLoginView(){
        sliderView.setVisibility(View.GONE);
        loginMainView.setVisibility(View.VISIBLE);
    }

    /**
     * Rechecks the network, because submitPhone can also be reached from the keyboard without the
     * onClick check. It sends the field text after formatToNumberOnly, leaving the request's first
     * two arguments null.
     */
    private void requestPhoneLogin() {
        NetworkChecker networkStatus = new NetworkChecker(getApplicationContext());
        if (networkStatus.isNetworkAvailable()) {
            PhoneNumberFormatter formatter=new PhoneNumberFormatter();
            PhoneLoginRequest phoneCheckRequest = new PhoneLoginRequest(null, null,
                    formatter.formatToNumberOnly(emailField.getText().toString()));
            phoneLoginPresenter.request(phoneCheckRequest);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSuccess(GetMerchantSettingResponse getMerchantSettingResponse) {
        // Saves module codes and merchant settings into GlobalState for later screens.
        globalState.setModuleSetting(getMerchantSettingResponse.getData().getClient_modules_codes(),true);
        globalState.setMerchantSetting(getMerchantSettingResponse.getData().getMerchant_settings(), true);
    }

    /**
     * Hides the keyboard, then for variants 1 to 3 ignores an empty field. It validates the raw
     * text with PhoneNumberValidator and only sends the request when validation passes. Validation
     * sees the unformatted text, while the request gets the digits-only form.
     */
    private void submitPhone(){
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);

        switch (appVariant){
            case (1):
                if(emailField.getText().toString().length()!=0){
                    PhoneNumberValidator checkPhoneNo =new PhoneNumberValidator(this);
                    if(checkPhoneNo.requestValidate(new PhoneLoginRequest(null,null,emailField.getText().toString()))){
                        requestPhoneLogin();
                    }
                }

                break;

            case (2):
                if(emailField.getText().toString().length()!=0){
                    PhoneNumberValidator checkPhoneNo =new PhoneNumberValidator(this);
                    if(checkPhoneNo.requestValidate(new PhoneLoginRequest(null,null,emailField.getText().toString()))){
                        requestPhoneLogin();
                    }
                }

                break;

            case (3):
                if(emailField.getText().toString().length()!=0){
                    PhoneNumberValidator checkPhoneNo =new PhoneNumberValidator(this);
                    if(checkPhoneNo.requestValidate(new PhoneLoginRequest(null,null,emailField.getText().toString()))){
                        requestPhoneLogin();
                    }
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onSuccess(LoginResult loginResult){
        // Fetches the signed-in user's fields from the Graph "me" endpoint using the fresh access
        // token.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),new GraphRequest.GraphJSONObjectCallback(){

            @Override
            public void onCompleted(final JSONObject graphResult, GraphResponse response) {
                try {
                    // JSONObject.getString throws when a key is missing, for example when no email
                    // was granted. The catch then only prints the trace, and no social login
                    // request is sent.
                    facebookUserId = graphResult.getString("id");
                    final String firstName = graphResult.getString("first_name");
                    final String lastName = graphResult.getString("last_name");
                    final String emailAddress = graphResult.getString("email");
                    final String gender = graphResult.getString("gender");
                    // "LTFB" is passed as the first constructor argument, followed by the Facebook
                    // id, email, gender and names.
                    final SocialLoginRequest request = new SocialLoginRequest("LTFB"
                            , facebookUserId, emailAddress, gender, firstName, lastName);
                    socialLoginPresenter.request(request);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,gender, birthday");
        request.setParameters(parameters);
        // Runs asynchronously; onCompleted is called back once the Graph response arrives.
        request.executeAsync();
    }

    /**
     * Token registration results land here and are left without action, so navigateToHome never
     * waits for them.
     */
    @Override
    public void onFirebaseFailure(ErrorInfo errorInfo) {
    }

    @Override
    public void onFirebaseSuccess(ErrorInfo errorInfo) {
    }
}

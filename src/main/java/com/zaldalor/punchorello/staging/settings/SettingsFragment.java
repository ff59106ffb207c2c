/*
 * Builds a settings screen with app details, legal pages, a support email entry, optional rate and
 * update entries, and three push-notification switches for reward card, promotion and gift card.
 * onCreate loads the preference XML, reads the user profile and cached push settings from
 * GlobalState, and either wires listeners straight away or, when the cache is empty and a network
 * is up, asks a fetch presenter whose success callback stores the list and wires the listeners.
 * Each switch toggle sends a CustomerSettingRequest through the requester and records the matched
 * entry in currentSetting. onSetCustomerSettingSuccess reads currentSetting and pushSettings to
 * flip that cached entry and write the list back to GlobalState, so it depends on a listener
 * having run first.
 */
package com.zaldalor.punchorello.staging.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import app.rewards.model.ClientModule;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PushSetting;
import app.rewards.model.UserProfile;
import app.api.presenter.CustomerSettingsPresenter;
import app.request2.RequestType;
import app.settings.ContactSessionRequest;
import app.util.AppContext;
import app.util.NetworkChecker;
import app.util.PushSettingJsonConverter;
import app.callback.CustomerSettingsView;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.helper.ProgressWebViewClient;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.customersetting.presenter.CustomerSettingPresenter;
import com.zaldalor.punchorello.staging.customersetting.presenter.CustomerSettingRequester;
import com.zaldalor.punchorello.staging.customersetting.request.CustomerSettingRequest;
import com.zaldalor.punchorello.staging.customersetting.view.CustomerSettingView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


/**
 * Acts as the callback target for both presenters it creates: one fetches the whole push-settings
 * list, the other sets a single push setting.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements CustomerSettingView, CustomerSettingsView {

    /**
     * Parsed once in onCreate from the JSON string in GlobalState; its auth key and contact id go
     * into every request this fragment sends.
     */
    private UserProfile userInfo;
    /**
     * Assigned in onCreate or in the fetch callback by key lookup; stays null when the XML has no
     * preference with that key.
     */
    private SwitchPreference rewardCardPreference;
    private SwitchPreference promotionPreference;
    private SwitchPreference giftCardPreference;

    /**
     * Created in onCreate before any listener exists, so every switch listener can call request on
     * it.
     */
    private CustomerSettingRequester presenter;
    /**
     * Replaced by each switch listener with a fresh parse of the GlobalState JSON and by the fetch
     * callback; onSetCustomerSettingSuccess edits entries of whatever list is here, and on the
     * initial empty list it edits nothing.
     */
    private List<PushSetting> pushSettings = new ArrayList<>();
    /**
     * Set by a switch listener to the last entry whose code matched; onSetCustomerSettingSuccess
     * uses its code to choose which cached entry to flip, and it stays null until a listener with
     * network finds a match.
     */
    private PushSetting currentSetting;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restart.
     */
    public SettingsFragment() {

    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static SettingsFragment newInstance() {
        Bundle data = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Replaced on every openWebPage call; the Done button of the newest dialog dismisses whichever
     * dialog this field holds at that moment.
     */
    private androidx.appcompat.app.AlertDialog licenseDialog;

    private NetworkChecker networkHelper;
    private Activity activity;
    /**
     * Read from AppContext in onCreate; chooses whether rate and update entries stay, the spinner
     * style, and the support email recipient.
     */
    private int appId;
    /**
     * Created lazily on the first showProgress and reused for later requests.
     */
    private LoadingDialog progressDialog;

    /**
     * Ignores the request type; does nothing if showProgress has never created the dialog.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Prefers the attached activity and falls back to casting the context, which throws
        // ClassCastException if the host is not a FragmentActivity.
        if (getActivity() != null) {
            activity = getActivity();
        } else {
            activity = (androidx.fragment.app.FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hierarchy is loaded here rather than in onCreatePreferences, which is empty; every
        // findPreference call below needs it loaded first.
        addPreferencesFromResource(R.xml.settings);

        // Both helpers must exist before any preference listener can fire, since every switch
        // listener uses them.
        networkHelper = new NetworkChecker(activity);
        presenter = new CustomerSettingPresenter(this);

        Gson gson = new Gson();
        // The profile is stored as JSON in GlobalState and parsed into a UserProfile for the auth
        // key and contact id.
        userInfo = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        AppContext appContext = new AppContext(activity);

        appId = appContext.getApplicationId();

        PreferenceGroup preferenceScreen = getPreferenceScreen();

        // Only these three application ids keep the rate and update entries; every other id has
        // both removed in the else branch.
        if (appId == 1 || appId == 2 || appId == 3) {

            // Boolean.parseBoolean yields true only for "true" in any case; null or any other text
            // gives false, which removes the rate entry.
            Boolean canRateApp = Boolean.parseBoolean(GlobalState.G.getMerchantSetting().getAllow_customer_app_rating());

            if (canRateApp) {
                // The same string resource serves as the lookup key and as the title set below.
                Preference rateUs = findPreference(getResources().getString(R.string.fragment_settings_app_rate_us_text));
                if (rateUs != null) {
                    rateUs.setTitle(getResources().getString(R.string.fragment_settings_app_rate_us_text));

                    final String playUrl = GlobalState.G.getMerchantSetting().getPlay_store_url();

                    rateUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {

                            try {
                                // Opens the merchant's store address with ACTION_VIEW; when no
                                // installed app can handle it, the ActivityNotFoundException is
                                // caught and a short toast is shown.
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(playUrl));
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(activity, "Update Not Available", Toast.LENGTH_SHORT).show();
                            }

                            // Returning false marks the click as not handled, so any default click
                            // action declared for the preference still runs.
                            return false;
                        }
                    });
                }
            } else {

                Preference rateUs = findPreference(getResources().getString(R.string.fragment_settings_app_rate_us_text));
                if (rateUs != null) {
                    preferenceScreen.removePreference(rateUs);
                }

            }

            Preference updateApp = findPreference(getResources().getString(R.string.fragment_settings_app_update_app));
            if (updateApp != null) {
                // The title gets the build version in parentheses, the same text the build version
                // entry shows as its summary.
                updateApp.setTitle(getResources().getString(R.string.fragment_settings_app_update_app) + " (1.2.8)");

                // Read once at setup; later changes to the merchant setting are not seen by this
                // listener.
                final String playStoreUrl = GlobalState.G.getMerchantSetting().getPlay_store_url();

                updateApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(playStoreUrl)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Update Not Available", Toast.LENGTH_SHORT).show();
                        }

                        return false;
                    }
                });
            }
        } else {
            // For other application ids, neither entry stays on the screen.
            Preference rateUs = findPreference(getResources().getString(R.string.fragment_settings_app_rate_us_text));
            if (rateUs != null) {
                preferenceScreen.removePreference(rateUs);
            }

            Preference updateApp = findPreference(getResources().getString(R.string.fragment_settings_app_update_app));
            if (updateApp != null) {
                preferenceScreen.removePreference(updateApp);
            }
        }

        Preference applicationDetails = findPreference(getResources().getString(R.string.fragment_settings_app_detail_key));
        Preference buildVersion = findPreference(getResources().getString(R.string.fragment_settings_build_version_key));

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        if (applicationDetails != null) {
            // The application label from ApplicationInfo is used both as the title and in the
            // summary, giving "© <current year> <label>".
            applicationDetails.setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
            applicationDetails.setSummary("© " + currentYear + " " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        }

        if (buildVersion != null) {
            buildVersion.setSummary("1.2.8");
        }

        // A non-empty cached settings string means listeners and switch states are set up from the
        // cache; an empty one sends the fetch request in the else branch.
        if (GlobalState.G.getUserPushNotificationSettings().length() != 0) {
            Preference termsAndContions = findPreference(getResources().getString(R.string.fragment_settings_terms_and_conditions_key));
            Preference privacyPolicy = findPreference(getResources().getString(R.string.fragment_settings_privacy_policy_key));
            Preference contentGuidelines = findPreference(getResources().getString(R.string.fragment_settings_content_guidelines_key));
            Preference contactUs = findPreference(getResources().getString(R.string.fragment_settings_contact_us_key));
            // This entry is looked up by a literal key while the others use string resources.
            Preference licenses = findPreference("licenses");

            if (contactUs != null) {
                contactUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {

                        // The recipient and chooser title depend on appId; see sendSupportEmail.
                        sendSupportEmail();

                        return false;
                    }
                });
            }
            if (termsAndContions != null) {
                termsAndContions.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        String termsAndConditions = "https://fabrikam.example/Home/Terms?forApp=1";
                        // openWebPage shows the page inside a dialog with a WebView instead of
                        // handing it to a browser.
                        openWebPage(termsAndConditions);
                        return false;
                    }
                });
            }

            if (privacyPolicy != null) {
                privacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        String privacyPolicyCustomer = "https://fabrikam.example/Home/Privacy?forApp=1";
                        openWebPage(privacyPolicyCustomer);
                        return false;
                    }
                });
            }

            if (contentGuidelines != null) {
                contentGuidelines.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        String contentGuideLines = "http://contoso.example/Home/guidelines?forApp=1";
                        openWebPage(contentGuideLines);
                        return false;
                    }
                });
            }

            if (licenses != null) {
                licenses.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        String clubWardLicenses = "https://fabrikam.example/Home/Licensesandroid?forApp=1";
                        openWebPage(clubWardLicenses);
                        return false;
                    }
                });
            }

            // The cast throws ClassCastException if the key resolves to a preference that is not a
            // SwitchPreference.
            rewardCardPreference = (SwitchPreference) findPreference(getResources().getString(R.string.fragment_settings_reward_card_key));
            if (rewardCardPreference != null) {
                // A change listener runs before the new value is stored, so its return value
                // decides whether the toggle takes effect.
                rewardCardPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        boolean isCancelledSwitch = false;

                        if (networkHelper.isNetworkAvailable()) {


                            GlobalState globalState = GlobalState.G;
                            PushSettingJsonConverter pushJson = new PushSettingJsonConverter();
                            // The list is re-parsed from GlobalState on each toggle so
                            // currentSetting points at a fresh object; if several entries share
                            // the code, the last one wins.
                            pushSettings = pushJson.getPushSettingList(globalState.getUserPushNotificationSettings());
                            for (int i = 0; i < pushSettings.size(); i++) {
                                if (pushSettings.get(i).getCode().equalsIgnoreCase("reward_card")) {
                                    currentSetting = pushSettings.get(i);
                                }
                            }

                            // During onPreferenceChange isChecked still reports the old state, so
                            // an unchecked switch means the user is turning it on. Example: switch
                            // off, user taps, isChecked is false, and "true" is sent.
                            if (!rewardCardPreference.isChecked()) {
                                // The request carries the auth key, the contact id, the wanted
                                // state as a string and the code of the matched cached entry.
                                presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", currentSetting.getCode()));
                            } else {
                                presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", currentSetting.getCode()));
                            }

                            // Returning true lets the switch show the new state while the request
                            // runs; the cache is updated only in onSetCustomerSettingSuccess.
                            isCancelledSwitch = true;
                        } else {

                            // Without a network no request is sent, and returning false keeps the
                            // switch in its old state; the setChecked calls below re-apply that
                            // same state.
                            Toast.makeText(activity, activity.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();

                            if (rewardCardPreference.isChecked()) {
                                rewardCardPreference.setChecked(true);
                            } else {
                                rewardCardPreference.setChecked(false);
                            }

                            // False rejects the change, so the stored value stays as it was.
                            isCancelledSwitch = false;
                        }
                        return isCancelledSwitch;
                    }
                });
            }

            promotionPreference = (SwitchPreference) findPreference(getResources().getString(R.string.fragment_settings_promotions_key));
            if (promotionPreference != null) {
                promotionPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Same flow as the reward card listener, but it matches the "promotion"
                        // code in the cached list.
                        boolean isCancelledSwitch = false;

                        if (networkHelper.isNetworkAvailable()) {
                            GlobalState globalState = GlobalState.G;
                            PushSettingJsonConverter pushJson = new PushSettingJsonConverter();
                            pushSettings = pushJson.getPushSettingList(globalState.getUserPushNotificationSettings());
                            for (int i = 0; i < pushSettings.size(); i++) {
                                if (pushSettings.get(i).getCode().equalsIgnoreCase("promotion")) {
                                    currentSetting = pushSettings.get(i);
                                }
                            }

                            // isChecked still holds the old value here, so unchecked sends "true"
                            // and checked sends "false".
                            if (!promotionPreference.isChecked()) {
                                presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", currentSetting.getCode()));
                            } else {
                                presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", currentSetting.getCode()));
                            }

                            isCancelledSwitch = true;

                        } else {

                            Toast.makeText(activity, activity.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();

                            if (promotionPreference.isChecked()) {
                                promotionPreference.setChecked(true);
                            } else {
                                promotionPreference.setChecked(false);
                            }

                            isCancelledSwitch = false;

                        }

                        return isCancelledSwitch;
                    }
                });
            }

            giftCardPreference = (SwitchPreference) findPreference("gift_card");
            if (giftCardPreference != null) {
                giftCardPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Same flow as the other two change listeners, matching "gift_card".
                        boolean isCancelledSwitch = false;

                        if (networkHelper.isNetworkAvailable()) {

                            GlobalState globalState = GlobalState.G;
                            PushSettingJsonConverter pushJson = new PushSettingJsonConverter();
                            pushSettings = pushJson.getPushSettingList(globalState.getUserPushNotificationSettings());
                            for (int i = 0; i < pushSettings.size(); i++) {
                                if (pushSettings.get(i).getCode().equalsIgnoreCase("gift_card")) {
                                    currentSetting = pushSettings.get(i);
                                }
                            }

                            if (!giftCardPreference.isChecked()) {
                                // Unlike the other switches, the code sent is the literal
                                // "gift_card" and not the code of currentSetting; currentSetting
                                // is still set above for the success callback.
                                presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", "gift_card"));
                            } else {
                                presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", "gift_card"));
                            }

                            isCancelledSwitch = true;
                        } else {

                            Toast.makeText(activity, activity.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();

                            if (giftCardPreference.isChecked()) {
                                giftCardPreference.setChecked(true);
                            } else {
                                giftCardPreference.setChecked(false);
                            }

                            isCancelledSwitch = false;
                        }
                        return isCancelledSwitch;
                    }
                });
            }

            // This local String shadows the pushSettings field for the rest of the block.
            String pushSettings = GlobalState.G.getUserPushNotificationSettings();
            PushSettingJsonConverter pushJsonConverter = new PushSettingJsonConverter();
            List<PushSetting> settings = pushJsonConverter.getPushSettingList(pushSettings);
            for (int i = 0; i < settings.size(); i++) {

                PushSetting setting = settings.get(i);
                // Initial switch state: an entry not yet set shows as on by default, and a set
                // entry shows on only if its enable text parses as true. Example: is_set false
                // with enable "false" shows on; is_set true with enable "false" shows off.
                if (setting.getCode().equalsIgnoreCase("reward_card")) {
                    rewardCardPreference.setChecked(false);
                    if (!setting.is_set()) {
                        rewardCardPreference.setChecked(true);
                    } else if (Boolean.parseBoolean(setting.getEnable())) {
                        rewardCardPreference.setChecked(true);
                    }
                } else if (setting.getCode().equalsIgnoreCase("promotion")) {
                    promotionPreference.setChecked(false);
                    if (!setting.is_set()) {
                        promotionPreference.setChecked(true);
                    } else if (Boolean.parseBoolean(setting.getEnable())) {
                        promotionPreference.setChecked(true);
                    }
                } else if (setting.getCode().equalsIgnoreCase("gift_card")) {
                    giftCardPreference.setChecked(false);
                    if (!setting.is_set()) {
                        giftCardPreference.setChecked(true);
                    } else if (Boolean.parseBoolean(setting.getEnable())) {
                        giftCardPreference.setChecked(true);
                    }

                    // The steps from here to the end of the loop run only when the cached list
                    // holds a gift_card entry, and they run once for each such entry.
                    PreferenceCategory prefCat = (PreferenceCategory)
                            findPreference("settingsCategory");
                    if (prefCat != null) {
                        // Removes the content guidelines entry from the general settings category,
                        // if that category exists.
                        prefCat.removePreference(contentGuidelines);
                    }

                    // Hide the push switches whose modules are disabled
                    PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(activity.getResources().getString(R.string.fragment_settings_preference_category_push_notifications_key));
                    // For each module whose code matches one of the three codes case-insensitively
                    // and whose isEnable is false, the matching switch is removed from the push
                    // category; a module list without those codes leaves all three switches.
                    List<ClientModule> modules = GlobalState.G.getModuleSetting();
                    // Logs the module count at error level under the tag "module size".
                    Log.e("module size", modules.size() + "");
                    for (ClientModule module : modules) {
                        if (module.getCode().equalsIgnoreCase("MACMTR")) {
                            if (!module.isEnable()) {
                                if (preferenceCategory != null)
                                    preferenceCategory.removePreference(rewardCardPreference);
                            }
                        }
                        if (module.getCode().equalsIgnoreCase("MACMTP")) {
                            if (!module.isEnable()) {
                                if (preferenceCategory != null)
                                    preferenceCategory.removePreference(promotionPreference);
                            }
                        }
                        if (module.getCode().equalsIgnoreCase("MACMTGC")) {
                            if (!module.isEnable()) {
                                if (preferenceCategory != null)
                                    preferenceCategory.removePreference(giftCardPreference);
                            }
                        }

                    }
                }
            }
        } else {
            // With an empty cache, the fetch runs only when a network is available; offline, no
            // listeners are attached and the switches keep their XML defaults.
            NetworkChecker networkChecker = new NetworkChecker(activity);
            if (networkChecker.isNetworkAvailable()) {
                // This local presenter is a different type from the field and fetches the whole
                // settings list; its success result arrives in onGetCustomerSettingsSuccess.
                CustomerSettingsPresenter presenter = new CustomerSettingsPresenter(this);
                ContactSessionRequest request = new ContactSessionRequest(userInfo.getContact_id(), userInfo.getAuth_key());
                presenter.request(request);
            }

        }
    }

    /**
     * Left empty because onCreate already loads the preference XML with
     * addPreferencesFromResource.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Stores the fetched list in the field and, serialized to JSON, in GlobalState so later
     * listeners and a later onCreate read it; then it wires the same entries as onCreate, using
     * literal keys.
     */
    @Override
    public void onGetCustomerSettingsSuccess(List<PushSetting> newSettings) {
        this.pushSettings = newSettings;
        GlobalState.G.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(newSettings), 1);
        Preference contactUs = findPreference("contact_us");
        if (contactUs != null) {
            contactUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // This contact entry always addresses one fixed recipient, whatever appId is,
                    // and does not go through sendSupportEmail.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email subject");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@contoso.example"});
                    startActivity(Intent.createChooser(emailIntent, "Contact Contoso using: "));
                    return false;
                }
            });
        }

        Preference termsAndContions = findPreference("terms_and_condition");
        if (termsAndContions != null) {
            termsAndContions.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String termsAndConditions = "http://contoso.example/Home/Terms?forApp=1";
                    openWebPage(termsAndConditions);
                    return false;
                }
            });
        }
        Preference privacyPolicy = findPreference("privacy_policy");
        if (privacyPolicy != null) {
            privacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String privacyPolicyCustomer = "http://contoso.example/Home/Privacy?forApp=1";
                    openWebPage(privacyPolicyCustomer);
                    return false;
                }
            });
        }
        Preference contentGuidelines = findPreference("content_guidelines");
        if (contentGuidelines != null) {
            contentGuidelines.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String contentGuideLines = "http://contoso.example/Home/guidelines?forApp=1";
                    openWebPage(contentGuideLines);
                    return false;
                }
            });
        }
        Preference licenses = findPreference("licenses");
        if (licenses != null) {
            licenses.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String clubWardLicenses = "https://fabrikam.example/Home/Licensesandroid?forApp=1";
                    openWebPage(clubWardLicenses);
                    return false;
                }
            });
        }

        // The switches here get click listeners instead of change listeners, so the toggle has
        // already happened when the listener runs.
        rewardCardPreference = (SwitchPreference) findPreference("reward_card_notification");
        if (rewardCardPreference != null) {
            rewardCardPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // With a click listener the switch has already toggled, so isChecked is the
                    // new state and checked sends "true". Example: switch off, user taps, it
                    // becomes checked, and "true" is sent.
                    boolean isCancelledSwitch = false;
                    if (networkHelper.isNetworkAvailable()) {
                        isCancelledSwitch = true;

                        GlobalState globalState = GlobalState.G;
                        PushSettingJsonConverter pushJson = new PushSettingJsonConverter();
                        pushSettings = pushJson.getPushSettingList(globalState.getUserPushNotificationSettings());
                        for (int i = 0; i < pushSettings.size(); i++) {
                            if (pushSettings.get(i).getCode().equalsIgnoreCase("reward_card")) {
                                currentSetting = pushSettings.get(i);
                            }
                        }

                        if (rewardCardPreference.isChecked()) {
                            presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", currentSetting.getCode()));
                        } else {
                            presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", currentSetting.getCode()));
                        }

                    } else {
                        isCancelledSwitch = false;
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                        if (rewardCardPreference.isChecked()) {
                            rewardCardPreference.setChecked(false);
                        } else {
                            rewardCardPreference.setChecked(true);
                        }
                    }
                    // For a click listener, true only marks the click as handled and skips any
                    // further default action; it does not undo the toggle.
                    return isCancelledSwitch;
                }
            });
        }

        promotionPreference = (SwitchPreference) findPreference("promotion");
        if (promotionPreference != null) {
            promotionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    // Same pattern as the reward card click listener, matching "promotion".
                    boolean isCancelledSwitch = false;
                    if (networkHelper.isNetworkAvailable()) {
                        isCancelledSwitch = true;

                        GlobalState globalState = GlobalState.G;
                        PushSettingJsonConverter pushJson = new PushSettingJsonConverter();
                        pushSettings = pushJson.getPushSettingList(globalState.getUserPushNotificationSettings());
                        for (int i = 0; i < pushSettings.size(); i++) {
                            if (pushSettings.get(i).getCode().equalsIgnoreCase("promotion")) {
                                currentSetting = pushSettings.get(i);
                            }
                        }

                        if (promotionPreference.isChecked()) {
                            presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", currentSetting.getCode()));
                        } else {
                            presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", currentSetting.getCode()));
                        }

                    } else {
                        isCancelledSwitch = false;
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();

                        // Flips the switch back because the tap already toggled it and no request
                        // was sent.
                        if (!promotionPreference.isChecked()) {
                            promotionPreference.setChecked(true);
                        } else {
                            promotionPreference.setChecked(false);
                        }


                    }

                    return isCancelledSwitch;
                }
            });
        }

        giftCardPreference = (SwitchPreference) findPreference("gift_card");
        if (giftCardPreference != null) {
            // The gift card switch starts off here until the loop below restores it from the
            // fetched settings.
            giftCardPreference.setChecked(false);
            giftCardPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    // Same pattern, matching "gift_card"; the request again uses the literal code.
                    boolean isCancelledSwitch = false;
                    if (networkHelper.isNetworkAvailable()) {
                        isCancelledSwitch = true;

                        GlobalState globalState = GlobalState.G;
                        PushSettingJsonConverter pushJson = new PushSettingJsonConverter();
                        pushSettings = pushJson.getPushSettingList(globalState.getUserPushNotificationSettings());
                        for (int i = 0; i < pushSettings.size(); i++) {
                            if (pushSettings.get(i).getCode().equalsIgnoreCase("gift_card")) {
                                currentSetting = pushSettings.get(i);
                            }
                        }

                        if (giftCardPreference.isChecked()) {
                            presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", "gift_card"));
                        } else {
                            presenter.request(new CustomerSettingRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", "gift_card"));
                        }

                    } else {
                        isCancelledSwitch = false;
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();

                        if (!giftCardPreference.isChecked()) {
                            giftCardPreference.setChecked(true);
                        } else {
                            giftCardPreference.setChecked(false);
                        }


                    }

                    return isCancelledSwitch;
                }
            });
        }

        // Restores each switch from the cache with the same rules as onCreate: an entry not yet
        // set shows on, and a set entry shows on only when enable parses as true.
        String pushSettings = GlobalState.G.getUserPushNotificationSettings();
        PushSettingJsonConverter pushJsonConverter = new PushSettingJsonConverter();
        List<PushSetting> settings = pushJsonConverter.getPushSettingList(pushSettings);
        for (int i = 0; i < settings.size(); i++) {

            PushSetting setting = settings.get(i);
            if (setting.getCode().equalsIgnoreCase("reward_card")) {
                rewardCardPreference.setChecked(false);
                if (!setting.is_set()) {
                    rewardCardPreference.setChecked(true);
                } else if (Boolean.parseBoolean(setting.getEnable())) {
                    rewardCardPreference.setChecked(true);
                }
            }


            else if (setting.getCode().equalsIgnoreCase("promotion")) {
                promotionPreference.setChecked(false);
                if (!setting.is_set()) {
                    promotionPreference.setChecked(true);
                } else if (Boolean.parseBoolean(setting.getEnable())) {
                    promotionPreference.setChecked(true);
                }
            } else if (setting.getCode().equalsIgnoreCase("gift_card") && giftCardPreference != null) {
                giftCardPreference.setChecked(false);
                if (!setting.is_set()) {
                    giftCardPreference.setChecked(true);
                } else if (Boolean.parseBoolean(setting.getEnable())) {
                    giftCardPreference.setChecked(true);
                }
            }
        }
    }

    /**
     * Shows the server message only; the switch keeps whatever state the listener left it in, and
     * the cache is not touched.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as onInvalidResponse: a toast with the message, and no change to switches or cache.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Flips the cached entry whose code matches currentSetting. An entry that displays as on (not
     * set, or set with enable true) becomes set with enable "false"; an entry set with enable not
     * true gets enable "true". Example: is_set false and enable "true" becomes is_set true and
     * enable "false", which the restore rules show as off.
     */
    @Override
    public void onSetCustomerSettingSuccess(ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();

        // Update the cached push settings for the setting that was just sent
        for (int i = 0; i < pushSettings.size(); i++) {
            // Matching is by code, case-insensitive, against the list the last listener parsed, so
            // the entry is found even though currentSetting may be a different object.
            if (pushSettings.get(i).getCode().equalsIgnoreCase(currentSetting.getCode())) {
                if (pushSettings.get(i).is_set() && (Boolean.parseBoolean(pushSettings.get(i).getEnable()))) {
                    pushSettings.get(i).setEnable("false");
                } else if (!pushSettings.get(i).is_set() && !(Boolean.parseBoolean(pushSettings.get(i).getEnable()))) {
                    pushSettings.get(i).setIs_set(true);
                    pushSettings.get(i).setEnable("false");
                } else if (!pushSettings.get(i).is_set() && (Boolean.parseBoolean(pushSettings.get(i).getEnable()))) {
                    pushSettings.get(i).setIs_set(true);
                    pushSettings.get(i).setEnable("false");
                } else {
                    pushSettings.get(i).setEnable("true");
                }

                // The whole list is serialized and written back to GlobalState inside the loop,
                // once for each entry that matches.
                PushSettingJsonConverter pushJson = new PushSettingJsonConverter();
                String json = pushJson.getPushSettingString(pushSettings);
                GlobalState.G.setUserPushNotificationSettings(json, 1);
            }
        }

    }

    /**
     * Reuses one dialog across requests but builds a new spinner view every time it is shown.
     */
    @Override
    public void showProgress(RequestType requestType) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }

        progressDialog.show();
        setupProgressView();
    }

    private void setupProgressView() {
        // The spinner is built with BaseDrawerActivity.getInstance() as its context and colour
        // source, not with the fragment's activity.
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(BaseDrawerActivity.getInstance(), null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);

        // Id 1 uses a line-scale spinner in green and id 3 a ball spinner in blue; every other id,
        // 2 included, falls to the default green ball spinner.
        switch (appId) {
            case 1:
                progressView.setIndicator("LineScaleIndicator");
                progressView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(R.color.freshslice_green));
                break;
            default:
                progressView.setIndicator("BallSpinFadeLoaderIndicator");
                progressView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(R.color.freshslice_green));
                break;
            case 3:
                progressView.setIndicator("BallSpinFadeLoaderIndicator");
                progressView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(R.color.nty_clothing_blue));
                break;
        }

        progressDialog.setContentView(progressView);
    }

    private void sendSupportEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // Adds FLAG_ACTIVITY_NEW_TASK to the intent before the chooser wraps it.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        emailIntent.setType("message/rfc822");

        // Prefer the Gmail app when it can handle the intent
        PackageManager pm = activity.getPackageManager();
        // Asks the package manager which activities can take a message/rfc822 send; if several
        // match the preferred package with a non-empty class name, the last one is kept.
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo bestResolve = null;

        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                if (info.activityInfo.name != null && !info.activityInfo.name.isEmpty())
                    bestResolve = info;
            }
        }

        // Giving the intent a class name makes it explicit; when nothing matched, it stays
        // implicit and the chooser lists every matching app.
        if (bestResolve != null)
            emailIntent.setClassName(bestResolve.activityInfo.packageName, bestResolve.activityInfo.name);

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email subject");

        // Only ids 1 to 3 have a recipient; for any other appId nothing is started and tapping
        // contact does nothing.
        switch (appId) {
            case 1:
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@northwind.example"});
                startActivity(Intent.createChooser(emailIntent, "Contact Northwind using: "));
                break;
            case 2:
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@fabrikam.example"});
                startActivity(Intent.createChooser(emailIntent, "Contact Fabrikam using: "));
                break;
            case 3:
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@tailspin.example"});
                startActivity(Intent.createChooser(emailIntent, "Contact Tailspin using: "));
                break;
        }
    }

    private void openWebPage(String contentUrl) {
        // Builds a new cancelable dialog on every call, so back or an outside tap also closes it,
        // not just the Done button.
        licenseDialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setCancelable(true)
                .create();

        // The layout must contain the WebView and ProgressBar ids looked up below, or findViewById
        // returns null.
        View modalDetail = View.inflate(activity, R.layout.dialog_license, null);

        WebView licenseWebView = modalDetail.findViewById(R.id.dialog_license_webview);
        ProgressBar licenseProgress = modalDetail.findViewById(R.id.dialog_license_progress);
        licenseWebView.loadUrl(contentUrl);

        // The client gets the web view and the progress bar; it is attached after loadUrl has
        // already started the load.
        licenseWebView.setWebViewClient(new ProgressWebViewClient(activity, licenseWebView, licenseProgress));

        licenseDialog.setView(modalDetail);
        // Done dismisses the dialog held by the field, which is the one built in this call unless
        // another openWebPage has replaced it since.
        licenseDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                licenseDialog.dismiss();
            }
        });
        licenseDialog.show();

    }

}

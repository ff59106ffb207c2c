/*
 * Lets the signed-in user view and change their profile. onCreate reads the stored user from
 * GlobalState, and onCreateView builds the form and then requests the contact record. That record
 * arrives in onUserContactSuccess, which fills the fields and seeds selectedCountry and
 * selectedState. The country, state and city dialogs call back into this fragment, and each choice
 * clears the fields that depend on it, so a state needs a country and a city needs a state. Save,
 * password and image actions go through validators, presenters or ProfileImageUploader, whose
 * progress, success and error callbacks return here. Successful loads and saves write the user
 * back into GlobalState as JSON.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.request2.RequestType;
import app.response.MonthListener;
import app.presenter.contract2.UserContactListener;
import app.dialog.CityListDialog;
import app.dialog.CountryPickerDialog;
import app.dialog.CountryWarningDialog;
import app.dialog.ImageUploadDialog;
import app.dialog.MonthPickerDialog;
import app.dialog.StateListDialog;
import app.dialog.StateWarningDialog;
import app.callbacks.CitySelectionListener;
import app.callbacks.CountryCodeListener;
import app.callbacks.ImageUploadFinishListener;
import app.callbacks.ImageUploaderListener;
import app.callbacks.StateSelectionListener;
import app.rewards.model.CityLocation;
import app.rewards.model.CountryInfo;
import app.rewards.model.ErrorInfo;
import app.rewards.model.StateInfo;
import app.rewards.model.UserProfile;
import app.api.presenter.UserContactRequestPresenter;
import app.settings.SessionRequest;
import app.util.AppContext;
import app.util.ProfileImageUploader;
import app.util.NetworkChecker;
import app.util.PhoneNumberFormatter;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneLoginRequest;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.EditContactRequest;
import com.zaldalor.punchorello.staging.Profile.EditProfile.presenter.EditContactPresenter;
import com.zaldalor.punchorello.staging.Profile.EditProfile.validator.NameEmailValidator;
import com.zaldalor.punchorello.staging.Profile.EditProfile.view.EditContactView;
import com.zaldalor.punchorello.staging.password.model.ChangePasswordRequest;
import com.zaldalor.punchorello.staging.changepassword.presenter.ChangePasswordPresenter;
import com.zaldalor.punchorello.staging.changepassword.presenter.ChangePasswordPresenterImpl;
import com.zaldalor.punchorello.staging.changepassword.validation.PasswordValidator;
import com.zaldalor.punchorello.staging.changepassword.view.ChangePasswordView;
import com.zaldalor.punchorello.staging.phone.validation.PhoneNumberValidator;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

/**
 * Screen for editing the signed-in user's profile: contact fields, address with cascading country,
 * state and city pickers, profile image upload and password change. It is also the view for the
 * contact, edit and password presenters, so their callbacks arrive here. Behaviour branches on the
 * application id from AppContext (1, 2, 3 or other).
 */
public class EditProfileFragment extends Fragment implements app.callback.UserContactListener, CountryCodeListener, StateSelectionListener,
        CitySelectionListener, EditContactView, ChangePasswordView, View.OnClickListener, View.OnTouchListener,
        ImageUploaderListener, ImageUploadFinishListener {

    /**
     * Filled in onCreate with keys 1 to 12 mapped to English month names. getMonth searches it by
     * value, and onUserContactSuccess looks it up by key.
     */
    public HashMap<Integer, String> months = new HashMap();
    /**
     * currentUser starts as the JSON user stored in GlobalState and supplies the auth key and
     * contact id for every request. contactInfo holds the latest contact response and is passed to
     * the state list dialog.
     */
    private UserProfile currentUser, contactInfo;
    /**
     * The inline progress and no-network layouts are toggled by the contact request, its retries
     * and the USER_CONTACT progress callbacks.
     */
    private LinearLayout progressLayout, noNetworkLayout;
    private Button noNetworkRetryButton;
    private LinearLayout connectionIssueLayout;
    private Button connectionIssueRetryButton;
    /**
     * Process-wide loader, re-initialised in onCreate and used for the profile image in
     * onUserContactSuccess and onUploadImageFinish.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayImageOptions;
    private CountryPickerDialog countryDialog;
    private StateListDialog stateDialog;
    /**
     * Replaced with a new LoadingDialog on each password or contact-save request, so it always
     * refers to the most recent one; dismissProgress checks it for null.
     */
    private LoadingDialog progressDialog;
    /**
     * Both stay null until onUserContactSuccess seeds them. The state, city and save handlers read
     * them, so those paths depend on the contact response having arrived. The country callbacks
     * replace them when the user picks a different country.
     */
    private StateInfo selectedState;
    private CountryInfo selectedCountry;
    private UserProfile updatedUserInfo;
    private NetworkChecker networkUtil;
    private CityListDialog cityDialog;
    /**
     * appId comes from AppContext in onCreate and picks the per-app styling and save behaviour.
     * selectedMonth is set by the month picker to a 1-based month.
     */
    private int appId, selectedMonth;
    private UserContactListener userContactPresenter;
    private EditContactPresenter editContactPresenter;
    private ChangePasswordPresenter changePasswordPresenter;
    /**
     * The host activity, cast in onAttach and notified after a profile save or an image upload.
     */
    private ProfileImageChangeListener profileImageChangeListener;
    /**
     * Generated fresh on each profile image tap and passed both to the upload dialog and to the
     * camera conversion in onActivityResult.
     */
    private String imageFileName;
    private ImageUploadDialog imageUploadDialog;
    private ScrollView scrollView;
    private LinearLayout scrollChildView;
    private ImageView profileImage;
    private EditText firstNameInput, lastNameInput, emailInput, phoneInput;
    private RadioButton maleRadioButton, femaleRadioButton;
    private EditText monthOfBirthInput, address1Input, address2Input, countryInput, stateInput, cityInput, zipCodeInput;
    private Button updateInfoButton;
    private LinearLayout passwordLayout;
    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    private Button changePasswordButton;

    /**
     * Returns true when the camera is already granted. Otherwise it requests the permission with
     * code 1 and returns false, and the camera intent is then started from
     * onRequestPermissionsResult. Permission code 1 means camera, while activity request code 1
     * means gallery.
     */
    private Boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same pattern for storage reads, using permission code 2. When granted,
     * onRequestPermissionsResult opens the gallery picker with activity request code 1.
     */
    private Boolean checkGalleryPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this fragment reads the
     * arguments.
     */
    public static EditProfileFragment newInstance() {

        Bundle args = new Bundle();
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles the CountryCodeListener default-country callback with the same logic as
     * selectedCountryCode: it updates the selection if needed, writes the country text and closes
     * the country dialog.
     */
    @Override
    public void defaultCountryCode(CountryInfo country) {
        // A country whose code differs from the current one replaces the selection. It resets the
        // state to an empty StateInfo for the new country and clears the state and city text, so
        // no state or city from the old country stays in the form. The same code, or a null
        // country, keeps everything. This reads selectedCountry, so it must already be set.
        if (country != null && !selectedCountry.getCountry_code().equalsIgnoreCase(country.getCountry_code())) {
            this.selectedCountry = country;
            this.selectedState = new StateInfo(country.getCountry_code(), "", "");
            this.stateInput.setText("");
            this.cityInput.setText("");
        }

        // Apps 1 to 3 show only the country name. Any other id appends a space, a plus sign and
        // the phone code, for example name "X" with code "44" gives "X +44". In both branches the
        // phone field stops taking focus from touch.
        switch (this.appId) {
            case 1:
            case 2:
            case 3:
                this.phoneInput.setFocusableInTouchMode(false);
                if (country != null) {
                    countryInput.setText(country.getCountry_name());
                }
                break;
            default:
                this.phoneInput.setFocusableInTouchMode(false);
                if (country != null) {
                    countryInput.setText(country.getCountry_name() + " +" + country.getPhone_code());
                }
                break;
        }
        // The dialog is closed even when the callback brought a null country.
        countryDialog.dismiss();
    }

    /**
     * Both dialog-based requests close the shared progressDialog. The contact load only hides the
     * inline progress layout.
     */
    @Override
    public void dismissProgress(RequestType request) {
        switch (request) {
            case CHANGE_PASSWORD:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case EDIT_CONTACT_INFORMATION:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case USER_CONTACT:
                this.progressLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Walks keys 1 to months.size() and returns the first key whose name equals the argument
     * exactly. For example, "March" gives 3, while "march" or "" gives -1. This relies on the keys
     * being contiguous from 1, as onCreate fills them.
     */
    public int getMonth(String month) {
        int i = 1;
        while (i <= this.months.size()) {
            if (months.get(i).equals(month)) {
                return i;
            }
            i++;
        }

        return -1;
    }

    /**
     * Shows the chosen city name and closes the city dialog; the city is sent only as this text.
     */
    @Override
    public void getSelectedCity(CityLocation city) {
        this.cityInput.setText(city.getCity_name());
        cityDialog.dismiss();
    }

    /**
     * Type 0 opens the gallery and type 1 opens the camera, each only if its permission is already
     * held. Otherwise the permission request is made and the intent starts later from
     * onRequestPermissionsResult. The chooser dialog is dismissed in every case.
     */
    @Override
    public void getSelectedImageUploader(int type) {
        switch (type) {
            case 0:
                if (checkGalleryPermission()) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, 1);
                }
                break;
            case 1:
                if (checkCameraPermission()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(intent, 2);
                    }
                }
                break;
        }

        imageUploadDialog.dismiss();
    }

    /**
     * Stores the chosen state and clears the city, because the city list is loaded per state code
     * in onClick.
     */
    @Override
    public void getSelectedState(StateInfo state) {
        selectedState = state;
        state.getState_code();
        stateInput.setText(state.getState_name());
        cityInput.setText("");
        stateDialog.dismiss();
    }

    /**
     * Request code 1 is the gallery and 2 is the camera, matching the intents started in
     * getSelectedImageUploader and onRequestPermissionsResult. When the result is OK,
     * ProfileImageUploader converts the image with this fragment as its listener. The camera path
     * also passes the imageFileName made at tap time. Cancelled results and other codes go to the
     * superclass.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            ProfileImageUploader converter = new ProfileImageUploader(getActivity(), this);
            converter.convertGalleryImageToBase64(currentUser, data, profileImage);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ProfileImageUploader converter = new ProfileImageUploader(getActivity(), this);
            converter.convertCameraImageToBase64(currentUser, data, imageFileName, profileImage);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The host must implement ProfileImageChangeListener. Otherwise attaching fails at once with a
     * ClassCastException, rather than failing later at the first save or upload.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            profileImageChangeListener = (ProfileImageChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Clears the three password fields after a successful change, so the same values can't be
     * resubmitted by accident.
     */
    @Override
    public void onChangePasswordSuccess() {
        Toast.makeText(getActivity(), "Password changed successfully", Toast.LENGTH_SHORT).show();
        oldPasswordInput.setText("");
        newPasswordInput.setText("");
        confirmPasswordInput.setText("");
    }

    /**
     * Dispatches every click registered in onCreateView by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_edit_user_profile_image:
                // The name is "P_IMG" plus the current time in milliseconds plus ".jpg", for
                // example "P_IMG12345.jpg", so each tap gets a distinct file name.
                this.imageFileName = "P_IMG" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                imageUploadDialog = new ImageUploadDialog(getActivity(), this.imageFileName);
                imageUploadDialog.createImageUploadDialog2(this).show();
                break;
            case R.id.activity_edit_user_profile_dob:
                // The picker reports a zero-based position. Adding 1 makes January 1, which
                // matches the keys in months.
                MonthPickerDialog mc = new MonthPickerDialog(getActivity(), new MonthListener() {
                    @Override
                    public void getMonth(int position, String month) {
                        monthOfBirthInput.setText(month);
                        selectedMonth = position + 1;
                    }
                });

                mc.showMonts();
                break;
            case R.id.activity_edit_user_profile_country:
                // The country dialog is created once and reused. onUserContactSuccess may already
                // have created it, preset to the user's country code.
                if (countryDialog == null) {
                    countryDialog = new CountryPickerDialog(getActivity());
                    countryDialog.setUp(this);
                    countryDialog.getCountries(this);
                }
                countryDialog.show();
                break;
            case R.id.activity_edit_user_profile_states:
                // States are loaded only once a country is shown; an empty country field shows a
                // warning instead. The list is fetched for selectedCountry's code together with
                // contactInfo.
                if (!countryInput.getText().toString().isEmpty()) {
                    if (networkUtil.isNetworkAvailable()) {
                        stateDialog.showStateList(contactInfo, selectedCountry.getCountry_code()).show();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CountryWarningDialog warning = new CountryWarningDialog(getActivity());
                    warning.setupWarning().show();
                }
                break;
            case R.id.activity_edit_user_profile_city:
                // Cities need a state in the field. The list is fetched by the selected country
                // and state codes, and an empty state field shows a warning.
                if (!stateInput.getText().toString().isEmpty()) {
                    if (networkUtil.isNetworkAvailable()) {
                        cityDialog.showCityList(selectedCountry.getCountry_code(), selectedState.getState_code()).show();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StateWarningDialog warning = new StateWarningDialog(getActivity());
                    warning.createWarning().show();
                }
                break;
            case R.id.activity_edit_user_profile_update_info_button:
                // Saving runs only online. The phone number is checked first, and a failing phone
                // leaves the rest unvalidated and unsent.
                if (networkUtil.isNetworkAvailable()) {
                    String zipCode = null;
                    String mobile = null;
                    PhoneNumberValidator validator = new PhoneNumberValidator(getActivity());
                    if (validator.requestValidate(new PhoneLoginRequest(null, null, phoneInput.getText().toString()))) {
                        InputMethodManager inm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getActivity().getCurrentFocus() != null) {
                            inm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                        // From here mobile holds the month-of-birth text and zipCode holds its
                        // number as a string. For example, "March" gives mobile "March" and
                        // zipCode "3", and an unknown name gives "-1". An empty month leaves both
                        // null.
                        mobile = null;
                        // Stays null when neither radio button is checked, so the profile can be
                        // saved without a gender.
                        String gender = null;
                        if (this.maleRadioButton.isChecked()) {
                            gender = "male";
                        } else if (this.femaleRadioButton.isChecked()) {
                            gender = "female";
                        }

                        if (this.monthOfBirthInput.getText().length() > 0) {
                            mobile = monthOfBirthInput.getText().toString();
                            zipCode = getMonth(mobile) + "";
                        }
                        // Form values are combined with unchanged fields of currentUser, such as
                        // the auth key, contact id, fax, image, title and vendor id. The phone
                        // goes through formatToNumberOnly. The country and state codes come from
                        // the selections, not from the text fields.
                        updatedUserInfo = new UserProfile(address1Input.getText().toString(),
                                address2Input.getText().toString(),
                                currentUser.getAuth_key(),
                                cityInput.getText().toString(),
                                currentUser.getContact_id(),
                                selectedCountry.getCountry_code(),
                                currentUser.getCountry_name(),
                                mobile, emailInput.getText().toString().trim(),
                                currentUser.getFax(), firstNameInput.getText().toString().trim(),
                                gender, lastNameInput.getText().toString().trim(),
                                new PhoneNumberFormatter().formatToNumberOnly(phoneInput.getText().toString()),
                                currentUser.getProfile_image(),
                                selectedState.getState_code(),
                                selectedState.getState_name(),
                                currentUser.getTitle(),
                                currentUser.getVendor_id(),
                                zipCodeInput.getText().toString(),
                                currentUser.getQrcode_prefix_text(),
                                zipCode);

                        // Only app ids 1 to 3 validate and send. There is no default branch, so
                        // for other ids the button builds the profile and sends nothing.
                        switch (appId) {
                            case 1:
                            case 2:
                            case 3:
                                NameEmailValidator validator2 = new NameEmailValidator(getActivity());
                                boolean isValidated = validator2.requestValidation(updatedUserInfo);
                                if (isValidated) {
                                    // country_code takes the value of updatedUserInfo.getMob() and
                                    // is passed as the request's last argument. It stays null when
                                    // no month was entered.
                                    String country_code = null;
                                    if (updatedUserInfo.getMob() != null) {
                                        country_code = updatedUserInfo.getMob();
                                    }

                                    // The three nulls after gender fill request slots this screen
                                    // does not edit. The address is taken from the selections and
                                    // the profile just built.
                                    EditContactRequest model2 = new EditContactRequest(updatedUserInfo.getAuth_key(),
                                            updatedUserInfo.getContact_id(),
                                            updatedUserInfo.getEmail(),
                                            updatedUserInfo.getFirst_name(),
                                            updatedUserInfo.getLast_name(),
                                            updatedUserInfo.getPhone(),
                                            updatedUserInfo.getGender(),
                                            null,
                                            null,
                                            null,
                                            updatedUserInfo.getAddress1(),
                                            updatedUserInfo.getAddress2(),
                                            selectedCountry.getCountry_code(),
                                            selectedState.getState_code(),
                                            updatedUserInfo.getCity(),
                                            updatedUserInfo.getZipcode(),
                                            country_code
                                    );

                                    // The presenter gets both the wire request and the full
                                    // profile. Its progress, success and error callbacks come back
                                    // to this fragment.
                                    editContactPresenter.request(model2, updatedUserInfo);
                                }
                                break;
                        }

                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_edit_user_profile_change_password_button:
                // PasswordValidator checks the old, new and confirm values together. The request
                // sends the new password before the old one, alongside the user's auth key and
                // contact id.
                if (networkUtil.isNetworkAvailable()) {
                    PasswordValidator validator = new PasswordValidator(getActivity());
                    boolean isValidated = validator.setUpData(oldPasswordInput.getText().toString(),
                            newPasswordInput.getText().toString(),
                            confirmPasswordInput.getText().toString());
                    if (isValidated) {
                        ChangePasswordRequest request = new ChangePasswordRequest(currentUser.getAuth_key(),
                                currentUser.getContact_id(),
                                newPasswordInput.getText().toString(),
                                oldPasswordInput.getText().toString());

                        changePasswordPresenter.postDataForChangePassword(request);
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Retrying from the no-network screen hides it, shows progress and reissues the same
            // contact request as onCreateView.
            case R.id.common_no_network_layout_retry_image:
                if (networkUtil.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    SessionRequest model = new SessionRequest(currentUser.getAuth_key(),
                            currentUser.getContact_id());
                    userContactPresenter.request(model);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Same retry as the image above, for the button on the no-network layout.
            case R.id.common_no_network_layout_retry_button:
                if (networkUtil.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    SessionRequest model = new SessionRequest(currentUser.getAuth_key(),
                            currentUser.getContact_id());
                    userContactPresenter.request(model);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Shows progress and re-requests the contact record; this handler does not hide the
            // connection-issue layout.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkUtil.isNetworkAvailable()) {
                    progressLayout.setVisibility(View.VISIBLE);
                    SessionRequest model = new SessionRequest(currentUser.getAuth_key(),
                            currentUser.getContact_id());
                    userContactPresenter.request(model);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_toolbar_app_title:
                // Returns to MainActivity with the "fragment" extra set to "profile". CLEAR_TOP
                // reuses an existing MainActivity task entry and removes the activities above it.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("fragment", "profile");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up state that onCreateView needs before it runs: currentUser for the request keys,
        // appId for styling and networkUtil for the first load.
        super.onCreate(savedInstanceState);
        String userInfo = GlobalState.G.getValidUserInfo();
        currentUser = new Gson().fromJson(userInfo, UserProfile.class);
        appId = new AppContext(getActivity()).getApplicationId();
        networkUtil = new NetworkChecker(getActivity());

        // The loader is a singleton, so any earlier initialisation is destroyed first. The init
        // that follows then always applies this activity's default configuration.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }

        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Images shown by this fragment are cached both in memory and on disk.
        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder();
        build.cacheInMemory(true);
        build.cacheOnDisk(true);
        displayImageOptions = build.build();
        months.put(1, "January");
        months.put(2, "February");
        months.put(3, "March");
        months.put(4, "April");
        months.put(5, "May");
        months.put(6, "June");
        months.put(7, "July");
        months.put(8, "August");
        months.put(9, "September");
        months.put(10, "October");
        months.put(11, "November");
        months.put(12, "December");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view and listener, styles the form per app, creates the presenters and
        // dialogs, and only then starts the contact request. That order ensures every callback
        // target exists before a response can arrive.
        View view = inflater.inflate(R.layout.activity_edit_user_profile, container, false);
        // Main Layout
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.activity_edit_user_profile_main_layout);
        // Scrollview
        scrollView = (ScrollView) view.findViewById(R.id.activity_edit_user_profile_scrollview);
        scrollChildView = (LinearLayout) view.findViewById(R.id.activity_edit_user_profile_scroll_child_view);
        // Touching the form background goes to onTouch, which hides the keyboard.
        scrollChildView.setOnTouchListener(this);
        // Image
        profileImage = (ImageView) view.findViewById(R.id.activity_edit_user_profile_image);
        profileImage.setOnClickListener(this);
        // Firstname
        firstNameInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_firstname);
        // Gives focus to the container, so no text field takes focus or opens the keyboard when
        // the screen opens.
        scrollChildView.requestFocus();
        // Lastname
        lastNameInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_lastname);
        // Email
        emailInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_email);
        // Mobile number
        phoneInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_phone);
        // Male Gender Radio Button
        maleRadioButton = (RadioButton) view.findViewById(R.id.activity_edit_user_profile_male_radiobutton);
        // Female Gender Radio Button
        femaleRadioButton = (RadioButton) view.findViewById(R.id.activity_edit_user_profile_female_radiobutton);

        // Every app tints the gender buttons with its colour. Apps 2 and 3 also make the phone
        // read-only and fade it to 40% opacity; app 1 and other ids keep it editable here.
        switch (appId) {
            case 1:
                maleRadioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.device_pitstop_green)));
                femaleRadioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.device_pitstop_green)));
                break;
            case 2:
                maleRadioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.freshslice_green)));
                femaleRadioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.freshslice_green)));
                phoneInput.setFocusable(false);
                phoneInput.setAlpha((float) 0.4);
                break;
            case 3:
                maleRadioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.nty_clothing_blue)));
                femaleRadioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.nty_clothing_blue)));
                phoneInput.setFocusable(false);
                phoneInput.setAlpha((float) 0.4);
                break;
        }
        // DOB
        monthOfBirthInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_dob);
        monthOfBirthInput.setOnClickListener(this);
        // Address 1
        address1Input = (EditText) view.findViewById(R.id.activity_edit_user_profile_address1);
        // Address 2
        address2Input = (EditText) view.findViewById(R.id.activity_edit_user_profile_address2);
        // Country
        countryInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_country);
        countryInput.setOnClickListener(this);
        // State
        stateInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_states);
        stateInput.setOnClickListener(this);
        // CIty
        cityInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_city);
        cityInput.setOnClickListener(this);
        // Zip code
        zipCodeInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_zip_code);
        // Update info button
        updateInfoButton = (Button) view.findViewById(R.id.activity_edit_user_profile_update_info_button);
        updateInfoButton.setOnClickListener(this);

        // Password Layout
        passwordLayout = (LinearLayout) view.findViewById(R.id.activity_edit_user_profile_password_layout);
        // Checks if the user is a facebook user
        // if so, hide the password layout from the screen
        if (GlobalState.G.getValidFacebookLogin()) {
            // Facebook-login users get no password section, and their email can't be edited.
            passwordLayout.setVisibility(View.GONE);
            emailInput.setFocusable(false);
        }

        // Old password
        oldPasswordInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_old_password);
        // New password
        newPasswordInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_new_password);
        // Confirm password
        confirmPasswordInput = (EditText) view.findViewById(R.id.activity_edit_user_profile_confirm_password);
        // Change Password
        changePasswordButton = (Button) view.findViewById(R.id.activity_edit_user_profile_change_password_button);
        changePasswordButton.setOnClickListener(this);
        // Progress Layout
        progressLayout = (LinearLayout) view.findViewById(R.id.activity_edit_user_profile_progress_layout);
        // Read again from an AppContext built on GlobalState.G; this value drives the indicator
        // style and the phone limit below.
        int applicationId = new AppContext(GlobalState.G).getApplicationId();
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) view.findViewById(R.id.common_loading_progressbar);
        // App 1 uses the line-scale animation for the inline loader; other apps keep the layout's
        // default.
        if (applicationId == 1) {
            avi.setIndicator("LineScaleIndicator");
        }
        // No network Layout
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.activity_edit_user_profile_no_network_layout);
        ImageView imageView = (ImageView) view.findViewById(R.id.common_no_network_layout_retry_image);
        imageView.setOnClickListener(this);
        noNetworkRetryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);
        // Connection issue Layout
        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.activity_edit_user_profile_connection_issue_layout);
        connectionIssueRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);
        // The presenters and dialogs receive this fragment as their callback target.
        userContactPresenter = new UserContactRequestPresenter(this);
        stateDialog = new StateListDialog(getActivity(), this);
        cityDialog = new CityListDialog(getActivity(), this);
        editContactPresenter = new EditContactPresenter(this);

        // Case 1 falls through into 2 and 3. Apps 1 to 3 therefore all limit the phone to 10
        // characters and title the address section "Mailing Address", while other ids keep the
        // layout defaults.
        switch (applicationId) {
            case 1:

            case 2:
            case 3:
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                TextView mLocationTv = (TextView) view.findViewById(R.id.activity_edit_user_profile_edit_location_info_text);
                mLocationTv.setText("Mailing Address");
                break;
        }
        changePasswordPresenter = new ChangePasswordPresenterImpl(this);

        // The initial load. When offline, the no-network layout replaces the progress layout and
        // waits for a retry click.
        if (networkUtil.isNetworkAvailable()) {
            SessionRequest model = new SessionRequest(currentUser.getAuth_key(),
                    currentUser.getContact_id());
            userContactPresenter.request(model);
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The contact presenter is told the screen paused on destroy as well as in onPause.
        userContactPresenter.onScreenPause();
    }

    @Override
    public void onEditContactInformationSuccess(UserProfile info) {
        // The server's profile replaces currentUser. The month field stays clickable only while it
        // is still empty, so a saved month can't be reopened.
        currentUser = info;
        if (monthOfBirthInput.getText().toString().length() == 0)
            monthOfBirthInput.setOnClickListener(this);
        else
            monthOfBirthInput.setOnClickListener(null);
        // Update user info
        String userInfo = new Gson().toJson(info);
        // Persists the user with an empty string and flag 0 and then with the JSON and flag 1.
        // onUploadImageFinish and onUserContactSuccess use the same pair of calls.
        GlobalState.G.setValidUserInfo("", 0);
        GlobalState.G.setValidUserInfo(userInfo, 1);
        Intent data = new Intent();
        data.putExtra("userInfo", info);
        // Sets RESULT_OK with the new profile under "userInfo" for whoever started the activity,
        // then notifies the host to refresh the image.
        getActivity().setResult(Activity.RESULT_OK, data);
        Toast.makeText(getActivity(), "Profile Saved", Toast.LENGTH_SHORT).show();
        profileImageChangeListener.profileImageChange();
    }

    @Override
    public void onInvalidResponse(RequestType request, ErrorInfo error) {
        // Each request type shows the server's error message in a long toast; no fields are reset.
        switch (request) {
            case CHANGE_PASSWORD:
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case EDIT_CONTACT_INFORMATION:
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case USER_CONTACT:
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Notifies the contact presenter so it can react to the screen leaving the foreground.
        userContactPresenter.onScreenPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is camera and code 2 is storage, as requested in checkCameraPermission and
        // checkGalleryPermission. Once granted, each starts the intent the user originally chose,
        // with the activity request code onActivityResult expects. An empty grantResults, as when
        // the request is interrupted, counts as denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivityForResult(intent, 2);
                    }
                } else {
                    Toast.makeText(getActivity(), "Camera permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, 1);
                } else {
                    Toast.makeText(getActivity(), " Gallery permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType request, ErrorInfo error) {
        // A failed password change shows the message and clears all three password fields. A
        // failed save shows a generic toast. A failed contact load shows the connection-issue
        // layout with its retry button.
        switch (request) {
            case CHANGE_PASSWORD:
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                oldPasswordInput.setText("");
                newPasswordInput.setText("");
                confirmPasswordInput.setText("");
                break;
            case EDIT_CONTACT_INFORMATION:
                Toast.makeText(getActivity(), "Server/Network Issue", Toast.LENGTH_LONG).show();
                break;
            case USER_CONTACT:
                // If connection issue, display layout
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard for whichever view has focus. Returning true consumes the touch, so
        // the background view does no further handling of it.
        InputMethodManager inm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null) {
            inm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }

    @Override
    public void onUploadImageFinish(String imageURL, ErrorInfo error) {
        // The returned path is stored on currentUser before anything else, so the persisted JSON
        // below carries it.
        currentUser.setProfile_image(imageURL);

        // loadImage only fetches the full URL, built from a fixed base plus the path, into the
        // configured caches; it does not assign the bitmap to a view. The listener shows a
        // LoadingDialog when loading starts and dismisses it on completion, failure or
        // cancellation.
        imageLoader.loadImage("https://media.example/Merchant/uploads" + imageURL, displayImageOptions, new ImageLoadingListener() {

            // Created in onLoadingStarted, which the loader calls before the other three methods,
            // so each dismiss has a dialog.
            LoadingDialog dialog;

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
                dialog.dismiss();
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                dialog.dismiss();
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                dialog.dismiss();
            }

            @Override
            public void onLoadingStarted(String arg0, View arg1) {
                dialog = new LoadingDialog(getActivity());
                dialog.show();
            }
        });

        // These steps run right after the load is started, not when it completes. The toast,
        // persistence, activity result and host notification therefore do not wait for the image
        // to download.
        Toast.makeText(getActivity(), "Image Uploaded successfully.", Toast.LENGTH_SHORT).show();
        // Update user info
        String userInfo = new Gson().toJson(currentUser);
        GlobalState.G.setValidUserInfo("", 0);
        GlobalState.G.setValidUserInfo(userInfo, 1);
        Intent data = new Intent();
        data.putExtra("userInfo", currentUser);
        getActivity().setResult(Activity.RESULT_OK, data);
        profileImageChangeListener.profileImageChange();
    }

    // RESPONSE CALLBACKS

    @Override
    public void onUserContactSuccess(UserProfile info) {
        // Only the image, email and names are copied into currentUser, so the auth key and contact
        // id from GlobalState stay in use. The full response is kept in contactInfo. The
        // selections are seeded from it, with the country holding only its code and name and empty
        // strings elsewhere.
        currentUser.setProfile_image(info.getProfile_image());
        currentUser.setEmail(info.getEmail());
        currentUser.setFirst_name(info.getFirst_name());
        currentUser.setLast_name(info.getLast_name());
        contactInfo = info;
        selectedCountry = new CountryInfo(info.getCountry(), info.getCountry_name(), "", "", "", "");
        selectedState = new StateInfo(info.getCountry(), info.getState(), info.getState_name());
        // For Facebook logins an image URL under graph.facebook.com is loaded as is. Every other
        // path is appended to the fixed media base URL.
        if (GlobalState.G.getValidFacebookLogin()) {
            if (currentUser.getProfile_image().startsWith("https://graph.facebook.com/")) {
                imageLoader.displayImage(currentUser.getProfile_image(), profileImage, displayImageOptions);
            } else {
                imageLoader.displayImage("https://media.example/Merchant/uploads" + currentUser.getProfile_image(), profileImage, displayImageOptions);
            }
        } else {
            imageLoader.displayImage("https://media.example/Merchant/uploads" + currentUser.getProfile_image(), profileImage, displayImageOptions);
        }
        firstNameInput.setText(info.getFirst_name());
        lastNameInput.setText(info.getLast_name());
        emailInput.setText(info.getEmail());
        phoneInput.setText(info.getPhone());

        // When the response has a country code, the country dialog is created preset to that code,
        // but only if it doesn't exist yet.
        if (info.getCountry().length() > 0) {
            if (countryDialog == null) {
                countryDialog = new CountryPickerDialog(getActivity());
                countryDialog.setCountryCode(info.getCountry());
                countryDialog.setUp(this);
                countryDialog.getCountries(this);
            }
        }

        // Case is ignored. A gender other than male or female leaves both buttons unchecked.
        if (info.getGender().equalsIgnoreCase("male")) {
            maleRadioButton.setChecked(true);
        } else if (info.getGender().equalsIgnoreCase("female")) {
            femaleRadioButton.setChecked(true);
        }

        // The month is stored as a number string used as a key, for example "3" gives "March"; a
        // value that isn't a whole number makes parseInt throw. Once a month exists the field is
        // locked: no listener, not focusable, and faded to 40% opacity.
        if (info.getMob() != null) {
            monthOfBirthInput.setText(months.get(Integer.parseInt(info.getMob())));
            monthOfBirthInput.setOnClickListener(null);
            monthOfBirthInput.setFocusable(false);
            monthOfBirthInput.setFocusableInTouchMode(false);
            monthOfBirthInput.setAlpha((float) 0.4);
        }
        address1Input.setText(info.getAddress1());
        address2Input.setText(info.getAddress2());
        // Shows the raw country code from the response; the country callbacks later replace it
        // with the name.
        countryInput.setText(info.getCountry());
        stateInput.setText(info.getState_name());
        cityInput.setText(info.getCity());
        zipCodeInput.setText(info.getZipcode());
        // The form is revealed only after every field is filled, so the user never sees it
        // half-populated.
        progressLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        // Update user info
        String userInfo = new Gson().toJson(currentUser);
        GlobalState.G.setValidUserInfo("", 0);
        GlobalState.G.setValidUserInfo(userInfo, 1);
    }

    // CALLBACKS FROM SELECTIONS

    @Override
    public void selectedCountryCode(CountryInfo info) {
        // Same logic as defaultCountryCode, run when the user picks a country in the dialog.
        if (info != null && !selectedCountry.getCountry_code().equalsIgnoreCase(info.getCountry_code())) {
            this.selectedCountry = info;
            this.selectedState = new StateInfo(info.getCountry_code(), "", "");
            this.stateInput.setText("");
            this.cityInput.setText("");
        }

        switch (this.appId) {
            case 1:
            case 2:
            case 3:
                this.phoneInput.setFocusableInTouchMode(false);
                if (info != null)
                    countryInput.setText(info.getCountry_name());
                break;
            default:
                this.phoneInput.setFocusableInTouchMode(false);
                if (info != null)
                    countryInput.setText(info.getCountry_name() + " +" + info.getPhone_code());
                break;
        }
        countryDialog.dismiss();
    }

    @Override
    public void showProgress(RequestType request) {
        // Each password or contact-save request makes a new LoadingDialog and styles it. The
        // contact load uses the inline layout instead.
        switch (request) {
            case CHANGE_PASSWORD:
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
                setupProgressIndicator();
                break;
            case EDIT_CONTACT_INFORMATION:
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
                setupProgressIndicator();
                break;
            case USER_CONTACT:
                progressLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setupProgressIndicator() {
        // Builds a large indicator and installs it as the dialog's content, so it must run after
        // progressDialog is created in showProgress. App 1 uses the line-scale animation and every
        // other id a spinner. App 3 uses a blue colour resource and every other id the same green
        // one.
        AVLoadingIndicatorView avi = new AVLoadingIndicatorView(getActivity(), null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        switch (appId) {
            case 1:
                avi.setIndicator("LineScaleIndicator");
                avi.setIndicatorColor(ContextCompat.getColor(GlobalState.G, R.color.freshslice_green));
                break;
            case 2:
                avi.setIndicator("BallSpinFadeLoaderIndicator");
                avi.setIndicatorColor(ContextCompat.getColor(GlobalState.G, R.color.freshslice_green));
                break;
            case 3:
                avi.setIndicator("BallSpinFadeLoaderIndicator");
                avi.setIndicatorColor(ContextCompat.getColor(GlobalState.G, R.color.nty_clothing_blue));
                break;
            default:
                avi.setIndicator("BallSpinFadeLoaderIndicator");
                avi.setIndicatorColor(ContextCompat.getColor(GlobalState.G, R.color.freshslice_green));
                break;
        }
        progressDialog.setContentView(avi);
    }

    /**
     * Implemented by the host activity and called after a profile save and after an image upload,
     * so the host can refresh what it shows for the user.
     */
    public interface ProfileImageChangeListener {
        void profileImageChange();
    }
}

/*
 * Lets a signed-in user edit their profile: name, phone, gender, date of birth, address with
 * country, state and city pickers, profile photo, and password. onCreate reads the user from
 * GlobalState.G and, if a network is available, asks UserContactRequestPresenter for the full
 * contact record; onUserContactSuccess then fills the form and seeds selectedCountry and
 * selectedState. The pickers call back into selectedCountryCode, defaultCountryCode,
 * getSelectedState and getSelectedCity, which keep those selections and the text fields in step.
 * Saving goes through EditContactPresenter and password changes through
 * ChangePasswordPresenterImpl, both reporting back via the progress, error and success callbacks.
 * On a successful save or image upload, the new profile is written back to GlobalState and
 * returned to the caller as the "userInfo" result extra.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;

import app.callbacks.CitySelectionListener;
import app.callbacks.CountryCodeListener;
import app.callbacks.ImageUploadFinishListener;
import app.callbacks.StateSelectionListener;
import app.presenter.contract2.UserContactListener;
import app.dialog.CityListDialog;
import app.dialog.CountryPickerDialog;
import app.dialog.CountryWarningDialog;
import app.dialog.ImageUploadDialog;
import app.dialog.StateListDialog;
import app.dialog.StateWarningDialog;
import app.rewards.model.CityLocation;
import app.rewards.model.CountryInfo;
import app.rewards.model.ErrorInfo;
import app.rewards.model.StateInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.api.presenter.UserContactRequestPresenter;
import app.settings.SessionRequest;
import app.util.AppContext;
import app.util.DateUtils;
import app.util.NetworkChecker;
import app.util.PhoneNumberFormatter;
import app.util.ProfileImageUploader;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.EditContactRequest;
import com.zaldalor.punchorello.staging.Profile.EditProfile.presenter.EditContactInteractor;
import com.zaldalor.punchorello.staging.Profile.EditProfile.presenter.EditContactPresenter;
import com.zaldalor.punchorello.staging.Profile.EditProfile.validator.NameEmailValidator;
import com.zaldalor.punchorello.staging.Profile.EditProfile.view.EditContactView;
import com.zaldalor.punchorello.staging.password.model.ChangePasswordRequest;
import com.zaldalor.punchorello.staging.changepassword.presenter.ChangePasswordPresenter;
import com.zaldalor.punchorello.staging.changepassword.presenter.ChangePasswordPresenterImpl;
import com.zaldalor.punchorello.staging.changepassword.validation.PasswordValidator;
import com.zaldalor.punchorello.staging.changepassword.view.ChangePasswordView;

import java.util.Calendar;

/**
 * Acts as the view for three presenters and as the listener for the image upload, country, state
 * and city dialogs, so most of its methods are callbacks driven by those objects, not by the user
 * directly.
 */
public class EditUserProfileActivity extends BaseDrawerActivity implements app.callback.UserContactListener, ImageUploadFinishListener, StateSelectionListener,
		CitySelectionListener, EditContactView, ChangePasswordView,
		View.OnClickListener, View.OnTouchListener, CountryCodeListener {

	/**
	 * The form container; it is made visible only once the contact record has loaded in
	 * onUserContactSuccess.
	 */
	private ScrollView scrollView;
	private LinearLayout scrollChildView;

	private ImageView profileImage;
	private EditText firstNameField;
	private EditText lastNameField;
	private EditText emailField;
	private EditText phoneField;
	private RadioButton maleRadioButton;
	private RadioButton femaleRadioButton;

	private EditText dobField;
	private EditText address1Field;
	private EditText address2Field;
	private EditText countryField;
	private EditText stateField;
	private EditText cityField;
	private EditText zipCodeField;
	private Button updateInfoButton;

	private LinearLayout passwordLayout;
	private EditText oldPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	private Button changePasswordButton;

	private LinearLayout progressLayout;
	private LinearLayout noNetworkLayout;
	private ImageView noNetworkRetryImage;
	private Button noNetworkRetryButton;

	private LinearLayout connectionIssueLayout;
	private Button connectionIssueRetryButton;

	/**
	 * Created lazily on the first tap of the date of birth field and then reused, so the dialog
	 * keeps its last shown date between openings.
	 */
	private DatePickerDialog datePickerDialog = null;

	/**
	 * Session user whose auth key and contact id go into every request; onCreate ends up holding
	 * the value parsed from GlobalState, not the intent extra.
	 */
	private UserProfile userProfile;
	private NetworkChecker networkChecker;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayImageOptions;

	private CountryPickerDialog countryDialog;
	private StateListDialog stateDialog;
	private CityListDialog cityDialog;
	private LoadingDialog progressDialog;
	/**
	 * Set only in onUserContactSuccess and the country callbacks; the state, city and update
	 * branches of onClick read its country code, so they rely on the contact load having finished.
	 */
	private CountryInfo selectedCountry;
	/**
	 * Reset to an empty state for the new country whenever the country changes, and replaced by
	 * getSelectedState when the user picks one.
	 */
	private StateInfo selectedState;
	/**
	 * Profile built from the form on each update tap; it is passed to the edit presenter along
	 * with the request.
	 */
	private UserProfile updatedUserInfo;
    /**
     * Generated in onClick before the image dialog opens, and reused in onActivityResult for the
     * camera result so both refer to the same file name.
     */
    private String imageFileName;
    /**
     * Full contact record from the server, passed to the state dialog when listing states.
     */
    private UserProfile userContact;

	private UserContactListener contactRequester;
	private EditContactInteractor editContactRequester;
	private ChangePasswordPresenter changePasswordRequester;

	/* Start of Activity methods */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_profile);

		super.showBackArrow();
		userProfile = (UserProfile) getIntent().getSerializableExtra("userInfo");

		AppContext appContext = new AppContext(this);
		int appId = appContext.getApplicationId();

		networkChecker = new NetworkChecker(this);

		// The loader is a process-wide singleton; destroying it before init allows init to be
		// called again each time this screen is created.
		if (imageLoader.isInited()) {
			imageLoader.destroy();
		}
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Images are cached on disk only, so repeated loads of the same URL avoid the network
		// without holding bitmaps in memory.
		builder.cacheInMemory(false);
		builder.cacheOnDisk(true);
		displayImageOptions = builder.build();

		// Initializing Views
		scrollView = (ScrollView) findViewById(R.id.activity_edit_user_profile_scrollview);

		scrollChildView = (LinearLayout) findViewById(R.id.activity_edit_user_profile_scroll_child_view);
		// Touches on empty form space go to onTouch, which hides the keyboard.
		scrollChildView.setOnTouchListener(this);

		profileImage = (ImageView) findViewById(R.id.activity_edit_user_profile_image);
		profileImage.setOnClickListener(this);

		firstNameField = (EditText) findViewById(R.id.activity_edit_user_profile_firstname);
		lastNameField = (EditText) findViewById(R.id.activity_edit_user_profile_lastname);
		emailField = (EditText) findViewById(R.id.activity_edit_user_profile_email);
		// Email is shown but cannot be edited; it is still sent unchanged in the update request.
		emailField.setEnabled(false);
		phoneField = (EditText) findViewById(R.id.activity_edit_user_profile_phone);

		maleRadioButton = (RadioButton) findViewById(R.id.activity_edit_user_profile_male_radiobutton);
		femaleRadioButton = (RadioButton) findViewById(R.id.activity_edit_user_profile_female_radiobutton);
		dobField = (EditText) findViewById(R.id.activity_edit_user_profile_dob);
		dobField.setOnClickListener(this);

		LinearLayout address1_layout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_address1_layout);
		address1Field = (EditText) findViewById(R.id.activity_edit_user_profile_address1);
		LinearLayout address2_layout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_address2_layout);
		address2Field = (EditText) findViewById(R.id.activity_edit_user_profile_address2);
		countryField = (EditText) findViewById(R.id.activity_edit_user_profile_country);
		countryField.setOnClickListener(this);
		stateField = (EditText) findViewById(R.id.activity_edit_user_profile_states);
		stateField.setOnClickListener(this);
		cityField = (EditText) findViewById(R.id.activity_edit_user_profile_city);
		cityField.setOnClickListener(this);
		LinearLayout zipcodeLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_zip_code_layout);
		zipCodeField = (EditText) findViewById(R.id.activity_edit_user_profile_zip_code);
		updateInfoButton = (Button) findViewById(R.id.activity_edit_user_profile_update_info_button);
		updateInfoButton.setOnClickListener(this);

		passwordLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_password_layout);
		GlobalState autoSigninUser = GlobalState.G;
		// The stored user JSON is the source for the auth key and contact id used by every request
		// on this screen.
		userProfile = new Gson().fromJson(autoSigninUser.getValidUserInfo(), UserProfile.class);

		boolean facebookLogin = autoSigninUser.getValidFacebookLogin();
		// Social-login users have no password here, so the whole change-password section is
		// hidden.
		if (facebookLogin) {

			passwordLayout.setVisibility(View.GONE);
			emailField.setFocusable(false);
		}
		oldPasswordField = (EditText) findViewById(R.id.activity_edit_user_profile_old_password);
		newPasswordField = (EditText) findViewById(R.id.activity_edit_user_profile_new_password);
		confirmPasswordField = (EditText) findViewById(R.id.activity_edit_user_profile_confirm_password);
		changePasswordButton = (Button) findViewById(R.id.activity_edit_user_profile_change_password_button);
		changePasswordButton.setOnClickListener(this);

		progressLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_progress_layout);
		noNetworkLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_no_network_layout);
		noNetworkRetryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
		noNetworkRetryImage.setOnClickListener(this);
		noNetworkRetryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
		noNetworkRetryButton.setOnClickListener(this);

		connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_connection_issue_layout);
		connectionIssueRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
		connectionIssueRetryButton.setOnClickListener(this);

		// Initializing Presenters
		contactRequester = new UserContactRequestPresenter(this);
		// Each presenter takes this activity as its view and reports through the progress, error
		// and success callbacks below.
		changePasswordRequester = new ChangePasswordPresenterImpl(this);
		editContactRequester = new EditContactPresenter(this);
		// The state and city dialogs are built once and reused; they report back through
		// getSelectedState and getSelectedCity.
		stateDialog = new StateListDialog(this, this);
		cityDialog = new CityListDialog(this, this);

		// The form stays hidden until the contact request succeeds; without a network, the retry
		// layout is shown instead and the spinner is hidden.
		if (networkChecker.isNetworkAvailable()) {
			contactRequester.request(new SessionRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
		} else {
			noNetworkLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.edit_user_profile, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// The toolbar back arrow acts like the system back button; the item is still passed to
			// the superclass afterwards.
			case android.R.id.home:
				super.onBackPressed();
				break;
			
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 1 is handled as a gallery pick and code 2 as a camera capture; both hand the
		// selected image to ProfileImageUploader, which reports through onUploadImageFinish. Other
		// codes, or cancelled results, go to the superclass.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			ProfileImageUploader imageSelector = new ProfileImageUploader(this, this);
			imageSelector.convertGalleryImageToBase64(userProfile, data, profileImage);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

			ProfileImageUploader imageSelector = new ProfileImageUploader(this, this);
			// The camera path also needs imageFileName, which must have been set by the profile
			// image click before the camera was launched.
			imageSelector.convertCameraImageToBase64(userProfile, data, imageFileName, profileImage);

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Tells each presenter the screen is going away so it can stop delivering callbacks to
		// this view.
		contactRequester.onScreenPause();
		changePasswordRequester.onScreenPause();
		editContactRequester.onScreenPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Makes the same onScreenPause calls as onPause, so presenters are told even if
		// destruction follows without a separate pause.
		changePasswordRequester.onScreenPause();
		editContactRequester.onScreenPause();
		contactRequester.onScreenPause();
		// Only requests a garbage collection; the runtime may ignore it.
		System.gc();
	}

	/* End of Activity methods */

	/* Start of ProfileView methods */

	@Override
	public void showProgress(RequestType requestFor) {
		// Contact loading uses the inline progress layout, while saving and password changes each
		// create a new blocking LoadingDialog stored in progressDialog.
		switch (requestFor) {

		case EDIT_CONTACT_INFORMATION:
			progressDialog = new LoadingDialog(this);
			progressDialog.show();
			break;
		case USER_CONTACT:
			progressLayout.setVisibility(View.VISIBLE);
			break;
		case CHANGE_PASSWORD:
			progressDialog = new LoadingDialog(this);
			progressDialog.show();
			break;
		default:
			break;

		}
	}

	@Override
	public void dismissProgress(RequestType requestFor) {
		switch (requestFor) {

		case EDIT_CONTACT_INFORMATION:
			// progressDialog is created only by showProgress, so a dismiss without a matching show
			// would otherwise touch null.
			if (null != progressDialog) {
				progressDialog.dismiss();
			}
			break;
		case USER_CONTACT:
			progressLayout.setVisibility(View.GONE);
			break;
		case CHANGE_PASSWORD:
			if (null != progressDialog) {
				progressDialog.dismiss();
			}
			break;

		default:
			break;

		}
	}

	@Override
	public void onInvalidResponse(RequestType requestFor, ErrorInfo errorInfo) {
		// The server's error message is shown as a long toast for every request type handled here.
		switch (requestFor) {

		case EDIT_CONTACT_INFORMATION:
			Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
			break;
		case USER_CONTACT:
			Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
			break;
		case CHANGE_PASSWORD:
			Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();

		default:
			break;

		}
	}

	@Override
	public void onServerNetworkIssue(RequestType requestFor, ErrorInfo errorInfo) {
		// A failed contact load shows the connection-issue layout with its retry button, since the
		// form is never shown; for save failures a fixed toast is enough because the form stays
		// filled.
		switch (requestFor) {

		case EDIT_CONTACT_INFORMATION:
			Toast.makeText(getApplicationContext(), "Server/Network Issue", Toast.LENGTH_LONG)
					.show();
			break;
		case USER_CONTACT:
			connectionIssueLayout.setVisibility(View.VISIBLE);
			break;
		case CHANGE_PASSWORD:
			Toast.makeText(EditUserProfileActivity.this,errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
			// After a failed password change all three password fields are cleared, so the user
			// must re-enter them.
			oldPasswordField.setText("");
			newPasswordField.setText("");
			confirmPasswordField.setText("");
		default:
			break;


		}
	}

	/* End of ProfileView methods */

	/* Start of OnTouchListener methods */

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the soft keyboard for whichever view has focus; returning true consumes the touch
		// on the scroll child.
		InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (getCurrentFocus() != null)
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		return true;
	}

	/* End of OnTouchListener methods */

	/* Start of OnClickListener methods */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_edit_user_profile_image:
            // A fresh timestamped name per tap, e.g. a millisecond value of 12345 gives
            // "P_IMG12345.jpg", so each camera capture targets a new file.
            imageFileName = "P_IMG" + String.valueOf(System.currentTimeMillis()) + ".jpg";
			ImageUploadDialog dialog = new ImageUploadDialog(EditUserProfileActivity.this, imageFileName);
			dialog.createImageUploadDialog().show();
			break;

		case R.id.activity_edit_user_profile_country:
			// The country dialog may already exist from onUserContactSuccess; setUp and
			// getCountries run only when it is first created here.
			if (null == countryDialog) {

				countryDialog = new CountryPickerDialog(EditUserProfileActivity.this);
				countryDialog.setUp(this);
				countryDialog.getCountries(this);
			}
			countryDialog.show();
			break;

		case R.id.activity_edit_user_profile_city:
			// Cities need a chosen state; with the state field empty a warning dialog is shown
			// instead of the list.
			if (!stateField.getText().toString().isEmpty()) {
				if (networkChecker.isNetworkAvailable()) {
					// Uses the country and state codes kept in selectedCountry and selectedState,
					// not the visible text of the fields.
					cityDialog.showCityList(selectedCountry.getCountry_code(),selectedState.getState_code()).show();
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				StateWarningDialog warningDialog = new StateWarningDialog(EditUserProfileActivity.this);
				warningDialog.createWarning().show();
			}
			break;
		case R.id.activity_edit_user_profile_states:
			// States need a chosen country; an empty country field leads to a warning dialog
			// instead.
			if (!countryField.getText().toString().isEmpty()) {

				if (networkChecker.isNetworkAvailable()) {
					stateDialog.showStateList(userContact, selectedCountry.getCountry_code()).show();
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				CountryWarningDialog countryWarningDialog = new CountryWarningDialog(EditUserProfileActivity.this);
				countryWarningDialog.setupWarning().show();
			}
			break;
		case R.id.activity_edit_user_profile_update_info_button:

			if (networkChecker.isNetworkAvailable()) {

				// The keyboard is hidden before validation, so any validator message is not
				// covered by it.
				InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
				if (getCurrentFocus() != null)
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

				// Gender stays empty when neither radio button is checked, which matches what
				// onUserContactSuccess leaves for an unknown gender.
				String gender = "";
				if (maleRadioButton.isChecked()) {
					gender = "male";
				} else if (femaleRadioButton.isChecked()) {
					gender = "female";
				}

				// An empty date of birth field is sent as null, not as an empty string.
				String dateOfBirth = null;
				if (dobField.getText().length() > 0) {
					dateOfBirth = dobField.getText().toString();
				}

				// Builds the profile from the edited fields, with trimmed names and the phone
				// number passed through formatToNumberOnly. Fields the form does not edit, such as
				// auth key, contact id, fax, title, vendor id and image, are copied from
				// userProfile. Country and state codes come from the current selections.
				updatedUserInfo = new UserProfile(

						address1Field.getText().toString(), address2Field.getText().toString(),
						userProfile.getAuth_key(), cityField.getText().toString(),
						userProfile.getContact_id(), selectedCountry.getCountry_code(),
						userProfile.getCountry_name(), dateOfBirth, emailField.getText().toString(), userProfile.getFax(),
						firstNameField.getText().toString().trim(), gender, lastNameField.getText().toString().trim(),
						new PhoneNumberFormatter().formatToNumberOnly(phoneField.getText().toString()),
						userProfile.getProfile_image(),
						selectedState.getState_code(), selectedState.getState_name(),
						userProfile.getTitle(),
						userProfile.getVendor_id(), zipCodeField.getText().toString(), null, "");

				// Nothing is sent when the name and email validator rejects the profile.
				NameEmailValidator validator = new NameEmailValidator(this);
				boolean status = validator.requestValidation(updatedUserInfo);
				if (status) {
					
					String month = null;
					String day = null;
					String year = null;

					// stored date of birth is split as month/day/year
					if (null != userProfile.getDob() && userProfile.getDob().length() > 0) {
						// When the stored profile has a dob, the month, day and year sent below
						// come from it, not from the dob field. The stored value must be month/day/year with at
						// least two slashes, or the index reads below throw.
						String[] userDob = userProfile.getDob().split("/");
						month = userDob[0];
						day = userDob[1];
						year = userDob[2];
					} else if (null != dateOfBirth) {
						// For example, a field of "7/4/1990" splits into month "7", day "4" and
						// year "1990"; the date picker writes this month/day/year form.
						String[] userDob = dateOfBirth.trim().split("/");
						month = userDob[0];
						day = userDob[1];
						year = userDob[2];
					}
					// The request carries the date as separate month, day and year strings, with
					// country and state given as codes.
					EditContactRequest requestParam = new EditContactRequest(updatedUserInfo.getAuth_key(),
							updatedUserInfo.getContact_id(), updatedUserInfo.getEmail(), updatedUserInfo.getFirst_name(),
							updatedUserInfo.getLast_name(), updatedUserInfo.getPhone(),
							updatedUserInfo.getGender(), month, day, year, updatedUserInfo.getAddress1(),
							updatedUserInfo.getAddress2(), selectedCountry.getCountry_code(),
							selectedState.getState_code(), updatedUserInfo.getCity(), updatedUserInfo.getZipcode(), "");

					// Progress and the result come back through showProgress, dismissProgress and
					// onEditContactInformationSuccess or the error callbacks.
					editContactRequester.request(requestParam, updatedUserInfo);

				}
			} else {
				Toast.makeText(EditUserProfileActivity.this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();

			}
			break;

		case R.id.activity_edit_user_profile_dob:
			if (null == datePickerDialog) {
				// The picker opens on today's date, and the newest selectable date is set to the
				// fixed millisecond offset below before now.
				Calendar calendar = Calendar.getInstance();

				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
					// when dialog box is closed, below method will be called.
					@Override
					public void onDateSet(DatePicker view, int year, int month,
											int day) {
						// DatePicker months are zero-based, so one is added; picking July 4, 1990
						// (month 6) writes "7/4/1990".
						dobField.setText((month + 1) + "/" + day + "/" + year);
					}
				};

				datePickerDialog = new DatePickerDialog(EditUserProfileActivity.this, dateSetListener, year, month, day);
				datePickerDialog.getDatePicker()
						.setMaxDate(calendar.getTimeInMillis() - 315569259747L);
			}
			datePickerDialog.show();
			break;
		case R.id.activity_edit_user_profile_change_password_button:

			if (networkChecker.isNetworkAvailable()) {
				PasswordValidator validator = new PasswordValidator(EditUserProfileActivity.this);
				// The validator decides whether the three password entries are acceptable; only
				// then is the change request sent.
				boolean isChanged=validator.setUpData(oldPasswordField.getText().toString(), newPasswordField.getText().toString(), confirmPasswordField.getText().toString());
				if(isChanged) {
					// The request carries the new password before the old one; the result comes
					// back in onChangePasswordSuccess or the error callbacks.
					changePasswordRequester.postDataForChangePassword(new ChangePasswordRequest(
							userProfile.getAuth_key(), userProfile.getContact_id(),
							newPasswordField.getText().toString(),
							oldPasswordField.getText().toString()));
				}

				else
				{

					// Any rejection from the validator is reported with this single message.
					Toast.makeText(EditUserProfileActivity.this,"Password mismatch.",Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(EditUserProfileActivity.this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();

			}

			break;

		case R.id.common_no_network_layout_retry_image:
			// The image and the button in the no-network layout do the same thing: hide the
			// layout, show progress and retry the contact load.
			if (networkChecker.isNetworkAvailable()) {
				noNetworkLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				contactRequester.request(new SessionRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.common_no_network_layout_retry_button:
			if (networkChecker.isNetworkAvailable()) {
				noNetworkLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				contactRequester.request(new SessionRequest(userProfile.getAuth_key(),
						userProfile.getContact_id()));
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.common_connection_issue_layout_retry_button:
			// Retries the contact load after a server or network failure, showing the spinner
			// while it runs.
			if (networkChecker.isNetworkAvailable()) {
				progressLayout.setVisibility(View.VISIBLE);
				contactRequester.request(new SessionRequest(userProfile.getAuth_key(),
						userProfile.getContact_id()));
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case R.id.common_toolbar_app_title:
			Intent mainIntent = new Intent(EditUserProfileActivity.this, MainActivity.class);
			mainIntent.putExtra("fragment", "profile");
			// CLEAR_TOP removes activities above an existing MainActivity, which then gets the
			// "profile" extra.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			break;
		}
	}

	/* End of OnClickListener methods */

	/* Start of ImageUploadFinishListener methods */

	@Override
	public void onUploadImageFinish(String imageName, ErrorInfo errorInfo) {
		// The new image name is stored on the session profile before it is saved and returned, so
		// the caller sees the new picture.
		userProfile.setProfile_image(imageName);
		String url = "https://media.example/Merchant/uploads" + imageName;
		// The image is fetched into the loader cache; this listener only opens and closes a
		// LoadingDialog and does not set the bitmap on any view.
		imageLoader.loadImage(url, displayImageOptions, new ImageLoadingListener() {

			LoadingDialog loadingDialog;

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				// The dialog is created when loading starts, so the other callbacks assume
				// onLoadingStarted ran first.
				loadingDialog = new LoadingDialog(EditUserProfileActivity.this);
				loadingDialog.show();

			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				loadingDialog.dismiss();

			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				loadingDialog.dismiss();
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				loadingDialog.dismiss();

			}
		});
		Toast.makeText(this, "Image Uploaded successfully.", Toast.LENGTH_SHORT).show();
		// The updated profile goes to the GlobalState.G store that onCreate reads the user from,
		// so later screens see the new image.
		String profileInfo = new Gson().toJson(userProfile);
		GlobalState autoSigninUser = GlobalState.G;
		autoSigninUser.setValidUserInfo("", 0);
		autoSigninUser.setValidUserInfo(profileInfo, 1);
		Intent in = new Intent();
		// Uses the same "userInfo" key onCreate reads, so the caller gets the updated profile when
		// this screen finishes.
		in.putExtra("userInfo", userProfile);
		setResult(Activity.RESULT_OK, in);

	}

	/* End of ImageUploadFinishListener methods */

	/* Start of StateListCallback methods */

	@Override
	public void getSelectedState(StateInfo stateInfo) {
		// The state code from the pick is what later city lookups and updates use.
		selectedState = stateInfo;
		String state = stateInfo.getState_code();
		stateField.setText(stateInfo.getState_name());
		// A city belongs to one state, so any earlier city is cleared.
		cityField.setText(""); // setting blank all the time when state changes
		stateDialog.dismiss();

	}

	/* End of StateListCallback methods */

	/* Start of EditContactSccess methods */

	@Override
	public void onEditContactInformationSuccess(UserProfile userProfileInfo) {
		// The date of birth field stays tappable only while it is empty; once a saved profile has
		// a date, the picker can no longer be opened.
		if (dobField.getText().toString().length() == 0) {

			dobField.setOnClickListener(this);
		} else {

			dobField.setOnClickListener(null);
		}
		// The server's returned profile becomes the session profile, so later requests use its
		// values.
		userProfile = userProfileInfo;
		String profileInfo = new Gson().toJson(userProfileInfo);
		// The saved profile goes to GlobalState.G as JSON, the same store onCreate reads the user
		// from.
		GlobalState autoSigninUser = GlobalState.G;
		autoSigninUser.setValidUserInfo("", 0);
		autoSigninUser.setValidUserInfo(profileInfo, 1);
		Intent in = new Intent();
		in.putExtra("userInfo", userProfileInfo);
		setResult(Activity.RESULT_OK, in);
		Toast.makeText(getApplicationContext(), "Profile Saved", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onChangePasswordSuccess() {
		// On success the password fields are cleared, as they are after a failed change.
		Toast.makeText(EditUserProfileActivity.this,"Password changed successfully",Toast.LENGTH_SHORT).show();
		oldPasswordField.setText("");
		newPasswordField.setText("");
		confirmPasswordField.setText("");
	}

	/* End of EditContactSccess methods */

	/* Start of UserProfileResponseInterface methods */

	@Override
	public void onUserContactSuccess(UserProfile userProfileInfo) {

		// The country and state selections are seeded from the record so that the pickers and the
		// update request have codes before the user changes anything.
		userContact=userProfileInfo;
		selectedCountry = new CountryInfo(userProfileInfo.getCountry(), userProfileInfo.getCountry_name(), "", "", "", "");
		selectedState = new StateInfo(userProfileInfo.getCountry(), userProfileInfo.getState(), userProfileInfo.getState_name());
		GlobalState autoSigninUser = GlobalState.G;
		boolean facebookLogin = autoSigninUser.getValidFacebookLogin();
		// For a social-login user, an image value that already starts with the graph URL prefix is
		// used as is; any other value, and every value for other users, is appended to the media
		// upload base URL.
		if (facebookLogin) {
			String profileUrl = "https://media.example/Merchant/uploads" + userProfile.getProfile_image();
			if (userProfile.getProfile_image().startsWith("https://graph.facebook.com/")) {
				profileUrl = userProfile.getProfile_image();
				imageLoader.displayImage(profileUrl, profileImage, displayImageOptions);
			} else {
				profileUrl = "https://media.example/Merchant/uploads" + userProfile.getProfile_image();
				imageLoader.displayImage(profileUrl, profileImage, displayImageOptions);
			}

		} else {
			String profileUrl = "https://media.example/Merchant/uploads" + userProfile.getProfile_image();
			imageLoader.displayImage(profileUrl, profileImage, displayImageOptions);
		}
		firstNameField.setText(userProfileInfo.getFirst_name());
		lastNameField.setText(userProfileInfo.getLast_name());
		emailField.setText(userProfileInfo.getEmail());
		phoneField.setText(userProfileInfo.getPhone());
		// When the record has a country, the country dialog is built once with that code preset; a
		// later tap on the country field reuses it.
		if (userProfileInfo.getCountry().length() > 0) {
			if (null == countryDialog) {

				countryDialog = new CountryPickerDialog(EditUserProfileActivity.this);
				countryDialog.setCountryCode(userProfileInfo.getCountry());
				countryDialog.setUp(this);
				countryDialog.getCountries(this);
			}
		}
		// Gender matching ignores case, so "MALE" checks the male button; any other value clears
		// both buttons.
		if (userProfileInfo.getGender().equalsIgnoreCase("male")) {
			maleRadioButton.setChecked(true);
		} else if (userProfileInfo.getGender().equalsIgnoreCase("female")) {
			femaleRadioButton.setChecked(true);
		} else {
			maleRadioButton.setChecked(false);
			femaleRadioButton.setChecked(false);
		}

		// A stored date of birth is shown converted by DateUtils and locks the field against the
		// picker.
		if (null != userProfileInfo.getDob()) {
			dobField.setText(new DateUtils().convertTODateFORDOB(userProfileInfo
					.getDob()));
			dobField.setOnClickListener(null);
		}
		address1Field.setText(userProfileInfo.getAddress1());
		address2Field.setText(userProfileInfo.getAddress2());
		countryField.setText(userProfileInfo.getCountry());
		stateField.setText(userProfileInfo.getState_name());
		cityField.setText(userProfileInfo.getCity());
		zipCodeField.setText(userProfileInfo.getZipcode());

		// Swaps the loading spinner for the filled form.
		progressLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}

	/* End of UserProfileResponseInterface methods */

	@Override
	public void selectedCountryCode(CountryInfo selectedCode) {

		// Only a change of country resets the state selection to an empty one for the new country
		// and clears state and city text; choosing the same country keeps them.
		if (null != selectedCode) {
			if (!(selectedCountry.getCountry_code()).equalsIgnoreCase(selectedCode.getCountry_code())) {

				selectedCountry = selectedCode;
				selectedState = new StateInfo(selectedCode.getCountry_code(), "", "");
				stateField.setText("");
				cityField.setText("");
			}
		}
		if (null != selectedCode) {
			// The field shows the name and dialing code, e.g. name "Canada" and phone code "1"
			// give "Canada +1".
			countryField.setText(selectedCode.getCountry_name() + " +" + selectedCode.getPhone_code());
		}
		countryDialog.dismiss();
		// Phone editing is enabled once a country, and so a dialing code, is known.
		phoneField.setFocusableInTouchMode(true);

	}

	@Override
	public void defaultCountryCode(CountryInfo countryCode) {
		if (null != countryCode) {
			if (!(selectedCountry.getCountry_code()).equalsIgnoreCase(countryCode.getCountry_code())) {
				selectedCountry = countryCode;
				selectedState = new StateInfo(countryCode.getCountry_code(), "", "");
				stateField.setText("");
				cityField.setText("");
			}
		}
		phoneField.setFocusableInTouchMode(true);
		if (null != countryCode) {
			countryField.setText(countryCode.getCountry_name() + " +" + countryCode.getPhone_code());
		}
		countryDialog.dismiss();

	}

	@Override
	public void getSelectedCity(CityLocation selectedCity) {
		// Only the city name is stored; the update request sends the city field's text.
		cityField.setText(selectedCity.getCity_name());
		cityDialog.dismiss();

	}
}

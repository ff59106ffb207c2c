/*
 * Lets the user pick a points-to-amount rule and submit a Visa gift card redemption, handing the
 * network call to RedeemPresenterImpl and getting the outcome back through VisaCardRedeemListener.
 * onCreate reads the card and vendor from the arguments and preselects the card's first redeem
 * rule; onCreateView fills the toolbar, description and rule field. PointRedeemChecker gates the
 * rule field, the rule dialog and the submit button, and is checked again after each success so
 * the field is disabled once the balance is too low. Buttons and the address dialog report to the
 * host activity as numeric codes through ButtonClickListener.
 */
package com.zaldalor.punchorello.staging.VisaCard;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.adapters.RedeemPointAdapter;
import app.callbacks.ButtonClickListener;
import app.dialog.AddressAlertDialog;
import app.dialog.RedeemPointRuleDialog;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RedeemRule;
import app.rewards.model.RewardCard;
import app.rewards.model.RewardPoints;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.request2.RequestType;
import app.util.AppContext;
import app.util.PointRedeemChecker;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemRequest;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemResponse;
import com.zaldalor.punchorello.staging.VisaCard.presenter.RedeemPresenter;
import com.zaldalor.punchorello.staging.VisaCard.presenter.RedeemPresenterImpl;
import com.zaldalor.punchorello.staging.VisaCard.view.VisaCardRedeemListener;

public class GiftCardSubmitFragment extends Fragment implements View.OnClickListener,
		RedeemPointAdapter.HallmarkSelectListener, VisaCardRedeemListener,
		AddressAlertDialog.UpdateProfileCallback{

	private ButtonClickListener listener;
	private RewardPoints rewardCard;
	private EditText redeemRuleField;
	private ImageView dropDownImage;
	private UserProfile userInfo;
	private RedeemPointRuleDialog redeemDialog;
	private RedeemPresenter presenter;
	private VendorBrand vendor;
	private LoadingDialog loadingDialog;
	/**
	 * Rule sent with the next redemption: the card's first rule at creation, then whatever
	 * onHallmarkSelected receives.
	 */
	private RedeemRule redeemRule;

	private TextView firstNameView;
	private TextView pointsView;
	/**
	 * Read once in onCreate; a value of 1 changes the success toast.
	 */
	private int applicationId;

	public static GiftCardSubmitFragment newInstance(RewardCard rewardCard, VendorBrand vendor) {

		GiftCardSubmitFragment fragment = new GiftCardSubmitFragment();
		Bundle args = new Bundle();
		args.putSerializable("rewardCard", rewardCard);
		args.putSerializable("vendor", vendor);

		fragment.setArguments(args);
		return fragment;
	}

	public GiftCardSubmitFragment() {

	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public void onAttach(Context activity) {

		super.onAttach(activity);
		if (activity instanceof ButtonClickListener) {
			listener = (ButtonClickListener) activity;
		}
		else {
			throw new RuntimeException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		userInfo = GlobalState.G.getUserInfo();
		applicationId = new AppContext(getActivity())
				.getApplicationId();
		if (applicationId == 1) {

			Toolbar toolbar = (Toolbar) getActivity().findViewById(
					R.id.toolbar_device_pitstop_toolbar);
		}
		if (getArguments() != null) {
			this.rewardCard = (RewardPoints)getArguments().getSerializable("rewardCard");
			// The amount string is parsed as a double and truncated toward zero, so "25.00"
			// becomes 25 and "9.99" becomes 9; an empty rule list or a non-numeric amount throws
			// here.
			int value = Double.valueOf(Double.parseDouble(((RedeemRule)this.rewardCard.getRedeem_points_rule().get(0)).getAmount())).intValue();
			// The new RedeemRule keeps the first rule's points with the whole-number amount, so
			// the field shows "25" rather than "25.00".
			redeemRule = new RedeemRule(String.valueOf(value), ((RedeemRule)this.rewardCard.getRedeem_points_rule().get(0)).getPoints(), "");
			vendor = (VendorBrand)getArguments().getSerializable("vendor");
			// Presenter, card, rule and vendor are set only when arguments exist, and onCreateView
			// and onClick read them, so the fragment has to be built through newInstance.
			presenter = new RedeemPresenterImpl(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View sView = inflater.inflate(R.layout.fragment_ngc_submit, container,
				false);

		firstNameView = (TextView) sView.findViewById(R.id.fragment_ngc_submit_toolbar_first_name);
		pointsView = (TextView) sView.findViewById(R.id.fragment_ngc_submit_toolbar_grandpoints);
		firstNameView.setText(getString(R.string.fragment_ngc_submit_toolbar_first_name, userInfo.getFirst_name()));
		pointsView.setText(getString(R.string.fragment_ngc_submit_toolbar_grandpoints, this.rewardCard.getBalance_points()));

		TextView description = (TextView) sView
				.findViewById(R.id.fragment_ngc_submit_description);

		SpannableStringBuilder text = new SpannableStringBuilder();

		text.append(getActivity().getString(R.string.fragment_ngc_submit_text1)).append(" ");
		// As in GiftCardInfoFragment, the image span replaces the single trailing space.
		text.setSpan(new ImageSpan(getActivity(), R.drawable.visa_new), text.length()-1, text.length(), 0);
		text.append(" card");

		description.setText(text);

		redeemRuleField = (EditText) sView
				.findViewById(R.id.fragment_ngc_submit_redeem_rule_edittext);

		// Only a redeemable card gets the rule text and a click listener; otherwise the field
		// stays empty with a hint and tapping it does nothing.
		if (new PointRedeemChecker().isPointRedeemable(rewardCard)) {
			// With currency symbol "$", amount "25" and points "2500" this reads "$25 for 2500
			// points".
			redeemRuleField.setText(vendor.getCurrency_symbol() + redeemRule.getAmount() + " for " + redeemRule.getPoints() + " points");
			redeemRuleField
					.setOnClickListener(this);
		}
		else {
			redeemRuleField.setText("");
			redeemRuleField.setHint("Insufficient Point");
		}

		((TextView) sView.findViewById(R.id.fragment_ngc_submit_email))
				.setText(userInfo.getEmail());
		dropDownImage = (ImageView) sView
				.findViewById(R.id.fragment_hallmark_gift_drop_down_image);

		((Button) sView.findViewById(R.id.fragment_hallmark_gift_cancel_button))
				.setOnClickListener(this);
		((Button) sView
				.findViewById(R.id.fragment_hallmark_gift_submit_for_redemption_button))
				.setOnClickListener(this);

		return sView;
	}

	@Override
	public void onDestroy() {

		// Going through the presenter before the fragment goes away cancels an in-flight request
		// and closes the progress dialog; presenter is null when no arguments were given.
		if (presenter != null) {
			presenter.onScreenPause();
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {

		super.onDetach();
		listener = null;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.fragment_hallmark_gift_cancel_button :
				// Cancel sends code 3 to the host.
				listener.onButtonClicked(3);
				break;
			// Redeemability is checked again on each tap because a successful redemption lowers
			// the balance; the request carries the points of the currently selected rule, not its
			// amount.
			case R.id.fragment_hallmark_gift_submit_for_redemption_button :
				//redeem point from here
				if( new PointRedeemChecker().isPointRedeemable(rewardCard))
					presenter.redeemHallmark(new RedeemRequest(userInfo.getAuth_key(),
							userInfo.getContact_id(), redeemRule.getPoints(),
							rewardCard.getReward_card_id(), vendor.getVendor_id()));
				else {
					Toast.makeText(getActivity(), "Insufficient points", Toast.LENGTH_SHORT).show();
				}
				break;
			// Tapping the rule field opens the rule dialog, which reports the choice back through
			// onHallmarkSelected.
			case R.id.fragment_ngc_submit_redeem_rule_edittext :
				if( new PointRedeemChecker().isPointRedeemable(rewardCard)){
					redeemDialog = new RedeemPointRuleDialog(getActivity());
					redeemDialog.setupDialog(rewardCard, vendor, this);
				}
				break;

		}
	}

	@Override
	public void onHallmarkSelected(RedeemRule redeemRule) {

		this.redeemRule = redeemRule;
		// Relies on redeemDialog having been created by the rule-field click that opened this
		// dialog.
		redeemDialog.dismiss();
		redeemRuleField.setText(vendor.getCurrency_symbol() + redeemRule.getAmount() + " for " + redeemRule.getPoints() + " points");
	}

	@Override
	public void showProgress(RequestType requestType) {

		// One LoadingDialog is created on first use and reused for later requests.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.show();
	}

	@Override
	public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {

		Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAddressNotFound(ErrorInfo errorInfo) {

		// The address dialog calls back updateProfile, which hands code 5 to the host.
		new AddressAlertDialog(getActivity()).generateDialog(this);
		Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {

		// A call cancelled in onDestroy still reports here, after the fragment is gone.
		if (!isAdded()) return;
		Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRedeemNgcGiftCardSuccess(RedeemResponse response) {

		// The response's data string becomes the new balance, so later PointRedeemChecker calls
		// see the reduced points.
		rewardCard.setBalance_points(response.getData());
		{
			pointsView.setText(getString(R.string.fragment_ngc_submit_toolbar_grandpoints,
					rewardCard.getBalance_points()));
			// For application 1 the toast names the email the card goes to; other applications
			// show the server's message.
			if (applicationId != 1) {

				Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
			}
			else {
					Toast.makeText(getActivity(), "Your gift card will be delivered to " + userInfo.getEmail(), Toast.LENGTH_LONG).show();
			}
			// Once the balance can no longer cover a rule, the field returns to the unredeemable
			// state set in onCreateView, loses its click listener, and the drop-down arrow is also
			// hidden.
			if (!new PointRedeemChecker().isPointRedeemable(rewardCard)) {
				redeemRuleField.setText("");
				redeemRuleField.setHint("Insufficient Point");
				redeemRuleField.setOnClickListener(null);
				dropDownImage.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void dismissProgress(RequestType requestType) {
		// The null check matters because onDestroy calls this through onScreenPause even when no
		// request ever showed the dialog.
		if(loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void updateProfile() {

		listener.onButtonClicked(5);
	}
}

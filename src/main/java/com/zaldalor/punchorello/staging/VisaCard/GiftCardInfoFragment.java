/*
 * Shows the gift card info screen and turns its two buttons into numeric codes for the host
 * activity, which must implement ButtonClickListener. The description is built as spannable text
 * with a card image placed inline. The redeem button only forwards its code when the signed-in
 * user's email is non-empty and passes EmailValidator; otherwise a toast explains why.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callbacks.ButtonClickListener;
import app.progress.EmailValidator;
import app.rewards.model.RewardCard;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.util.AppContext;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

public class GiftCardInfoFragment extends Fragment implements View.OnClickListener {

	private ButtonClickListener listener;
	/**
	 * Profile of the signed-in user, read from GlobalState in onCreate and checked for an email on
	 * each redeem click.
	 */
	UserProfile userInfo;
	
	public GiftCardInfoFragment() {

	}

	/**
	 * Packs the card and vendor into the arguments bundle, so they survive the framework
	 * recreating the fragment.
	 */
	public static GiftCardInfoFragment newInstance(RewardCard rewardCard, VendorBrand vendor) {

		GiftCardInfoFragment fragment = new GiftCardInfoFragment();
		Bundle args = new Bundle();
		args.putSerializable("rewardCard", rewardCard);
		args.putSerializable("vendor", vendor);

		fragment.setArguments(args);
		return fragment;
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
		RewardCard rewardCard = null;
		if (getArguments() != null) {
			rewardCard = (RewardCard)getArguments().getSerializable("rewardCard");
		}
		userInfo = GlobalState.G.getUserInfo();
		int applicationId = new AppContext(getActivity())
				.getApplicationId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View sView = inflater.inflate(R.layout.fragment_ngc_info, container,
				false);

		TextView description = (TextView) sView
				.findViewById(R.id.fragment_ngc_info_description);

		SpannableStringBuilder text = new SpannableStringBuilder();

		text.append(getActivity().getString(R.string.fragment_ngc_info_text2)).append(" ");
		// The span covers only the trailing space just appended, from length-1 to length, so the
		// image takes that space's place between the text and the word card.
		text.setSpan(new ImageSpan(getActivity(), R.drawable.visa_new), text.length()-1, text.length(), 0);
		
		text.append(" card");
		description.setText(text);

		((Button) sView.findViewById(R.id.fragment_ngc_info_back_button))
				.setOnClickListener(this);
		((Button) sView.findViewById(R.id.fragment_ngc_info_redeem_ngc_visa_card_button))
				.setOnClickListener(this);

		return sView;
	}

	@Override
	public void onDetach() {

		super.onDetach();
		listener = null;
	}

	@Override
	public void onClick(View v) {

		// Back sends code 1 and a valid redeem sends code 2; what those codes do is up to the
		// host's onButtonClicked.
		switch (v.getId()) {
			case R.id.fragment_ngc_info_back_button :
				listener.onButtonClicked(1);
				break;
			case R.id.fragment_ngc_info_redeem_ngc_visa_card_button :
				// The length check comes first, so an empty email goes straight to the toast
				// without calling the validator.
				if (userInfo.getEmail().length() > 0 && new EmailValidator().hasEmail(userInfo.getEmail())) {
					listener.onButtonClicked(2);
				}
				else {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fragment_ngc_info_no_email_text), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}

/*
 * Screen where the user picks one of a vendor's gift cards and submits it as the default.
 * newInstance stores the card list and vendor as Serializable arguments, onCreate reads them back
 * and builds the interactor, and onCreateView fills the card field and wires the click listeners.
 * Tapping the field opens a CardSelectionDialog whose choice comes back through onCardSelected.
 * Submit validates the chosen card and passes a request built from the stored user profile to the
 * interactor, which reports back through the view callbacks. onDestroy asks the interactor to
 * cancel any pending call.
 */
package com.zaldalor.punchorello.staging.GiftCard.setdefault;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapters.GiftCardAdapter;
import app.dialog.CardSelectionDialog;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.GiftCard2;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.util.DecimalFormatter;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.GiftCard.defaultcard.DefaultGiftCardView;
import com.zaldalor.punchorello.staging.GiftCard.validation2.GiftCardValidator;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.interactor.SetDefaultGiftCardUseCase;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.interactor.SetDefaultGiftCardInteractor;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.request.SetDefaultGiftCardRequest;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.request.SetDefaultGiftCardResponse;

public class SetDefaultGiftCardFragment extends Fragment implements DefaultGiftCardView, View.OnClickListener, GiftCardAdapter.OnCardSelectedListener {

    private GiftCard2 giftCard;
    private Button cancelButton, submitButton;
    private LoadingDialog progressDialog;
    private SetDefaultGiftCardUseCase presenter;
    /**
     * A new dialog is created on each tap of the card field, and onCardSelected dismisses it, so
     * it is set before any selection arrives.
     */
    CardSelectionDialog cardDialog;
    private VendorBrand vendor;
    /**
     * Index into giftCard.getCards() that submit uses; it starts at 0 and changes only in
     * onCardSelected.
     */
    private int selectedIndex = 0;
    private EditText cardInput;
    private DecimalFormatter formatter;

    /**
     * Requires a card list with at least one card, because onCreateView reads get(0)
     * unconditionally.
     */
    public static SetDefaultGiftCardFragment newInstance(GiftCard2 giftCard2, VendorBrand vendor)
    {

        SetDefaultGiftCardFragment fragment = new SetDefaultGiftCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift_card",giftCard2);
        bundle.putSerializable("vendor",vendor);
        fragment.setArguments(bundle);
        return fragment;


    }
    @Override
    public void dismissProgress(RequestType requestType) {
        // The dialog is still null if showProgress never ran, for example when a response arrives
        // before any request was started from this screen.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showProgress(RequestType requestType) {

        // Created once and reused, so repeated requests show the same dialog instead of stacking
        // new ones.
        if (progressDialog == null)
            progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();

    }


    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // A call cancelled in onDestroy still reports here, after the fragment is gone.
        if (!isAdded()) return;
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDefaultGiftCardSuccess(SetDefaultGiftCardResponse setDefaultGiftCardResponse) {

        Toast.makeText(getActivity(), setDefaultGiftCardResponse.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCardSelected(int requestCode, int position) {

        // The request code is ignored; only the position matters, and it must be a valid index
        // into the same card list the dialog was built from.
        cardDialog.dismiss();

        selectedIndex = position;
        // Shows the card number, two spaces, the currency symbol and the balance as formatted by
        // twoDigitBehindDecimal, which is the same format onCreateView uses.
        cardInput.setText(giftCard.getCards().get(selectedIndex).getGift_card_no()+"  "+giftCard.getCards().get(selectedIndex).getCurrency_symbol() + formatter.twoDigitBehindDecimal(giftCard.getCards().get(selectedIndex).getBalance()));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_set_default_gift_card_cancel_button: {

                getFragmentManager().popBackStack();

                break;
            }
            case R.id.fragment_set_default_gift_card_edittext: {
                cardDialog = new CardSelectionDialog(getActivity());
                // Passes the whole card list and this fragment as listener; the 0 is the request
                // code that onCardSelected receives and does not use.
                cardDialog.build(giftCard, 0, this).show();

                break;
            }

            case R.id.fragment_set_default_gift_card_submit_button: {
                // Nothing is sent unless the selected card passes GiftCardValidator.
                if (new GiftCardValidator(getActivity()).validate(giftCard.getCards().get(selectedIndex)))

                {

                    // The user profile is parsed from the JSON held in GlobalState on every
                    // submit, and it supplies the auth key and contact id for the request.
                    UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);


                    presenter.setDefaultGiftCard(new SetDefaultGiftCardRequest(userProfile.getAuth_key(), userProfile.getContact_id(), giftCard.getCards().get(selectedIndex).getGift_card_no(), vendor.getVendor_id()));

                }

                break;
            }

            default:
                break;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        formatter = new DecimalFormatter();
        // The card list and vendor are read from the arguments that newInstance stores.
        giftCard = (GiftCard2) getArguments().getSerializable("gift_card");
        vendor = (VendorBrand) getArguments().getSerializable("vendor");

        presenter = new SetDefaultGiftCardInteractor(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_default_gift_card, container, false);

        cardInput = (EditText) view.findViewById(R.id.fragment_set_default_gift_card_edittext);

        cardInput.setOnClickListener(this);

        // Shows the first card first, so the field is never empty when no card is marked default.
        cardInput.setText(giftCard.getCards().get(0).getGift_card_no()+"  "+giftCard.getCards().get(0).getCurrency_symbol() + formatter.twoDigitBehindDecimal(giftCard.getCards().get(0).getBalance()));
        for(int i=0;i<giftCard.getCards().size();i++)
        {
            // Boolean.parseBoolean accepts "true" in any case, and a later match overwrites an
            // earlier one. For example, with is_default values "false", "TRUE" and "true", the
            // third card is shown.
            if(Boolean.parseBoolean(giftCard.getCards().get(i).getIs_default()))
                cardInput.setText(giftCard.getCards().get(i).getGift_card_no()+"  "+giftCard.getCards().get(i).getCurrency_symbol() + formatter.twoDigitBehindDecimal(giftCard.getCards().get(i).getBalance()));


        }


        cancelButton = (Button) view.findViewById(R.id.fragment_set_default_gift_card_cancel_button);
        cancelButton.setOnClickListener(this);
        submitButton = (Button) view.findViewById(R.id.fragment_set_default_gift_card_submit_button);
        submitButton.setOnClickListener(this);


        return view;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cancels the interactor's in-flight call before the fragment is torn down.
            presenter.onScreenPause();
        }
        super.onDestroy();
    }

}

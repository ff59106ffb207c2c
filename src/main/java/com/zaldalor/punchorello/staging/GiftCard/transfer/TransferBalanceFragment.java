/*
 * Screen for moving a gift card balance from one of the user's cards to another. Both card fields
 * start on the first card in the list passed to newInstance, and each tap opens a
 * CardSelectionDialog that reports the chosen index back through onCardSelected with type 0 or 1.
 * On submit, the fragment builds a TransferBalanceRequest from the stored user profile and the two
 * chosen card numbers. It sends the request to the presenter only if TransferValidator accepts it,
 * and the presenter then reports back through the TransferCallback methods. On success, the new
 * balances are written into the same GiftCard2 list the pickers use, and onDestroy tells the
 * presenter to stop.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer;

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
import app.rewards.model.GiftCard;
import app.rewards.model.GiftCard2;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.util.DecimalFormatter;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.GiftCard.transfer.presenter.TransferBalancePresenter;
import com.zaldalor.punchorello.staging.GiftCard.transfer.presenter.TransferBalancePresenterImpl;
import com.zaldalor.punchorello.staging.GiftCard.transfer.request.TransferBalanceRequest;
import com.zaldalor.punchorello.staging.GiftCard.transfer.validation.TransferValidator;
import com.zaldalor.punchorello.staging.GiftCard.transfer.callback.TransferCallback;

import java.util.List;

public class TransferBalanceFragment extends Fragment implements TransferCallback, View.OnClickListener, GiftCardAdapter.OnCardSelectedListener {
    private EditText fromCardField, toCardField;
    /**
     * Shared card list read by both fields and both pickers; balances in it are updated in place
     * after a successful transfer.
     */
    private GiftCard2 giftCardList;
    private Button cancelButton, submitButton;
    private TransferBalancePresenter presenter;
    private VendorBrand vendor;
    /**
     * Created lazily by the first showProgress and reused for every later request.
     */
    private LoadingDialog progressDialog;
    private DecimalFormatter helper;
    /**
     * Positions into giftCardList.getCards(), both 0 at start, so the first card fills both fields
     * until a picker changes one.
     */
    private int fromIndex = 0, toIndex = 0;
    /**
     * Kept so onCardSelected can dismiss the dialog that made the choice; a new one is created on
     * every field tap.
     */
    private CardSelectionDialog fromCardPicker, toCardPicker;

    /**
     * Stores the cards and vendor as Serializable arguments, which onCreate reads back; Fragment
     * arguments are also restored when the fragment is re-created.
     */
    public static TransferBalanceFragment newInstance(GiftCard2 cards, VendorBrand vendor) {
        TransferBalanceFragment fragment = new TransferBalanceFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift_card", cards);
        args.putSerializable("vendor", vendor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // type 0 is the source card picker, type 1 the destination card picker
    @Override
    public void onCardSelected(int type, int index) {
        // A type other than 0 or 1 falls through the switch and changes nothing.
        switch (type) {
            case 0:
                fromIndex = index;
                fromCardPicker.dismiss();
                // Field text is the card number, two spaces, the currency symbol, then the balance
                // run through helper.twoDigitBehindDecimal; the same format is used in
                // onCreateView and after a transfer.
                fromCardField.setText(giftCardList.getCards().get(fromIndex).getGift_card_no() + "  " + giftCardList.getCards().get(fromIndex).getCurrency_symbol() + helper.twoDigitBehindDecimal(giftCardList.getCards().get(fromIndex).getBalance()));
                break;
            case 1:
                toIndex = index;
                toCardPicker.dismiss();
                toCardField.setText(giftCardList.getCards().get(toIndex).getGift_card_no() + "  " + giftCardList.getCards().get(toIndex).getCurrency_symbol() + helper.twoDigitBehindDecimal(giftCardList.getCards().get(toIndex).getBalance()));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the two EditTexts act as buttons that open the card pickers
        // rather than taking typed input.
        switch (view.getId()) {
            case R.id.fragment_transfer_balance_cancel_button:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.fragment_transfer_balance_from_gift_card_edittext:
                // The dialog gets the whole card list, tag 0 for the source, and this fragment as
                // the listener that receives the chosen index.
                fromCardPicker = new CardSelectionDialog(getActivity());
                fromCardPicker.build(giftCardList, 0, this).show();
                break;
            case R.id.fragment_transfer_balance_to_gift_card_edittext:
                toCardPicker = new CardSelectionDialog(getActivity());
                toCardPicker.build(giftCardList, 1, this).show();
                break;
            case R.id.fragment_transfer_balance_submit_button:
                // Reads the auth key and contact id from the JSON profile in GlobalState.G at
                // submit time.
                UserProfile p = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                // The request carries card numbers, while onTransGiftCardBalanceSuccess later
                // matches returned cards by gift card id.
                TransferBalanceRequest request = new TransferBalanceRequest(p.getAuth_key(), p.getContact_id(), giftCardList.getCards().get(fromIndex).getGift_card_no(), giftCardList.getCards().get(toIndex).getGift_card_no(), vendor.getVendor_id());
                TransferValidator validator = new TransferValidator(getActivity());
                // The validator sees the request and both full GiftCard objects; if it rejects
                // them, nothing is sent.
                if (validator.validate(request, giftCardList.getCards().get(fromIndex), giftCardList.getCards().get(toIndex))) {
                    presenter.requestTransferGiftCardBalance(request);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new DecimalFormatter();
        // onCreateView reads giftCardList without a check, so the fragment has to be created
        // through newInstance with a non-empty card list.
        if (getArguments() != null) {
            giftCardList = (GiftCard2) getArguments().getSerializable("gift_card");
            vendor = (VendorBrand) getArguments().getSerializable("vendor");
        }
        // One presenter per fragment instance, with this fragment as its only callback.
        presenter = new TransferBalancePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_transfer_balance, container, false);
        fromCardField = view.findViewById(R.id.fragment_transfer_balance_from_gift_card_edittext);
        // Indexing element 0 here requires the card list to have at least one card.
        fromCardField.setText(giftCardList.getCards().get(fromIndex).getGift_card_no() + "  " + giftCardList.getCards().get(fromIndex).getCurrency_symbol() + helper.twoDigitBehindDecimal(giftCardList.getCards().get(fromIndex).getBalance()));
        fromCardField.setOnClickListener(this);
        toCardField = view.findViewById(R.id.fragment_transfer_balance_to_gift_card_edittext);
        toCardField.setText(giftCardList.getCards().get(toIndex).getGift_card_no() + "  " + giftCardList.getCards().get(toIndex).getCurrency_symbol() + helper.twoDigitBehindDecimal(giftCardList.getCards().get(toIndex).getBalance()));
        toCardField.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.fragment_transfer_balance_cancel_button);
        cancelButton.setOnClickListener(this);
        submitButton = view.findViewById(R.id.fragment_transfer_balance_submit_button);
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo info) {
        // Shows the server's message for a reply whose status is neither OK nor AUTH_FAIL.
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo info) {
        // A call cancelled in onDestroy still reports here, after the fragment is gone.
        if (!isAdded()) return;
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransGiftCardBalanceSuccess(List<GiftCard> balance, ErrorInfo info) {
        // Walks the returned cards and compares each id, ignoring case, with the selected source
        // and destination cards; when both fields show the same card, both branches update it.
        // Returned cards that are not selected are not written back.
        for (int j = 0; j < balance.size(); j++) {
            if (giftCardList.getCards().get(fromIndex).getGift_card_id().equalsIgnoreCase(balance.get(j).getGift_card_id())) {
                // Writing into the shared list means a picker opened later lists the new balance.
                giftCardList.getCards().get(fromIndex).setBalance(balance.get(j).getBalance());
                fromCardField.setText(giftCardList.getCards().get(fromIndex).getGift_card_no() + "  " + giftCardList.getCards().get(fromIndex).getCurrency_symbol() + helper.twoDigitBehindDecimal(giftCardList.getCards().get(fromIndex).getBalance()));
            }
            if (giftCardList.getCards().get(toIndex).getGift_card_id().equalsIgnoreCase(balance.get(j).getGift_card_id())) {
                giftCardList.getCards().get(toIndex).setBalance(balance.get(j).getBalance());
                toCardField.setText(giftCardList.getCards().get(toIndex).getGift_card_no() + "  " + giftCardList.getCards().get(toIndex).getCurrency_symbol() + helper.twoDigitBehindDecimal(giftCardList.getCards().get(toIndex).getBalance()));
            }
        }
        // The server's message is shown whether or not any returned card matched.
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    @Override
    public void onDestroy() {
        // onScreenPause dismisses the progress dialog and cancels any call still running.
        if (presenter != null) {
            presenter.onScreenPause();
        }
        super.onDestroy();
    }
}

/*
 * Shows the connect-gift-card screen, collects a card number and PIN, and hands them to a
 * ConnectGiftCardPresenterImpl that calls back through GiftCardConnectView. The vendor passed to
 * newInstance supplies the vendor id, and the user's auth key and contact id come from
 * GlobalState. Field rules depend on the application id: ids 1 to 3 get the InitialRuleApplier
 * setup, a 20-character number limit and CardValidator checks before sending, while other ids get
 * a 16- or 17-character limit and send nothing. On success the activity finishes with a result,
 * and on destroy the presenter's pending call is cancelled.
 */
package com.zaldalor.punchorello.staging.GiftCard.connect2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.AppContext;
import app.rewards.model.ErrorInfo;
import app.rewards.model.GiftCard2;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.request2.RequestType;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardRequest;
import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardResponse;
import com.zaldalor.punchorello.staging.GiftCard.connect.presenter.ConnectGiftCardPresenter;
import com.zaldalor.punchorello.staging.GiftCard.connect.presenter.ConnectGiftCardPresenterImpl;
import com.zaldalor.punchorello.staging.GiftCard.connect.rule.InitialRuleCreator;
import com.zaldalor.punchorello.staging.GiftCard.validation.CardValidator;
import com.zaldalor.punchorello.staging.GiftCard.connect.GiftCardConnectView;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConnectGiftCardFragment extends Fragment implements GiftCardConnectView, View.OnClickListener, TextWatcher {
    private EditText cardNumberEdit;
    private EditText pinEdit;
    private Button submitButton;
    private Button cancelButton;


    //presenter object
    private ConnectGiftCardPresenter presenter;

    //progress dialog object
    private LoadingDialog progressDialog;

    //vendor object
    private VendorBrand vendor;

    public ConnectGiftCardFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both objects as Serializable arguments under the same keys that onCreate reads back,
     * so they survive the fragment being recreated.
     */
    public static ConnectGiftCardFragment newInstance(GiftCard2 giftCard, VendorBrand vendor){
        ConnectGiftCardFragment fragment = new ConnectGiftCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift_card", giftCard);
        bundle.putSerializable("vendor", vendor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initializing the presenter object
        presenter = new ConnectGiftCardPresenterImpl(this);

        //getting arguments
        if(getArguments() != null){
            GiftCard2 giftCardReceived = (GiftCard2) getArguments().getSerializable("gift_card");
            vendor = (VendorBrand) getArguments().getSerializable("vendor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect_gift_card, container, false);
        cardNumberEdit = (EditText) view.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext);
        // The watcher is attached before any text is typed, so afterTextChanged sets the length
        // limit from the first keystroke.
        cardNumberEdit.addTextChangedListener(this);
        pinEdit = (EditText) view.findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext);
        cancelButton = (Button) view.findViewById(R.id.fragment_connect_gift_card_cancel_button);
        cancelButton.setOnClickListener(this);
        submitButton = (Button) view.findViewById(R.id.fragment_connect_gift_card_submit_button);
        submitButton.setOnClickListener(this);
        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because InitialRuleApplier finds the fields
        // through the activity, which can only see them once this fragment's view is attached.
        InitialRuleCreator initialRuleCreator = new InitialRuleCreator();
        initialRuleCreator.createInitialRule(getActivity(), null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.fragment_connect_gift_card_submit_button:
                //creating gift card request object
                GlobalState globalStateInstance = GlobalState.G;
                // The request combines the stored profile's auth key and contact id with the typed
                // text and the vendor given at creation.
                UserProfile contact = new Gson().fromJson(globalStateInstance.getValidUserInfo(), UserProfile.class);
                GiftCardRequest giftCardRequest = new GiftCardRequest(contact.getAuth_key(), contact.getContact_id(), cardNumberEdit.getText().toString(),
                        pinEdit.getText().toString(), vendor.getVendor_id());

                //applying rule for app
                int appId = new AppContext(getActivity()).getApplicationId();
                // Only ids 1 to 3 go on to validation, and the request is sent only if
                // CardValidator accepts it; other ids send nothing.
                switch (appId){
                    case 1:
                    case 2:
                    case 3:
                        if(new CardValidator(getActivity()).validate(giftCardRequest))
                            presenter.connectToAGiftCard(giftCardRequest);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.fragment_connect_gift_card_cancel_button:
                // Returns to the previous back-stack entry without sending anything.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Shows the server's own message for any status other than OK or AUTH_FAIL.
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // A call cancelled in onDestroy still reports here, after the fragment is gone.
        if (!isAdded()) return;
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The dialog is created once and reused for later requests.
        if(progressDialog == null)
            progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Does nothing if progress was never shown, as when the presenter pauses before any
        // request.
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void connectToAGiftCardSuccess(GiftCardResponse response, ErrorInfo errorInfo) {
        cardNumberEdit.setText("");
        pinEdit.setText("");
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
        //sending success result to card fragment
        Intent returnIntent = new Intent();
        // The result must be set before finish so that it reaches the activity that started this
        // one.
        getActivity().setResult(5, returnIntent);
        getActivity().finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //applying initial rule for gift card number edittext
        int appId = new AppContext(getActivity()).getApplicationId();
        // Each edit replaces the field's whole filter array, so the limit follows the current
        // first character.
        switch (appId){
            case 1:
            case 2:
            case 3:
                // Ids 1 to 3 allow up to 20 characters, whatever the prefix.
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(20);
                cardNumberEdit.setFilters(FilterArray);
                break;
            default:
                // For example, "p123" is capped at 17 characters and "4123" at 16; deleting a
                // leading P lowers the cap on the next edit.
                if(cardNumberEdit.getText().toString().startsWith("P") || cardNumberEdit.getText().toString().startsWith("p")) {
                    FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(17);
                    cardNumberEdit.setFilters(FilterArray);
                }
                else{
                    FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(16);
                    cardNumberEdit.setFilters(FilterArray);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Dismisses the dialog and cancels any pending request, so a late reply cannot clear
            // the fields or finish the activity after destruction.
            presenter.onScreenPause();
        }
        super.onDestroy();
    }
}

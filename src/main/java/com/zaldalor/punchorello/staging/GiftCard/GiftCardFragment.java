/*
 * Shows the user's gift cards and lets them pay with one, either by requesting a receipt pin code
 * or by displaying the card number as a QR code. Card data comes from the LoyaltyProgram argument
 * and can later be replaced by getGiftCardSuccess or by a returned activity result. giftCard,
 * selectedCardIndex, selectedStoreIndex and vendor are the shared state the handlers read. Card,
 * store, amount and tips are chosen through dialogs, and the selections come back through
 * onCardSelected and onGiftCardStoreSelected. The main, receipt and QR panels share one view and
 * are switched by visibility.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapters.GiftCardAdapter;
import app.adapters.GiftCardStoreAdapter;
import app.presenter.contract2.ReceiptPinListener;
import app.dialog.CardSelectionDialog;
import app.dialog.GiftCardAmountDialog;
import app.dialog.StoreSelectionDialog;
import app.dialog.TipsDialog;
import app.rewards.model.AppSettings;
import app.rewards.model.ErrorInfo;
import app.rewards.model.GiftCard;
import app.rewards.model.GiftCard2;
import app.rewards.model.GiftCardNumber;
import app.rewards.model.LoyaltyProgram;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.settings.GiftCardTipRequest;
import app.api.presenter.ReceiptPinCodePresenter;
import app.request2.RequestType;
import app.util.DecimalFormatter;
import app.callback.ReceiptPinCodeView;
import app.security.crypto.CryptoUtil;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.FreshSliceOnly.GiftCardPresenter;
import com.zaldalor.FreshSliceOnly.GiftCardView;
import com.zaldalor.punchorello.staging.GiftCard.rules.GiftCardRuleApplier;
import com.zaldalor.punchorello.staging.GiftCard.validation2.GiftCardRequestValidator;
import com.zaldalor.punchorello.staging.qrcode.QrBitmapEncoder;

import java.security.GeneralSecurityException;

public class GiftCardFragment extends Fragment implements View.OnClickListener, GiftCardAdapter.OnCardSelectedListener, GiftCardStoreAdapter.OnGiftCardStoreSelectedListener, ReceiptPinCodeView, GiftCardView {
    private LinearLayout mainLayout;
    private TextView totalBalance;
    private EditText giftCardList;
    private EditText storeList;
    private EditText amountEditText;
    private EditText tipsEditText;
    private Button payButton, manageButton;
    private CardSelectionDialog cardListDialog;
    private StoreSelectionDialog storeListDialog;
    /**
     * Indexes into giftCard's card and store lists. selectedCardIndex is reset in
     * getGiftCardSuccess but reused unchanged in onActivityResult; selectedStoreIndex is changed
     * only by onGiftCardStoreSelected.
     */
    private int selectedStoreIndex = 0, selectedCardIndex = 0;
    private RelativeLayout storesLayout;
    /**
     * Stays null when the program carries no gift card; the dialog branches of onClick check it
     * before opening.
     */
    private GiftCard2 giftCard;
    private DecimalFormatter amountFormatter;

    private LinearLayout receiptLayout;
    private TextView receiptCardNo, receiptPinCode;
    private Button receiptDoneButton;

    private LinearLayout qrCodeLayout;
    private TextView qrCardNoAndAmount;
    private ImageView qrCodeImage;
    private Button qrDoneButton;

    private LoadingDialog progressDialog;
    private ReceiptPinListener presenter;
    private VendorBrand vendor;


    public GiftCardFragment(){}

    /**
     * The program is stored as a serializable argument under rpgsData. onActivityCreated
     * dereferences it without a null check, so callers must pass a non-null program.
     */
    public static GiftCardFragment newInstance(LoyaltyProgram rpgs) {
        GiftCardFragment fragment = new GiftCardFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("rpgsData" , rpgs);
        fragment.setArguments(arg);
       return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LoyaltyProgram rpgs = (LoyaltyProgram) getArguments().getSerializable("rpgsData");
        super.onActivityCreated(savedInstanceState);
        Log.e("rpgsData" , rpgs.isHas_gift_card()+"");
        new GiftCardRuleApplier().createInitialRule(getActivity(), getArguments());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        amountFormatter = new DecimalFormatter();

        // giftCard and vendor are taken from the program only when present; otherwise the fields
        // stay null. onCreate runs before onCreateView, so the view setup below can already use
        // them.
        if (getArguments() != null) {
            if((LoyaltyProgram)getArguments().getSerializable("rpgsData") != null && ((LoyaltyProgram)getArguments().getSerializable("rpgsData")).getGift_card() != null){
                giftCard =  ((LoyaltyProgram)getArguments().getSerializable("rpgsData")).getGift_card();
            }
            if((LoyaltyProgram)getArguments().getSerializable("rpgsData") != null && ((LoyaltyProgram)getArguments().getSerializable("rpgsData")).getVendor() != null){
                vendor =  ((LoyaltyProgram)getArguments().getSerializable("rpgsData")).getVendor();
            }

        }
        // The receipt presenter is kept so onDestroy can call its onScreenPause; both presenters
        // receive this fragment as their view.
        presenter = new ReceiptPinCodePresenter(this);
        new GiftCardPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_gift_card,container,false);


        mainLayout = view.findViewById(R.id.fragment_gift_card_main_layout);
        totalBalance = view.findViewById(R.id.fragment_gift_card_total_balance);
        giftCardList = view.findViewById(R.id.fragment_gift_card_gift_card_list);
        giftCardList.setOnClickListener(this);
        storesLayout = view.findViewById(R.id.fragment_gift_card_gift_card_stores_layout);
        storeList = view.findViewById(R.id.fragment_gift_card_gift_card_store_list);
        storeList.setOnClickListener(this);
        amountEditText = view.findViewById(R.id.fragment_gift_card_amount_edittext);
        amountEditText.setOnLongClickListener(null);
        amountEditText.setOnClickListener(this);

        tipsEditText = view.findViewById(R.id.fragment_gift_card_tips_edittext);
        tipsEditText.setOnClickListener(this);
        payButton = view.findViewById(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);
        payButton.setOnClickListener(this);

        manageButton = view.findViewById(R.id.fragment_gift_card_main_layout_manage_gift_card_button);
        manageButton.setOnClickListener(this);

        // The first store and card are shown by default, so both lists must be non-empty. The loop
        // then moves the selection to a card whose is_default parses as true. It does not stop at
        // the first match: with cards A, B and C where B and C are default, C at index 2 ends up
        // selected. Boolean.parseBoolean accepts only true in any case, so null or other text
        // counts as not default.
        if(giftCard != null){
                storeList.setText(giftCard.getStores().get(0).getStore_name());
                giftCardList.setText(giftCard.getCards().get(0).getGift_card_no() + "   " + giftCard.getCards().get(0).getCurrency_symbol()
                        + amountFormatter.twoDigitBehindDecimal(giftCard.getCards().get(0).getBalance()));
                selectedCardIndex = 0;
                for(int i=0 ; i < giftCard.getCards().size();i++){
                    GiftCard gc  = giftCard.getCards().get(i);
                    if(Boolean.parseBoolean(gc.getIs_default())){
                        giftCardList.setText(gc.getGift_card_no() + "   " + gc.getCurrency_symbol()
                                + amountFormatter.twoDigitBehindDecimal(gc.getBalance()));
                        selectedCardIndex = i;
                    }
                }
        }

        qrCodeLayout = view.findViewById(R.id.fragment_gift_card_qr_code_layout);
        qrCodeImage = view.findViewById(R.id.fragment_gift_card_qr_code_layout_qr_code);
        qrCardNoAndAmount = view.findViewById(R.id.fragment_gift_card_qr_code_layout_card_no_and_amount);
        qrDoneButton = view.findViewById(R.id.fragment_gift_card_qr_code_layout_done_button);
        qrDoneButton.setOnClickListener(this);



        receiptLayout = view.findViewById(R.id.fragment_gift_card_receipt_layout);
        receiptCardNo = view.findViewById(R.id.fragment_gift_card_receipt_layout_gift_card_no);
        receiptPinCode = view.findViewById(R.id.fragment_gift_card_receipt_layout_receipt_pin_code);
        receiptDoneButton = view.findViewById(R.id.fragment_gift_card_receipt_layout_done_button);
        receiptDoneButton.setOnClickListener(this);

        GlobalState globalState = GlobalState.G;
        if (globalState.getMerchantSetting() != null) {
            AppSettings appSetting = globalState.getMerchantSetting();
            // The manage button is hidden only when all three merchant settings equal false,
            // ignoring case. If any of them holds another value, such as true, or if there are no
            // merchant settings, the button stays visible.
            if (appSetting.getEnable_gift_card_transfer_balance().equalsIgnoreCase("false") &&
                    appSetting.getEnable_connect_gift_card().equalsIgnoreCase("false") &&
                    appSetting.getSet_default_gift_card().equalsIgnoreCase("false")) {
                manageButton.setVisibility(View.GONE);

            }
        }
        return view;
    }

    @Override
    public void onGiftCardStoreSelected(int index) {
        selectedStoreIndex = index;
        // storeListDialog must already have been created in onClick, since it is dismissed here.
        storeListDialog.dismiss();
        storeList.setText(giftCard.getStores().get(selectedStoreIndex).getStore_name());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. The gift card returned under gift_card replaces giftCard, and
        // the old selectedCardIndex is reapplied to its card list. Other result codes leave the
        // fragment unchanged.
        if (resultCode == Activity.RESULT_OK) {
            giftCard = (GiftCard2) data.getSerializableExtra("gift_card");
            if (giftCard != null) {
                giftCardList.setText(giftCard.getCards().get(selectedCardIndex).getGift_card_no() + "   " + giftCard.getCards().get(selectedCardIndex).getCurrency_symbol()
                        + amountFormatter.twoDigitBehindDecimal(giftCard.getCards().get(selectedCardIndex).getBalance()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_gift_card_gift_card_list:
                if (giftCard != null && !giftCard.getCards().isEmpty()){
                    cardListDialog = new CardSelectionDialog(getActivity());
                    // The chosen card comes back through onCardSelected, which dismisses this
                    // dialog.
                    cardListDialog.build(giftCard, 0, this).show();
                }
                break;
            case R.id.fragment_gift_card_gift_card_store_list:
                if (giftCard != null){
                     storeListDialog = new StoreSelectionDialog(getActivity());
                    storeListDialog.build(giftCard, this).show();
                }

                break;
            case R.id.fragment_gift_card_tips_edittext:
                if (giftCard != null) {
                    // The tips and amount dialogs receive the edit text itself, and the pay branch
                    // reads these texts at click time.
                    new TipsDialog(getActivity()).build(tipsEditText).show();
                }

                break;
            case R.id.fragment_gift_card_amount_edittext:
                if (giftCard != null) {
                    new GiftCardAmountDialog(getActivity()).build(amountEditText).show();
                }

                break;
            case R.id.fragment_gift_card_main_layout_pay_with_gift_card_button:
                // vendor decides the payment path and must be non-null here. When its
                // redeem-by-receipt-code flag parses as true, a receipt pin code is requested;
                // otherwise the selected card is shown as a QR code.
                if(Boolean.parseBoolean(vendor.getRedeem_giftcard_by_receipt_code())){
                    String tips;
                    // When no tips were entered, the request carries 0 instead.
                    if (tipsEditText.getText().toString().length() > 0) {
                        tips = tipsEditText.getText().toString();
                    } else {
                        tips = "0";
                    }
                    GlobalState globalState = GlobalState.G;
                    String userInfoData = globalState.getValidUserInfo();
                    // The user profile is rebuilt from the JSON string returned by
                    // getValidUserInfo, and it supplies the auth key and contact id for the
                    // request.
                    UserProfile userProfile = new Gson().fromJson(userInfoData, UserProfile.class);
                    GiftCardTipRequest request = new GiftCardTipRequest(amountEditText.getText().toString(), userProfile.getAuth_key(), userProfile.getContact_id(),
                            giftCard.getCards().get(selectedCardIndex).getGift_card_no(), giftCard.getStores().get(selectedStoreIndex).getStore_id(), tips, vendor.getVendor_id());
                    GiftCardRequestValidator validator = new GiftCardRequestValidator(getActivity());
                    // The presenter is called only when the validator accepts the request for the
                    // selected card; getReceiptPinCodeSuccess then swaps to the receipt panel.
                    if (validator.validateRequest(request, giftCard.getCards().get(selectedCardIndex)))
                        presenter.getReceiptPinCode(request);
                }else {
                    mainLayout.setVisibility(View.GONE);
                    qrCodeLayout.setVisibility(View.VISIBLE);
                    // The QR label shows the card number, its currency symbol and its current
                    // balance, not an entered amount.
                    qrCardNoAndAmount.setText(giftCard.getCards().get(selectedCardIndex).getGift_card_no() + "  " +
                            giftCard.getCards().get(selectedCardIndex).getCurrency_symbol()
                                    + amountFormatter.twoDigitBehindDecimal(giftCard.getCards().get(selectedCardIndex).getBalance()));
                    String barcodeNo = giftCard.getCards().get(selectedCardIndex).getGift_card_no();
                    try {
                        // the encrypted value is not used; a failing encryption leaves the QR code empty
                        CryptoUtil.encrypt("ENCRYPTION_PASSWORD", barcodeNo);

                        DisplayMetrics display = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
                        // The QR code targets half the screen width in pixels; a 1080-pixel-wide
                        // screen gives 540.
                        int width = display.widthPixels / 2;

                        QrBitmapEncoder qrBitmapEncoder = new QrBitmapEncoder(barcodeNo,
                                null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width);

                        Bitmap bitmap;
                        try {
                            bitmap = qrBitmapEncoder.encodeAsBitmap();
                            // A border of width / 10 pixels is cut from every side. width is an
                            // int, so the division already truncates before Math.round. With width
                            // 540 and a 540 by 540 bitmap, 54 pixels go from each edge, leaving
                            // 432 by 432.
                            bitmap = Bitmap.createBitmap(bitmap, Math.round(width / 10), Math.round(width / 10),
                                    bitmap.getWidth() - Math.round(width / 10) * 2, bitmap.getHeight() - Math.round(width / 10) * 2);
                            qrCodeImage.setImageBitmap(bitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    } catch (GeneralSecurityException e) {
                    }

                }
                break;
            case R.id.fragment_gift_card_receipt_layout_done_button:
                // Each done button returns to the main panel by swapping visibility back.
                receiptLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_gift_card_qr_code_layout_done_button:
                qrCodeLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_gift_card_main_layout_manage_gift_card_button:
                Intent manageCardIntent = new Intent(getActivity(), ManageCardsActivity.class);
                manageCardIntent.putExtra("gift_card" , giftCard);
                manageCardIntent.putExtra("vendor" ,vendor);
                // The host activity, not this fragment, starts ManageCardsActivity with request
                // code 1. The card list is sent under gift_card, the same key the returned intent
                // uses.
                getActivity().startActivityForResult(manageCardIntent , 1);


                break;

        }
    }

    @Override
    public void getReceiptPinCodeSuccess(GiftCardNumber giftCardNumber) {
        // After a pin code arrives, the main panel is hidden and the amount and tips are cleared,
        // so the next payment starts empty.
        mainLayout.setVisibility(View.GONE);
        amountEditText.setText("");
        tipsEditText.setText("");
        receiptLayout.setVisibility(View.VISIBLE);
        receiptCardNo.setText(giftCardNumber.getGift_card_no());
        receiptPinCode.setText(giftCardNumber.getReceipt_pin_code());
    }

    @Override
    public void showProgress(RequestType requestType) {
        // One LoadingDialog is created lazily and reused for every request type.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Does nothing if progress was never shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // A call cancelled in onDestroy still reports here, after the fragment is gone.
        if (!isAdded()) return;
        Toast.makeText(getActivity(), "Server/Network Issue", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Unlike onServerNetworkIssue, this shows the server's message from errorInfo.
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getGiftCardSuccess(GiftCard2 giftCard) {
        // The host activity's layout must contain the progress and no-gift-card views, since both
        // are looked up through getActivity.
        mainLayout.setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.activity_reward_card_progress_layout).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fragment_no_gift_card_layout).setVisibility(View.GONE);
        this.giftCard = giftCard;

        if (giftCard != null) {
            // total_balance arrives as a string and goes through Double.parseDouble, so it must be
            // numeric text.
            totalBalance.setText(getResources().getString(R.string.fragment_gift_card_balance_text,
                    giftCard.getCurrency_symbol() + amountFormatter.twoDigitBehindDecimal(Double.parseDouble(giftCard.getTotal_balance()))));
            storeList.setText(giftCard.getStores().get(0).getStore_name());
            giftCardList.setText(giftCard.getCards().get(0).getGift_card_no() + "   " + giftCard.getCards().get(0).getCurrency_symbol()
                    + amountFormatter.twoDigitBehindDecimal(giftCard.getCards().get(0).getBalance()));
            selectedCardIndex = 0;
            // When payment is by QR code, store, amount and tips are hidden, because the QR branch
            // of onClick uses only the selected card.
            if(!Boolean.parseBoolean(vendor.getRedeem_giftcard_by_receipt_code())){
                storesLayout.setVisibility(View.GONE);
                amountEditText.setVisibility(View.GONE);
                tipsEditText.setVisibility(View.GONE);
            }
            // The default selection works as in onCreateView: the last card whose is_default
            // parses as true wins; otherwise the first card stays selected.
            for(int i=0 ; i < giftCard.getCards().size();i++){
                GiftCard gc  = giftCard.getCards().get(i);
                if(Boolean.parseBoolean(gc.getIs_default())){
                    giftCardList.setText(gc.getGift_card_no() + "   " + giftCard.getCurrency_symbol()
                            + amountFormatter.twoDigitBehindDecimal(gc.getBalance()));
                    selectedCardIndex = i;
                }
            }
        } else {
            // With no gift card, the pay button is disabled and dimmed to 60 percent opacity.
            totalBalance.setText("0.00");
            giftCardList.setHint("No Gift Card");
            storeList.setHint("Select Stores");
            payButton.setAlpha(0.6f);
            payButton.setEnabled(false);
        }
    }

    @Override
    public void noResult(ErrorInfo errorInfo) {
        // Shows the host activity's no-gift-card layout and hides the balance, card list and pay
        // button. Unlike getGiftCardSuccess, it leaves mainLayout's visibility as it was.
        getActivity().findViewById(R.id.activity_reward_card_progress_layout).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fragment_no_gift_card_layout).setVisibility(View.VISIBLE);
        totalBalance.setVisibility(View.GONE);
        giftCardList.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
    }

    @Override
    public void onCardSelected(int vendor_code, int secondaryVendor) {
        // The second argument is used as the index into giftCard's card list; the first is not
        // read.
        selectedCardIndex = secondaryVendor;
        cardListDialog.dismiss();
        giftCardList.setText(giftCard.getCards().get(selectedCardIndex).getGift_card_no() + "   " + giftCard.getCards().get(selectedCardIndex).getCurrency_symbol()
                + amountFormatter.twoDigitBehindDecimal(giftCard.getCards().get(selectedCardIndex).getBalance()));
    }

    @Override
    public void onDestroy() {
        // Stops any pending receipt pin code request before the fragment is torn down.
        if (presenter != null) {
            presenter.onScreenPause();
        }
        super.onDestroy();
    }
}

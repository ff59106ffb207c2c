/*
 * Shows four buttons for managing a gift card and reports each click to the host activity as a
 * number from 1 to 4. newInstance stores the card and vendor as Serializable arguments, and
 * onCreate reads the card back. onCreateView greys out the transfer and set-default buttons when
 * there is no card. onActivityCreated then runs ManageGiftCardsRuleApplier, which looks the same
 * buttons up in the activity and may hide them based on merchant settings. The host activity must
 * implement GiftCardListener, or onAttach throws.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.callbacks.GiftCardListener;
import app.rewards.model.GiftCard2;
import app.rewards.model.VendorBrand;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.GiftCard.rules.ManageGiftCardsRuleApplier;

public class ManageGiftCardsFragment extends Fragment implements View.OnClickListener {

    /**
     * Null when no arguments were set or no card was passed to newInstance.
     */
    private GiftCard2 giftCard;
    /**
     * Set in onAttach and cleared in onDetach, so clicks are forwarded only while the fragment is
     * attached.
     */
    private GiftCardListener listener;

    public ManageGiftCardsFragment() {
    }


    /**
     * The keys "gift_card" and "vendor" must match the ones onCreate reads.
     */
    public static ManageGiftCardsFragment newInstance(GiftCard2 giftCard, VendorBrand vendor) {
        ManageGiftCardsFragment fragment = new ManageGiftCardsFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift_card", giftCard);
        args.putSerializable("vendor", vendor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new ManageGiftCardsRuleApplier().createInitialRule(getActivity(), null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof GiftCardListener) {
            listener = (GiftCardListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_manage_gift_cards_transfer_balance_button: {
                listener.onManageGiftCardButtonListener(1);
                break;
            }
            case R.id.fragment_manage_gift_cards_connect_a_gift_card_button: {
                listener.onManageGiftCardButtonListener(2);
                break;
            }
            case R.id.fragment_manage_gift_cards_set_default_gift_card_button: {
                listener.onManageGiftCardButtonListener(3);
                break;
            }
            case R.id.fragment_manage_gift_cards_done_button: {
                listener.onManageGiftCardButtonListener(4);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            giftCard = (GiftCard2) getArguments().getSerializable("gift_card");
            final VendorBrand vendor = (VendorBrand) getArguments().getSerializable("vendor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_manage_gift_cards, container, false);

        Button transferBalanceButton=v.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_button);
        transferBalanceButton.setOnClickListener(this);
        Button connectAGiftCardButton=v.findViewById(R.id.fragment_manage_gift_cards_connect_a_gift_card_button);
        connectAGiftCardButton.setOnClickListener(this);
        Button setDefaultGiftCardButton=v.findViewById(R.id.fragment_manage_gift_cards_set_default_gift_card_button);
        setDefaultGiftCardButton.setOnClickListener(this);
        Button done = v.findViewById(R.id.fragment_manage_gift_cards_done_button);
        done.setOnClickListener(this);

        if(giftCard==null){
            transferBalanceButton.setEnabled(false);
            transferBalanceButton.setAlpha((float) 0.6);
            setDefaultGiftCardButton.setEnabled(false);
            setDefaultGiftCardButton.setAlpha((float) 0.6);
        }

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}

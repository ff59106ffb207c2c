/*
 * Shows one store-credit balance. onCreate reads a VendorAccount from the arguments under the key
 * "store credit", and onCreateView fills in the currency symbol and the balance with two decimal
 * places. newInstance sets no arguments, so the values are shown only when the caller supplies a
 * bundle under that key.
 */
package com.zaldalor.punchorello.staging.storecredit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.rewards.model.VendorAccount;
import app.util.DecimalFormatter;

import com.zaldalor.childrensorchard.R;

public class StoreCreditFragment extends Fragment {

    VendorAccount storeCredit;
    TextView currencySymbolView;
    TextView balanceView;

    public static StoreCreditFragment newInstance() {
        StoreCreditFragment fragment = new StoreCreditFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // With no arguments storeCredit stays null and the layout keeps its default text.
            storeCredit = (VendorAccount) getArguments().getSerializable("store credit");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store_credit, container, false);
        currencySymbolView = view.findViewById(R.id.fragment_store_credit_currency_symbol);
        balanceView = view.findViewById(R.id.fragment_store_credit_balance);
        // The symbol view is made visible only when there is an account to show.
        if(storeCredit != null){
            currencySymbolView.setText(storeCredit.getCurrency_symbol());
            currencySymbolView.setVisibility(View.VISIBLE);
            // The balance string must parse as a double; Double.parseDouble throws on null or
            // non-numeric text.
            balanceView.setText(new DecimalFormatter().twoDigitBehindDecimal(Double.parseDouble(storeCredit.getBalance())));
        }
        return view;
    }
}

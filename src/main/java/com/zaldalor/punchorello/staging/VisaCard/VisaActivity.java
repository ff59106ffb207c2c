package com.zaldalor.punchorello.staging.VisaCard;

import android.os.Bundle;

import app.callbacks.ButtonClickListener;
import app.rewards.model.RewardCard;
import app.rewards.model.VendorBrand;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;

/**
 * Redeems points to a Visa gift card. It opens on the gift card info screen; its redeem button
 * moves on to the submit screen. Both read the card and vendor passed in as the "rewardCard" and
 * "vendor" extras.
 */
public class VisaActivity extends BaseDrawerActivity implements ButtonClickListener {

    private RewardCard rewardCard;
    private VendorBrand vendor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa);
        showBackArrow();

        rewardCard = (RewardCard) getIntent().getSerializableExtra("rewardCard");
        vendor = (VendorBrand) getIntent().getSerializableExtra("vendor");

        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_visa_fragment_container, GiftCardInfoFragment.newInstance(rewardCard, vendor))
                    .commit();
        }
    }

    /**
     * 1 is back on the info screen and 3 is cancel on the submit screen: both go back one step,
     * so the submit screen returns to the info screen and the info screen closes. 2 opens the
     * submit screen and 5 opens the profile editor so that the user can add an address.
     */
    @Override
    public void onButtonClicked(int position) {
        switch (position) {
            case 1:
            case 3:
                onBackPressed();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.activity_visa_fragment_container, GiftCardSubmitFragment.newInstance(rewardCard, vendor))
                        .addToBackStack(null)
                        .commit();
                break;
            case 5:
                editProfileButtonClicked();
                break;
            default:
                break;
        }
    }
}

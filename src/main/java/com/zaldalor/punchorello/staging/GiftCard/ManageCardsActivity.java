/*
 * Hosts the gift card management flow in one frame layout. The menu fragment is added on first
 * creation, and its button callback swaps in the transfer, connect or set-default screen on the
 * back stack. The gift card and vendor arrive as intent extras and are passed to each screen.
 * Leaving by back or the home arrow sets the gift card held here as the result under gift_card
 * with RESULT_OK. For application ids 1 to 3, the QR code menu item leaves with result code 3
 * instead.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;

import app.callbacks.GiftCardListener;
import app.rewards.model.GiftCard2;
import app.rewards.model.VendorBrand;
import app.util.AppContext;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.GiftCard.connect2.ConnectGiftCardFragment;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.SetDefaultGiftCardFragment;
import com.zaldalor.punchorello.staging.GiftCard.transfer.TransferBalanceFragment;

/**
 * hosts the manage gift card screens: Connect Gift Card,
 * Transfer Balance and Set Default Gift Card
 */

public class ManageCardsActivity extends BaseDrawerActivity implements GiftCardListener, View.OnTouchListener {

    private VendorBrand vendor;
    private GiftCard2 giftCard;
    /**
     * Read once in onCreate; only the QR code menu item checks it.
     */
    private int applicationId ;

    @Override
    public void onBackPressed() {
        Log.e("ManageCardActivity" ,"back pressed");
        // When fragments are on the back stack, super pops one instead of leaving, and the result
        // set here is delivered only once the activity finishes.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("gift_card",giftCard);
        setResult(RESULT_OK,returnIntent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_cards);
        super.showBackArrow();
        applicationId = new AppContext(ManageCardsActivity.this).getApplicationId();
        giftCard = (GiftCard2) getIntent().getSerializableExtra("gift_card");
        vendor = (VendorBrand) getIntent().getSerializableExtra("vendor");

        // Touches on the container hide the keyboard; see onTouch.
        findViewById(R.id.activity_manage_cards_frame_layout).setOnTouchListener(this);
        // On recreation the fragment manager restores the existing fragment, so adding only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.activity_manage_cards_frame_layout,
                ManageGiftCardsFragment.newInstance(giftCard,vendor));
        transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_grandstay, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onManageGiftCardButtonListener(int buttonId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Ids 1 to 3 replace the current screen and put the change on the back stack, so back
        // returns to the menu. Id 4 calls the superclass's back handling directly, which skips
        // this class's onBackPressed and the gift_card result it sets.
        switch (buttonId) {
            case 1:
                transaction.replace(R.id.activity_manage_cards_frame_layout,
                        TransferBalanceFragment.newInstance(giftCard,vendor));
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 2:
                transaction.replace(R.id.activity_manage_cards_frame_layout,
                        ConnectGiftCardFragment.newInstance(giftCard,vendor));
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 3:
                transaction.replace(R.id.activity_manage_cards_frame_layout,
                        SetDefaultGiftCardFragment.newInstance(giftCard,vendor));
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 4:
                super.onBackPressed();

                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("gift_card",giftCard);
                setResult(RESULT_OK,returnIntent);
                break;
            case R.id.action_qrcode:
                // Calling super.onBackPressed here, not this class's override, keeps result code 3
                // from being replaced by RESULT_OK. Other application ids ignore the item.
                if(applicationId == 1 || applicationId == 2 || applicationId == 3){
                    Intent intent = new Intent();
                    setResult(3,intent);
                    super.onBackPressed();
                    Log.e("ManageCardActivity" ,"menu");
                }
                break ;
        }

        // Both cases still fall through to the superclass, so the home arrow's navigation is left
        // to it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //Hiding keyboard from activity
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if(getCurrentFocus() != null ){
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
        // Returning true consumes every touch on the container, after the keyboard is hidden if a
        // view has focus.
        return true;
    }
}

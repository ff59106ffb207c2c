/*
 * Screen where the user types or scans a physical reward card number and submits it for the vendor
 * of the reward card passed in by the caller. Input goes from the text field through
 * RewardCardValidator to the interactor. The interactor calls back into this activity through the
 * AddRewardCallback methods to show or hide progress and show toasts. On success the activity
 * finishes with result code 2. The profile, card and interactor set up in onCreate must exist
 * before submit is pressed, because the request is built from them.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCard;
import app.rewards.model.UserProfile;
import app.util.AppContext;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BarCodeScanner.BarCodeScanner;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.model.AddRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.interactor.AddRewardInteractor;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.interactor.AddRewardInteractorImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.validator.RewardCardValidator;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.callback.AddRewardCallback;

public class RegisterPhysicalRewardCardActivity extends BaseDrawerActivity implements View.OnClickListener,AddRewardCallback, View.OnTouchListener{
    LinearLayout registerLayout;
    private EditText cardNumberEditText;
    private Button scanButton;
    private Button submitButton;
    private Button cancelButton;
    private LoadingDialog progressDialog;
    UserProfile userProfile;
    /**
     * Card handed in through the "rewardCard" intent extra; only its vendor id is used, when the
     * request is built.
     */
    private RewardCard rewardCard;
    /**
     * Sends the request and receives this activity as its callback target.
     */
    private AddRewardInteractor presenter;
    /**
     * Hides the soft keyboard only while some view has focus, since the window token comes from
     * the focused view.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    private void bindViews() {
        cardNumberEditText=(EditText)findViewById(R.id.activity_connect_physical_card_reward_card_number_edittext);
        // The cursor starts hidden; a tap on the field shows it and a touch on the background
        // layout hides it again.
        cardNumberEditText.setCursorVisible(false);

        // Add filtering to the edittext
        InputFilter[] filterArray = new InputFilter[1];
        // Caps typed input at 20 characters, the same upper bound RewardCardValidator enforces;
        // the 12-character minimum is left to the validator.
        filterArray[0] = new InputFilter.LengthFilter(20);
        cardNumberEditText.setFilters(filterArray);
        cardNumberEditText.setOnClickListener(this);

        submitButton=(Button)findViewById(R.id.activity_connect_physical_reward_card_submit_button);
        submitButton.setOnClickListener(this);

        cancelButton=(Button)findViewById(R.id.activity_connect_physical_reward_card_cancel_button);
        cancelButton.setOnClickListener(this);

        registerLayout=(LinearLayout)findViewById(R.id.activity_register_physical_reward_card_layout);
        registerLayout.setOnTouchListener(this);

        scanButton=(Button)findViewById(R.id.activity_connect_physical_reward_card_scan_button);
        scanButton.setOnClickListener(this);
    }


    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code: only result 3 copies the
        // "rewardCardNo" extra into the field, so any other result, such as a cancelled scan,
        // leaves the typed number as it was.
        if(resultCode == 3){
            cardNumberEditText.setText(data.getStringExtra("rewardCardNo"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_connect_physical_reward_card_scan_button:
                Intent intent = new Intent(RegisterPhysicalRewardCardActivity.this, BarCodeScanner.class);
                // Request code 3; the scanned number comes back through onActivityResult.
                startActivityForResult(intent, 3);
                break;
            case R.id.activity_connect_physical_card_reward_card_number_edittext:
                cardNumberEditText.setCursorVisible(true);
                break;
            case R.id.activity_connect_physical_reward_card_cancel_button:
                super.onBackPressed();
                break;
            case R.id.activity_connect_physical_reward_card_submit_button:
                hideKeyboard();
                RewardCardValidator rewardCardValidator=new RewardCardValidator(RegisterPhysicalRewardCardActivity.this);
                // The validator shows its own warning when the number is empty or outside 12 to 20
                // characters, so a false result needs no further handling here.
                boolean validData=rewardCardValidator.rewardCardData(cardNumberEditText.getText().toString());
                if (validData){
                    // Combines the stored profile's contact id and auth key, the passed-in card's
                    // vendor id and the raw field text; the interactor then shows progress and
                    // reports back through this activity.
                    presenter.request(new AddRewardRequest(userProfile.getContact_id(),rewardCard.getVendor_id(),cardNumberEditText.getText().toString(),userProfile.getAuth_key()));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_physical_reward_card);
        showBackArrow();
        AppContext appId = new AppContext(RegisterPhysicalRewardCardActivity.this);
        appId.getApplicationId();
        bindViews();
        progressDialog=new LoadingDialog(RegisterPhysicalRewardCardActivity.this);
        // The profile is parsed from the JSON string held in GlobalState each time the screen is
        // created.
        userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        rewardCard=(RewardCard)getIntent().getSerializableExtra("rewardCard");
        // Passing this activity makes it the target of every progress, error and success callback.
        presenter=new AddRewardInteractorImpl(this);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Server FAIL statuses arrive here carrying the server's own message.
        Toast.makeText(RegisterPhysicalRewardCardActivity.this,errorInfo.getMessage(),Toast.LENGTH_LONG).show();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                super.onBackPressed();
                break;
            case R.id.action_qrcode:

                // Returns result code 3 to the caller with an empty intent, distinct from the 2
                // sent after a successful add.
                setResult(3, new Intent());
                finish();
                break;

            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        // Every branch still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Shows whatever message the interactor put in ErrorInfo, such as its fixed network text
        // or the re-login text.
        Toast.makeText(RegisterPhysicalRewardCardActivity.this,errorInfo.getMessage(),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo) {
        Toast.makeText(RegisterPhysicalRewardCardActivity.this,errorInfo.getMessage(),Toast.LENGTH_LONG).show();
        // Result 2 tells the caller the card was added; the toast shows the server's message, not
        // an error.
        setResult(2,new Intent());
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        cardNumberEditText.setCursorVisible(false);
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        // Returning true consumes the touch, so the layout does not pass it on.
        return true;
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressDialog.show();
    }
}

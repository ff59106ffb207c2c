/*
 * Shows one vendor's store-credit account: logo, name, address and a two-decimal balance. If the
 * launch intent carries a serialized "store_credit" VendorAccount, it is shown at once with no
 * request. Otherwise StoreCreditInfoPresenter loads the account using the "vendor_id" and
 * "question_id" extras plus the signed-in user's contact id and auth key. When a loaded account
 * has questions, a Yes/No dialog sends the answer through StoreCreditQuestionPresenter, and the
 * returned balance replaces the shown one. Each presenter callback switches on RequestType to
 * choose which progress or error view to change.
 */
package com.zaldalor.punchorello.staging;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.presenter.contract.StoreCreditInfoContract;
import app.presenter.contract.StoreCreditQuestionContract;
import app.presenter.impl.StoreCreditInfoPresenter;
import app.presenter.impl.StoreCreditQuestionPresenter;
import app.callback.StoreCreditInfoListener;
import app.callback.StoreCreditQuestionListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorAccount;
import app.util.DecimalFormatter;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.History.HistoryActivity;

public class StoreCreditDetailActivity extends BaseActivity implements StoreCreditInfoListener, StoreCreditQuestionListener, View.OnClickListener {
    private RelativeLayout contentLayout;
    private ImageView vendorLogo;
    private TextView vendorNameText;
    private TextView addressText;
    private TextView dollarSignText;
    private TextView balanceText;
    private Button historyButton;
    private LinearLayout progressLayout;
    private ImageView retryImage;
    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;
    private DisplayImageOptions imageOptions;
    /**
     * Set either from the intent extra or by a successful load. The history button reads the
     * vendor id from it, so it must be set before that button is used.
     */
    private VendorAccount storeCredit;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Both presenters are created only in load mode and stay null when the account comes from the
     * intent; onPause checks for null for that reason.
     */
    private StoreCreditInfoContract storeCreditPresenter;
    private StoreCreditQuestionContract questionPresenter;
    /**
     * Set only in load mode, from GlobalState's stored JSON. The retry handlers and question
     * answers read it.
     */
    UserProfile userInfo;
    /**
     * The intent's "alert" extra, used as the question dialog's message.
     */
    private String alertMessage;
    LoadingDialog progressDialog;
    /**
     * Stays 0 until a question is answered and the intent has "notification_position"; it is then
     * handed back to the caller as a result.
     */
    private int notificationPosition;


    @Override
    public void onBackPressed(){
        // Opened from a notification, there is no caller to return to, so MainActivity is started
        // in a fresh task on the store credit tab.
        if(getIntent().getBooleanExtra("Notification",false)){
            Intent intent = new Intent (StoreCreditDetailActivity.this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragment", "store_credit");
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            // Returned under "promotion_position" with RESULT_CANCELED. The toolbar up button
            // sends the same value under "notification_position" with result code 1.
            intent.putExtra("promotion_position", notificationPosition);
            this.setResult(RESULT_CANCELED, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_no_network_layout_retry_image:
                // The retry image repeats the original info request with the same intent extras.
                // The presenter only exists in load mode.
                storeCreditPresenter.dataToGetStoreCreditInfo(userInfo.getContact_id(),
                        getIntent().getStringExtra("vendor_id"),
                        getIntent().getStringExtra("question_id"),userInfo.getAuth_key());
                break;
            case R.id.common_toolbar_app_title:
                Intent intent = new Intent(StoreCreditDetailActivity.this, MainActivity.class);
                intent.putExtra("fragment", "profile");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.common_connection_issue_layout_retry_button:
                //reload data
                connectionIssueLayout.setVisibility(View.GONE);
                storeCreditPresenter.dataToGetStoreCreditInfo(userInfo.getContact_id(),
                        getIntent().getStringExtra("vendor_id"),
                        getIntent().getStringExtra("question_id"),userInfo.getAuth_key());
                break;
            case R.id.activity_store_credit_detail_history_button:
                Intent historyIntent = new Intent(StoreCreditDetailActivity.this, HistoryActivity.class);
                // The history screen is opened for this vendor with reward card id "0" and the
                // "HFSC" filter.
                historyIntent.putExtra("reward_card_id","0");
                historyIntent.putExtra("vendor_id", storeCredit.getVendor_id());
                historyIntent.putExtra("filter_by", "HFSC");
                startActivity(historyIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_credit_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        TextView applicationLabel = (TextView) toolbar.findViewById(R.id.common_toolbar_app_title);
        applicationLabel.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.activity_store_credit_detail_content_layout);
        vendorLogo = (ImageView) findViewById(R.id.activity_store_credit_detail_vendor_logo);
        vendorNameText = (TextView) findViewById(R.id.activity_store_credit_detail_vendor_name);
        addressText = (TextView) findViewById(R.id.activity_store_credit_detail_address_block);
        dollarSignText = (TextView) findViewById(R.id.activity_store_credit_detail_dollar_sign);
        balanceText = (TextView) findViewById(R.id.activity_store_credit_detail_balance);
        historyButton = (Button) findViewById(R.id.activity_store_credit_detail_history_button);
        historyButton.setOnClickListener(this);
        progressLayout = (LinearLayout) findViewById(R.id.activity_store_credit_detail_progress_layout);
        LinearLayout retryLayout = (LinearLayout) findViewById(R.id.activity_store_credit_detail_no_network_layout);
        retryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        retryImage.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_store_credit_detail_connection_issue_layout);
        connectionRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionRetryButton.setOnClickListener(this);
        // The ImageLoader singleton ignores init while already initialised, so it is destroyed
        // first so the default configuration built from this activity applies.
        if(imageLoader.isInited()){
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Logos are cached in memory and on disk, and promo_large is shown while a logo downloads.
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.showImageOnLoading(R.drawable.promo_large);
        imageOptions = builder.build();

        if (getIntent().hasExtra("store_credit")) {
            storeCredit = (VendorAccount) getIntent().getSerializableExtra("store_credit");
            contentLayout.setVisibility(View.VISIBLE);
            // The logo path is appended to the fixed base address with no separator added.
            imageLoader.displayImage("https://media.example/Merchant/uploads" + storeCredit.getVendor_logo(),
                    vendorLogo, imageOptions);
            vendorNameText.setText(storeCredit.getVendor_name());
            addressText.setText(storeCredit.getAddress_block());
            dollarSignText.setVisibility(View.VISIBLE);
            DecimalFormatter decimalFormatter = new DecimalFormatter();
            // The balance arrives as a string. Double.parseDouble throws NumberFormatException for
            // text that is not a number and NullPointerException for null, and neither is caught
            // here.
            balanceText.setText(decimalFormatter.twoDigitBehindDecimal(Double.parseDouble(storeCredit.getBalance())));
        } else {
            // The user profile is rebuilt from the JSON string kept in GlobalState; the contact id
            // and auth key used in every request come from it.
            userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);
            alertMessage = getIntent().getStringExtra("alert");
            storeCreditPresenter = new StoreCreditInfoPresenter(this);
            questionPresenter = new StoreCreditQuestionPresenter(this);
            storeCreditPresenter.dataToGetStoreCreditInfo(
                    userInfo.getContact_id(),
                    getIntent().getStringExtra("vendor_id"),
                    getIntent().getStringExtra("question_id"),
                    userInfo.getAuth_key()
                    );
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.punch_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void dismissProgress(RequestType type) {
        // Two indicators are in use: an inline layout for the account load and a modal
        // LoadingDialog for the question answer.
        switch (type) {

            case GET_STORE_CREDIT_INFO:
                progressLayout.setVisibility(View.GONE);
                break;
            case SET_STORE_CREDIT_QUESTION:
                // The dialog exists only after showProgress ran for a question request, hence the
                // null check.
                if(progressDialog!=null)
                    progressDialog.dismiss();
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {
        switch (type) {
            case GET_STORE_CREDIT_INFO:
                  // A failed account load shows the connection-issue layout, whose retry button
                  // hides it and sends the request again. A failed answer only shows a toast.
                  connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_STORE_CREDIT_QUESTION:
                Toast.makeText(StoreCreditDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Invalid responses produce no visible change for either request type.
     */
    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo invalidMessage) {

    }

    @Override
    public void showProgress(RequestType type) {
        switch (type) {
            case GET_STORE_CREDIT_INFO:
                progressLayout.setVisibility(View.VISIBLE);
                break;
          case  SET_STORE_CREDIT_QUESTION:
              // A new dialog is created per question request and replaces the field, so
              // dismissProgress closes the latest one.
              progressDialog = new LoadingDialog(StoreCreditDetailActivity.this);
              progressDialog.show();
              break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_qrcode:
                Intent intent = new Intent(StoreCreditDetailActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.action_search:
                Intent intent1 = new Intent(StoreCreditDetailActivity.this, MainActivity.class);
                intent1.putExtra("fragment", "search");
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
            // The up button sets result code 1 with "notification_position" when launched
            // normally. The super.onBackPressed call below skips this class's own onBackPressed,
            // so that override's RESULT_CANCELED result is not set here.
            case android.R.id.home:

                if(!getIntent().getBooleanExtra("Notification",false)){
                    Intent intent2=new Intent();
                    intent2.putExtra("notification_position", notificationPosition);
                    setResult(1,intent2);
                }else {
                     // From a notification, MainActivity is restarted in a fresh task on the store
                     // credit tab, and super.onBackPressed then closes this screen.
                     Intent intent2 = new Intent (StoreCreditDetailActivity.this,MainActivity.class);
                   intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("fragment", "store_credit");
                    startActivity(intent2);
                }
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the question dialog using only the first question, so the caller must ensure the list
     * is not empty. "Yes" sends "true" and "No" sends "false" as strings. Dismissing the dialog
     * any other way sends nothing.
     */
    private AlertDialog buildQuestionDialog(Activity activity, final VendorAccount storeCredit, String alert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = builder.setTitle("Store Credit").setMessage(alert).create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                questionPresenter.dataForSetStoreCreditQuestion(
                        userInfo.getAuth_key(),userInfo.getContact_id(),
                        storeCredit.getQuestionList().get(0).getQuestion_id(),
                        "true"

                );
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                questionPresenter.dataForSetStoreCreditQuestion(
                        userInfo.getAuth_key(),userInfo.getContact_id(),
                        storeCredit.getQuestionList().get(0).getQuestion_id(),
                        "false"
                );
            }
        });
        return alertDialog;
    }

    @Override
    public void onGetStoreCreditInfoSuccess(RequestType type, ErrorInfo errorInfo, VendorAccount storeCredit) {
        // The loaded account replaces any earlier one, so later history taps use this vendor id.
        this.storeCredit = storeCredit;
        contentLayout.setVisibility(View.VISIBLE);
        imageLoader.displayImage("https://media.example/Merchant/uploads" + storeCredit.getVendor_logo(),
                vendorLogo, imageOptions);
        vendorNameText.setText(storeCredit.getVendor_name());
        addressText.setText(storeCredit.getAddress_block());
        dollarSignText.setVisibility(View.VISIBLE);
        DecimalFormatter decimalFormatter = new DecimalFormatter();
        balanceText.setText(decimalFormatter.twoDigitBehindDecimal(Double.parseDouble(storeCredit.getBalance())));
        // The question dialog is shown only when the account has at least one question.
        if (!storeCredit.getQuestionList().isEmpty()) {
            AlertDialog storeCreditDialog = buildQuestionDialog(this, storeCredit, alertMessage);
            storeCreditDialog.show();
        }
    }

    @Override
    public void onStoreCreditQuestionSuccess(String newBalance, ErrorInfo errorInfo) {
        // The new balance is shown exactly as received, without the two-decimal formatting used on
        // load.
        balanceText.setText(newBalance);
        if(getIntent().hasExtra("notification_position"))
            notificationPosition = getIntent().getIntExtra("notification_position",-1);
        Toast.makeText(StoreCreditDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (storeCreditPresenter != null) {
            // Both presenters are told the screen paused, each only if it was created.
            storeCreditPresenter.onScreenPause();
        }
        if (questionPresenter != null) {
            questionPresenter.onScreenPause();
        }
    }
}

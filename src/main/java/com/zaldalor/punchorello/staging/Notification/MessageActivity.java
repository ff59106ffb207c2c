/*
 * Shows one notification's store name, address and message, and marks that notification as viewed
 * on the server. onCreate reads the notification id and push flag from the launching intent. It
 * builds a Retrofit ApiService, sends a viewed request with the stored user's contact id and auth
 * key, and registers the activity itself as the callback. A successful reply fills the three text
 * views from its NotificationDetail. Back and toolbar-home share one rule: a push-opened screen in
 * application 1, 2 or 3 restarts RewardCardActivity as a new task, and every other case goes back
 * normally.
 */
package com.zaldalor.punchorello.staging.Notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import app.rewards.model.UserProfile;
import app.util.AppContext;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MessageActivity extends BaseDrawerActivity implements Callback<NotificationResponse> {

    TextView storeNameView;
    TextView messageContentView;
    TextView addressView;

    String notificationId;
    /**
     * Defaults to false, so a screen opened without the push extra always takes the plain back
     * path.
     */
    private boolean receivedFromPush = false;
    private int applicationId;
    String storeName;
    String addressBlock;
    String message;

    @Override
    public void onBackPressed() {
        // When opened from a push there may be no earlier screen in this task to return to, so the
        // reward card screen is started instead.
        if (receivedFromPush) {
            Intent intent = null;
            // Only application ids 1, 2 and 3 get a replacement screen. For any other id, intent
            // stays null and the else branch falls back to the default back behaviour.
            if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                intent = new Intent(MessageActivity.this, RewardCardActivity.class);
                intent.putExtra("ServiceCase", "CurrentTransaction");
            }
            if (intent != null) {
                // CLEAR_TASK together with NEW_TASK empties the current task, so
                // RewardCardActivity becomes its root and this message screen is not left behind
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        super.showBackArrow();

        applicationId = new AppContext(this).getApplicationId();

        // The value is copied only when the extra is true; a missing or false extra leaves the
        // field at its default of false.
        if (getIntent().getBooleanExtra("received_from_push", false)) {
            receivedFromPush = getIntent().getBooleanExtra("received_from_push", false);
        }

        notificationId = getIntent().getStringExtra("notification_id");

        // Boolean.parseBoolean returns true only for the text "true" in any letter case; a missing
        // extra (null) gives false.
        boolean isViewed = Boolean.parseBoolean(getIntent().getStringExtra("isViewed"));


        // The signed-in user is rebuilt from the JSON string held in GlobalState; its contact id
        // and auth key authenticate the viewed request.
        UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        OkHttpClient httpClient = new OkHttpClientFactory().build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);
        ApiService apiService = retrofit.create(ApiService.class);
        // The request body is NotificationViewedRequest, sent with the keys notification_id,
        // contact_id and auth_key.
        Call<NotificationResponse> readNotification = apiService.setNotificationViewed(new NotificationViewedRequest(notificationId, userInfo.getContact_id(), userInfo.getAuth_key()));
        // enqueue runs the call asynchronously and reports back through onResponse or onFailure on
        // this activity.
        readNotification.enqueue(this);


        messageContentView = (TextView) findViewById(R.id.activity_message_message_content);
        addressView = (TextView) findViewById(R.id.address_block);
        storeNameView = (TextView) findViewById(R.id.store_name);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same routing as onBackPressed: when no intent is built, this calls
                // onBackPressed, which evaluates the same condition again and ends in the default
                // back.
                if (receivedFromPush) {
                    Intent intent = null;
                    if (applicationId == 1 || applicationId == 2 || applicationId == 3) {
                        intent = new Intent(MessageActivity.this, RewardCardActivity.class);
                        intent.putExtra("ServiceCase", "CurrentTransaction");
                    }
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
                break;
            case R.id.action_qrcode:
                // Result code 3, with an empty intent, is set before the activity closes so that
                // the caller receives it.
                setResult(3, new Intent());
                onBackPressed();
            default:
                break;
        }
        // The superclass handler runs after every branch, including after the screen has already
        // started closing.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        // The views are updated only when the HTTP call succeeds, the status equals "OK" ignoring
        // case and data is present. In every other case the views keep the text from the layout.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK") && response.body().getData() != null) {
                storeName = response.body().getData().getStore_name();
                addressBlock = response.body().getData().getAddress_block();
                message = response.body().getData().getMessage();

                storeNameView.setText(storeName);
                addressView.setText(addressBlock);
                messageContentView.setText(message);
            }
        }
    }

    /**
     * A failed call is ignored, so the views keep their layout text.
     */
    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {

    }

    /**
     * Gson request body whose field names are mapped to the snake_case keys the server expects.
     */
    public class NotificationViewedRequest {
        @SerializedName("notification_id")
        private String notificationId;
        @SerializedName("contact_id")
        private String contactId;
        @SerializedName("auth_key")
        private String authKey;

        public NotificationViewedRequest(String notificationId, String contactId, String authKey) {
            this.notificationId = notificationId;
            this.contactId = contactId;
            this.authKey = authKey;
        }
    }

}

/*
 * Turns a push-notification payload into the Intent that opens the matching screen. It first marks
 * the notification counter in GlobalState as valid, then checks whether the stored user info
 * deserializes to a UserProfile. Without a profile it opens the pre-login screen with the
 * payload's id; with one it routes on the payload's "type" value, compared ignoring case. The
 * method can return null, for example when a profile exists but the payload is null.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.rewards.model.UserProfile;
import app.settings.NotificationRequest;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Notification.MessageActivity;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationIntentFactory {

    /**
     * This context builds every Intent; each Intent carries FLAG_ACTIVITY_NEW_TASK, which allows
     * starting from a non-Activity context.
     */
    Context context;

    public NotificationIntentFactory(Context context) {
        this.context = context;
    }

    public Intent handleNotification(JSONObject data) {

        Gson gson = new Gson();

        // The flag is set before any branching, so it is set even when no Intent results.
        GlobalState.G.setValidNotificationCounter(true);

        UserProfile profile = null;
        Intent intent = null;

        // The stored user info is a JSON string. A null result here, as for a null string, sends
        // the flow to the pre-login branch.
        if (gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class) != null) {

            profile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

            if (data != null) {
                try {

                    /**
                     * NTP PromotionDetails Page
                     * NTCT Reward Card Page
                     * NTMSG Message Page
                     */

                    if (data.getString("type").equalsIgnoreCase("NTP")) {

                        intent = new Intent(context,
                                BusinessPromotionDetailActivity.class);

                        // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task
                        // and discards the app's existing back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("received_from_push", true);
                        String promotionId = data.getString("id");

                        // The promotion request carries the profile's auth key and contact id,
                        // null as its third argument, and the payload id.
                        intent.putExtra("GetPromotionRequest",
                                new NotificationRequest(
                                        profile.getAuth_key(),
                                        profile.getContact_id(), null,
                                        promotionId));


                    } else if (data.getString("type")
                            .equalsIgnoreCase("NTCT")) {
                        intent = new Intent(context,
                                RewardCardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        intent.putExtra("reward_card_id", data.getString("id"));
                        intent.putExtra("ServiceCase", "RewardCard");
                        intent.putExtra("Notification", true);

                    } else if (data.getString("type").equalsIgnoreCase(
                            "NTSCQ")
                            || data.getString("type").equalsIgnoreCase(
                            "NTSC")) {

                        intent = new Intent(context,
                                RewardCardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        String alert = data.getString("alert");
                        String id = data.getString("id");
                        String vendorId = data.getString("vendor_id");
                        String storeId = data.getString("store_id");

                        intent.putExtra("alert", alert);

                        // NTSCQ and NTSC share this branch, and only NTSCQ also passes the payload
                        // id as question_id.
                        if (data.getString("type").equalsIgnoreCase(
                                "NTSCQ")) {
                            intent.putExtra("question_id", id);
                        }

                        intent.putExtra("store_id", storeId);
                        intent.putExtra("vendor_id", vendorId);

                        intent.putExtra("ServiceCase",
                                "RewardCardForStoreCustomer");
                        intent.putExtra("Notification", true);

                    } else if (data.getString("type")
                            .equalsIgnoreCase("NTGC")) {

                        intent = new Intent(context,
                                RewardCardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        // NTGC opens the same store-customer card view as NTSC, but without an
                        // alert text.
                        String vendorId = data.getString("vendor_id");
                        String storeId = data.getString("store_id");

                        intent.putExtra("store_id", storeId);
                        intent.putExtra("vendor_id", vendorId);
                        intent.putExtra("ServiceCase",
                                "RewardCardForStoreCustomer");
                        intent.putExtra("Notification", true);

                    } else if (data.getString("type")
                            .equalsIgnoreCase("NTMSG")) {
                        // The whole payload is logged at info level before the message screen is
                        // opened.
                        Log.i("message", data.toString());
                        intent = new Intent(context,
                                MessageActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("Notification", true);
                        intent.putExtra("received_from_push", true);
                        intent.putExtra("notification_id", data.getString("id"));
                        intent.putExtra("message", data.getString("alert"));
                    } else {
                        intent = new Intent(context,
                                MainActivity.class);
                        // Unknown types open the main screen with NEW_TASK only, so the existing
                        // back stack is kept.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            intent = new Intent(context, PreLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("received_from_push", true);
            // The id is passed as promotion_id whatever the notification type, and a missing id
            // leaves the Intent without it.
            if (data != null) {
                try {
                    intent.putExtra("promotion_id", data.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return intent;
    }
}

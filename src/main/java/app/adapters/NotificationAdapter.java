/*
 * Lists NotificationItem rows in a RecyclerView, followed by one footer row, and on a tap marks
 * the item viewed and opens the screen chosen by its source_type. getItemCount is the notification
 * count plus one. getItemViewType returns 1 inside the list and 0 for the extra last slot, which
 * onCreateViewHolder inflates as the footer and keeps in footerView so the show and hide methods
 * can toggle it. The user profile is parsed from GlobalState's stored JSON once, in the
 * constructor. It supplies the auth key and contact id for promotion requests. A click first maps
 * source_type to a small integer, then switches on that integer to build the Intent.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.NotificationItem;
import app.rewards.model.UserProfile;
import app.settings.NotificationRequest;
import app.util.DateUtils;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Notification.MessageActivity;
import com.zaldalor.punchorello.staging.Notification.NotificationFragment;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, so clearData and getData work on that
     * same list object.
     */
    private List<NotificationItem> notifications = new ArrayList<>();
    Context context;

    LayoutInflater inflater;
    /**
     * Holds the most recently inflated footer row. It is null until the footer is first created,
     * which the show and hide methods check.
     */
    private View footerView;
    private UserProfile userInfo;

    public NotificationAdapter(Context context, List<NotificationItem> notifications, NotificationFragment clickListener) {
        this.context = context;
        this.notifications = notifications;
        this.inflater = LayoutInflater.from(context);
        // Parsed once, so promotion requests use the profile as it was stored when the adapter was
        // built.
        this.userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

    }

    /**
     * Empties the list in place. No notify call is made, so the view keeps its old rows until one
     * is issued.
     */
    public void clearData() {
        notifications.clear();
    }

    /**
     * Returns the live list, not a copy, so items added through it appear once the adapter is
     * notified.
     */
    public List<NotificationItem> getData() {
        return notifications;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 notifications, positions 0 to 2 are type 1 (items) and position 3 is type 0
        // (footer).
        return (position < notifications.size() ? 1 : 0);
    }

    public void hideViewHolderFooter() {
        if (footerView != null) footerView.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The footer holder fails this check, so nothing is bound to it.
        if (viewHolder instanceof NotificationViewHolder) {
            NotificationItem notificationObj = notifications.get(position);

            // getViewed is a string. Boolean.parseBoolean treats anything other than a
            // case-insensitive "true", null included, as unread, which gives a grey row. Viewed
            // rows are white with background alpha 65 of 255.
            if (!Boolean.parseBoolean(notificationObj.getViewed())) {
                ((NotificationViewHolder) viewHolder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.grey));
            } else {
                ((NotificationViewHolder) viewHolder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                ((NotificationViewHolder) viewHolder).parentLayout.getBackground().setAlpha(65);
            }
            ((NotificationViewHolder) viewHolder).vendorName.setText(notificationObj.getBrand_name());
            ((NotificationViewHolder) viewHolder).message.setText(notificationObj.getMessage().length() == 0 ? "" : notificationObj.getMessage());
            ((NotificationViewHolder) viewHolder).createdDate.setText(new DateUtils().publishedTime(notificationObj.getCreated_date(), notificationObj.getCurrent_utc()));

            // The row view carries its bound NotificationItem as its tag.
            viewHolder.itemView.setTag(notificationObj);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 1 is the item type from getItemViewType; any other type gets the footer.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.recyclerview_user_notification, parent, false);
            return new NotificationViewHolder(view, new NotificationViewHolder.NotificationClickListener() {

                @Override
                public void onNotificationItemClicked(int position) {

                    // Reads the item at the tap-time position, flags it viewed locally and rebinds
                    // that row so its background changes before navigation starts.
                    NotificationItem notificationObj = notifications.get(position);
                    notificationObj.setViewed("true");
                    notifyItemChanged(position);

                    // A source_type not listed below leaves -1, which no case in the second switch
                    // matches, so the tap only marks the item viewed.
                    int messageType = -1;
                    switch (notificationObj.getSource_type()) {
                        case "NTCT":
                            messageType = 0;
                            break;
                        case "NTGC":
                            messageType = 1;
                            break;
                        case "NTSC":
                            messageType = 2;
                            break;
                        case "NTP":
                            messageType = 3;
                            break;
                        case "NTSCQ":
                            messageType = 4;
                            break;
                        case "NTMSG":
                            messageType = 5;
                            break;
                    }

                    // Types 0, 1 and 4 finish the current activity when the adapter lives in a
                    // RewardCardActivity, so the new card screen replaces it. Type 2 only
                    // invalidates the base content layout and keeps the current activity.
                    switch (messageType) {
                        case 0:
                            // Type 0 sends relative_id as the reward card id, along with the
                            // notification id, under the RewardCard service case.
                            Intent intent = new Intent(context, RewardCardActivity.class);
                            intent.putExtra("reward_card_id", notificationObj.getRelative_id());
                            intent.putExtra("notification_id", notificationObj.getNotification_id());
                            intent.putExtra("ServiceCase", "RewardCard");
                            if(context instanceof RewardCardActivity){
                                ((Activity) context).finish();
                            }
                            context.startActivity(intent);
                            break;

                        case 1:
                            // Type 1 sends the item's store_id and the notification id under the
                            // store-customer service case.
                            Intent intent1 = new Intent(context, RewardCardActivity.class);
                            intent1.putExtra("store_id", notificationObj.getStore_id());
                            intent1.putExtra("notification_id", notificationObj.getNotification_id());
                            intent1.putExtra("ServiceCase", "RewardCardForStoreCustomer");
                            if(context instanceof RewardCardActivity){
                                ((Activity) context).finish();
                            }
                            context.startActivity(intent1);
                            break;

                        case 2:
                            // Type 2 sends relative_id as store_id and no notification id.
                            Intent intent2 = new Intent(context, RewardCardActivity.class);
                            intent2.putExtra("store_id", notificationObj.getRelative_id());
                            intent2.putExtra("ServiceCase", "RewardCardForStoreCustomer");
                            if(context instanceof RewardCardActivity){
                                ((Activity) context).findViewById(R.id.activity_base_content_layout).invalidate();
                            }
                            context.startActivity(intent2);
                            break;

                        case 3:
                            //Notification type promotion
                            Intent promotionIntent = new Intent(context,BusinessPromotionDetailActivity.class);
                            // The request combines the profile's auth key and contact id with this
                            // notification's id and relative_id. putExtra accepts it as an object
                            // only because NotificationRequest is Serializable or Parcelable.
                            promotionIntent.putExtra("GetPromotionRequest",new NotificationRequest(userInfo.getAuth_key(),userInfo.getContact_id(),notificationObj.getNotification_id(),notificationObj.getRelative_id()));
                            context.startActivity(promotionIntent);
                            break;

                        case 4:
                            // Type 4 builds the same Intent as type 2 but finishes a current
                            // RewardCardActivity instead of invalidating its layout.
                            Intent intent4 = new Intent(context, RewardCardActivity.class);
                            intent4.putExtra("store_id", notificationObj.getRelative_id());
                            intent4.putExtra("ServiceCase", "RewardCardForStoreCustomer");
                            if(context instanceof RewardCardActivity){
                                ((Activity) context).finish();
                            }
                            context.startActivity(intent4);
                            break;
                        case 5:
                            // The result returns with request code 1.
                            Intent intentMsg = new Intent(context,MessageActivity.class);
                            // The viewed flag passed on is already "true", because it was set at
                            // the start of this click.
                            intentMsg.putExtra("message",notificationObj.getMessage());
                            intentMsg.putExtra("isViewed",notificationObj.getViewed());
                            intentMsg.putExtra("notification_id",notificationObj.getNotification_id());


                            Log.d("notificationId",notificationObj.getNotification_id());
                            ((Activity) context).startActivityForResult(intentMsg,1);
                            break;


                    }

                }
            });
        } else {
            // Each footer creation overwrites footerView, so show and hide act on the latest
            // footer view.
            footerView = inflater.inflate(R.layout.common_footer, parent, false);
            return new NotificationFooterViewHolder(footerView);
        }
    }

    public void showViewHolderFooter() {
        if (footerView != null) footerView.setVisibility(View.VISIBLE);
    }

    private class NotificationFooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footer;

        NotificationFooterViewHolder(View view) {
            super(view);
            footer = (LinearLayout) view.findViewById(R.id.footer);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the last position for the footer, so an empty list still has one row.
        return notifications.size() + 1;
    }

    /**
     * Static, so it reaches adapter state only through the NotificationClickListener it is given.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView vendorName, message, createdDate;

        LinearLayout parentLayout;
        NotificationClickListener clickListener;


        public NotificationViewHolder(View itemView, NotificationClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            parentLayout = (LinearLayout) itemView.findViewById(R.id.recyclerview_user_notification_parent);
            vendorName = (TextView) itemView.findViewById(R.id.recyclerview_user_notification_vendor_name);
            message = (TextView) itemView.findViewById(R.id.recyclerview_user_notification_message);
            createdDate = (TextView) itemView.findViewById(R.id.recyclerview_user_notification_created_date);
            CardView cardView = (CardView) itemView.findViewById(R.id.card_view_notification_item);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is mid-change; the tap is ignored before any list lookup.
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onNotificationItemClicked(position);
            }
        }

       /**
        * Connects the holder's click to the adapter's callback, which resolves the position to an
        * item.
        */
       interface NotificationClickListener {
            public void onNotificationItemClicked(int position);
        }
    }
}

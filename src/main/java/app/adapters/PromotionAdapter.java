/*
 * Shows promotions as a list of rows with the vendor name, the description and an expiry label,
 * and opens a promotion's detail screen when its row is tapped. The constructor reads the
 * signed-in user's profile once. Each bind fills the row's three text views and attaches a click
 * listener. That listener builds the detail request from the profile and the bound promotion, then
 * starts the detail screen through the host activity.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.Promotion2;
import app.rewards.model.UserProfile;
import app.settings.NotificationRequest;
import app.util.DateUtils;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, because the constructor assigns the reference, so changes
     * the caller makes to that list show up here after a notify call.
     */
    private List<Promotion2> promotions = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    private UserProfile userInfo;

    public PromotionAdapter(Context context, List<Promotion2> promotions) {
        this.context = context;
        this.promotions = promotions;
        inflater = LayoutInflater.from(context);
        // The profile is parsed from JSON once, when the adapter is built, and its auth key and
        // contact id go into every detail request made from a click.
        userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DateUtils dateUtils = new DateUtils();
        final Promotion2 promotion = promotions.get(position);
        PromotionViewHolder holder = (PromotionViewHolder) viewHolder;
        holder.titleView.setText(promotion.getVendorName());

        // Empty or null vendor names collapse the title row instead of leaving a blank line.
        if (promotion.getVendorName() != null && !promotion.getVendorName().equals("")) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(promotion.getVendorName());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if (promotion.getDescription() != null && !promotion.getDescription().equals("")) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(promotion.getDescription());
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        // The expiry label is shown only when an end date exists. A null or empty end date hides
        // it.
        if (promotion.getEndDate() != null && !promotion.getEndDate().equals("")) {
            holder.timeStampView.setVisibility(View.VISIBLE);

            Log.v("print date", dateUtils.convertDate(promotion.getEndDate()));

            // Formatting today to "MMM dd, yyyy" and parsing it back drops the time of day, so
            // both dates fall on midnight and the millisecond gap divides into whole days.
            String sDate1 = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date());
            try {

                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");

                Date date1 = formatter.parse(sDate1);
                Date date2 = formatter.parse(dateUtils.convertDate(promotion.getEndDate()));

                // Math.abs gives the same count whether the end date is before or after today. For
                // example, today Mar 01 and an end date of Mar 04 give 3 × 86,400,000 ms, which
                // becomes 3 days.
                long difference = Math.abs(date1.getTime() - date2.getTime());
                long seconds = difference / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = hours / 24;

                String daysDiff = Long.toString(days);
                Log.e("HERE", "HERE: " + daysDiff);

                // More than 7 days shows the full end date. 0 shows "Expires Today". 1 uses the
                // singular "day" and 2 to 7 use "days". The number in those labels comes from
                // getDaysBetweenDates, not from the days value computed here.
                if (Integer.parseInt(daysDiff) > 7) {
                    ((PromotionViewHolder) holder).timeStampView.setText("Expires on " + dateUtils.convertDate(promotion.getEndDate()));
                } else if (Integer.parseInt(daysDiff) <= 7) {
                    if (Integer.parseInt(daysDiff) == 0) {
                        ((PromotionViewHolder) holder).timeStampView.setText("Expires Today");
                    } else if (Integer.parseInt(daysDiff) == 1) {
                        ((PromotionViewHolder) holder).timeStampView.setText("Expires in " + dateUtils.getDaysBetweenDates(sDate1, dateUtils.convertDate(promotion.getEndDate())) + " day");
                    } else {
                        ((PromotionViewHolder) holder).timeStampView.setText("Expires in " + dateUtils.getDaysBetweenDates(sDate1, dateUtils.convertDate(promotion.getEndDate())) + " days");
                    }
                }

            } catch (Exception e) {

                // A parse failure is only logged. The label stays visible, but its text is not set
                // during this bind.
                try {
                    Log.e("DIDN'T WORK", "exception " + e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            holder.timeStampView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a RewardCardActivity, because it is cast to that type to
                // start the detail screen for a result with request code 1.
                Intent intent = new Intent(context, BusinessPromotionDetailActivity.class);


                SimpleDateFormat f = new SimpleDateFormat("MMM dd, yyyy HH:mm");

                // end date is only read for logging; promotions without one are still opened
                if (promotion.getEndDate() != null && promotion.getEndDate().length() > 8) {
                    // The length check above guarantees at least one character between the first
                    // six and the last two, which are parsed as epoch milliseconds.
                    String millString = promotion.getEndDate().substring(6, promotion.getEndDate().length() - 2);
                    Date d = new Date(Long.parseLong(millString));
                    f.setTimeZone(TimeZone.getTimeZone("GMT"));

                    Long mydateLong = d.getTime();
                    Long currentDateLong = System.currentTimeMillis();

                    Log.d("mydate ", mydateLong + "  " + currentDateLong);
                }

                // isRedeemed is a string. parseBoolean treats only "true" (in any case) as true,
                // so null or any other value sends "RPSA", and a true value sends "RPSRD".
                if (Boolean.parseBoolean(promotion.isRedeemed())) {
                    intent.putExtra("promotionType", "RPSRD");
                } else {
                    intent.putExtra("promotionType", "RPSA");
                }
                intent.putExtra("GetPromotionRequest", new NotificationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), null, promotion.getPromotionId()));
                // Passes the position this row was bound at, so the result can point back to the
                // same list entry.
                intent.putExtra("promotion_position", position);


                ((RewardCardActivity) context).startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.recyclerview_available_reward_promotion, parent, false);
        return new PromotionViewHolder(view);
    }

    /**
     * Caches the three text views so they are not looked up again on each bind.
     */
    private class PromotionViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionView;
        TextView timeStampView;
        TextView titleView;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.recyclerview_available_reward_promotion_description);
            timeStampView = (TextView) itemView.findViewById(R.id.recyclerview_available_reward_promotion_time_stamp);
            titleView = (TextView) itemView.findViewById(R.id.recyclerview_available_reward_promotion_title);
        }
    }
}

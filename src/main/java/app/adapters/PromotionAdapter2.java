/*
 * Lists PromotionSummary rows with a footer row at the end. It loads each row's logo with
 * Universal Image Loader and labels its date according to promotionType and the redemption state.
 * The constructor resets the ImageLoader singleton and builds DisplayImageOptions whose loading
 * placeholder depends on the applicationId read from AppContext. onBindViewHolder uses the first
 * non-empty of the promotion, brand and vendor logo. A tap opens BusinessPromotionDetailActivity
 * through the fragment's startActivityForResult with request code 1, but only when isConnected
 * reports an active network; otherwise a toast is shown. The footer uses the same scheme as the
 * item rows: count plus one, with footerView toggled by show and hide.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.PromotionSummary;
import app.rewards.model.UserProfile;
import app.settings.NotificationRequest;
import app.util.AppContext;
import app.util.DateUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PromotionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parsed once from GlobalState's JSON; supplies the auth key and contact id for detail
     * requests.
     */
    private UserProfile userInfo;
    Context context;
    /**
     * The constructor replaces this with the caller's list, so clearData and getData work on that
     * same list object.
     */
    private List<PromotionSummary> promotions = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * startActivityForResult is called on this fragment, so the detail screen's result returns to
     * the fragment rather than to its host activity.
     */
    private BusinessPromotionFragment clickListener;
    private View footerView;
    /**
     * Compared case-insensitively in onBindViewHolder against the two codes checked there. Any
     * other value uses the expiry countdown labels.
     */
    private String promotionType;
    /**
     * Read once in the constructor. It picks the placeholder drawable and the switch in
     * onBindViewHolder, where values other than 1, 2 and 3 load no logo.
     */
    private int applicationId;

    /**
     * ImageLoader is a process-wide singleton, so the destroy and init below affect every other
     * user of it.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;

    public PromotionAdapter2(Context context, List<PromotionSummary> promotions, BusinessPromotionFragment clickListener,String promotionType) {
        this.context = context;
        this.promotions = promotions;
        this.clickListener = clickListener;
        this.promotionType = promotionType;
        this.inflater = LayoutInflater.from(context);
        this.userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        // The loader ignores a second init. Destroying it first lets the default configuration for
        // this context take effect.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }

        AppContext appContext = new AppContext(context);

        applicationId = appContext.getApplicationId();

        // Default loader configuration; per-image caching comes from displayOptions.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Placeholder logo while loading depends on the application
        switch (applicationId) {

            // Each case builds options that cache in memory and on disk and show a small logo
            // drawable while the image loads.
            case 1:
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                builder.showImageOnLoading(R.drawable.small_logo_device_pitstop);
                displayOptions = builder.build();
                break;

            case 2:
                DisplayImageOptions.Builder builder1 = new DisplayImageOptions.Builder();
                builder1.cacheInMemory(true);
                builder1.cacheOnDisk(true);
                builder1.showImageOnLoading(R.drawable.small_logo);
                displayOptions = builder1.build();

                break;

            case 3:
                DisplayImageOptions.Builder builder3 = new DisplayImageOptions.Builder();
                builder3.cacheInMemory(true);
                builder3.cacheOnDisk(true);
                builder3.showImageOnLoading(R.drawable.nty_clothing_small_logo);
                displayOptions = builder3.build();

                break;
        }

    }

    // Check whether Device is has active network connection
    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, which the null check
        // below treats as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Empties the list in place. No notify call is made, so the view keeps its old rows until one
     * is issued.
     */
    public void clearData() {
        promotions.clear();
    }

    public List<PromotionSummary> getData() {
        return promotions;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 promotions, positions 0 to 4 are type 1 (items) and position 5 is type 0
        // (footer).
        return (position < promotions.size() ? 1 : 0);
    }

    public void hideViewHolderFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The footer holder fails this check, so nothing is bound to it.
        if (viewHolder instanceof PromotionViewHolder) {
            PromotionSummary promotion = promotions.get(position);
            // Each case picks the first non-empty of promotion_logo and brand_logo, else
            // vendor_logo, and appends it to the uploads base. For example, an empty
            // promotion_logo and a brand_logo of "/b.png" load the base followed by "/b.png".
            switch (applicationId) {

                case 1: {

                    if (promotion.getPromotion_logo().length() != 0) {
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + promotion.getPromotion_logo(), ((PromotionViewHolder) viewHolder).vendorLogo, displayOptions);

                    } else if (promotion.getBrand_logo().length() != 0) {
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + promotion.getBrand_logo(), ((PromotionViewHolder) viewHolder).vendorLogo, displayOptions);

                    } else {
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + promotion.getVendor_logo(), ((PromotionViewHolder) viewHolder).vendorLogo, displayOptions);
                    }

                    break;
                }
                case 2: {
                    if (promotion.getPromotion_logo().length() != 0)
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + promotion.getPromotion_logo(), ((PromotionViewHolder) viewHolder).vendorLogo, displayOptions);
                    else if (promotion.getBrand_logo().length() != 0)
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + promotion.getBrand_logo(), ((PromotionViewHolder) viewHolder).vendorLogo, displayOptions);
                    else {
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + promotion.getVendor_logo(), ((PromotionViewHolder) viewHolder).vendorLogo, displayOptions);
                    }
                    break;
                }
                case 3: {

                    if (promotion.getPromotion_logo().length() != 0) {
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + promotion.getPromotion_logo(), ((PromotionViewHolder) viewHolder).vendorLogo, displayOptions);

                    } else if (promotion.getBrand_logo().length() != 0) {
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + promotion.getBrand_logo(), ((PromotionViewHolder) viewHolder).vendorLogo, displayOptions);

                    } else {
                        imageLoader.displayImage("https://media.example/Merchant/uploads" + promotion.getVendor_logo(), ((PromotionViewHolder) viewHolder).vendorLogo, displayOptions);
                    }
                    break;
                }
            }
            ((PromotionViewHolder) viewHolder).vendorName.setText(promotion.getBrand_name());
            ((PromotionViewHolder) viewHolder).description.setText(promotion.getName());
            // In redeemed-list mode, endDate is set only when a redeemed date exists, and it is
            // formatted with convertToDate.
            if (promotionType.equalsIgnoreCase("RPSRD")) {
                if (promotion.getRedeemed_date() != null)
                    ((PromotionViewHolder) viewHolder).endDate.setText(new DateUtils().convertToDate(promotion.getRedeemed_date()));
                ((PromotionViewHolder) viewHolder).expiryDateText.setText("Redeemed on ");
            } else {
                // In expired-list mode the end date is always shown.
                if (promotionType.equalsIgnoreCase("RPSED")) {
                    ((PromotionViewHolder) viewHolder).endDate.setText(new DateUtils().convertDate(promotion.getEnd_date()));
                    ((PromotionViewHolder) viewHolder).expiryDateText.setText("Expired on ");
                } else {
                    // Otherwise a redeemed promotion shows its redeemed date, formatted with
                    // convertDate rather than the convertToDate used above.
                    if (Boolean.parseBoolean(promotion.getRedeemed())) {
                        if (promotion.getRedeemed_date() != null)
                            ((PromotionViewHolder) viewHolder).endDate.setText(new DateUtils().convertDate(promotion.getRedeemed_date()));
                        ((PromotionViewHolder) viewHolder).expiryDateText.setText("Redeemed on ");
                    } else {
                        Log.v("print date", new DateUtils().convertDate(promotion.getEnd_date()));
                        // Today is formatted as "MMM dd, yyyy" in the default locale and compared
                        // with the converted end date by getDaysBetweenDates.
                        String dateFormat = "MMM dd, yyyy";
                        String dateStr = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date());
                        try {

                            Log.e("HERE","HERE: "+new DateUtils().getDaysBetweenDates(dateStr, new DateUtils().convertDate(promotion.getEnd_date())));

                            // Branches on the day count d. If d > 7 the date is shown; d == 0
                            // gives "Expires Today"; d == 1 gives "1 day"; d < 0 gives an expired
                            // label with the date; d from 2 to 7 gives "N days". For example, d =
                            // 3 shows "Expires in " and "3 days".
                            if (new DateUtils().getDaysBetweenDates(dateStr, new DateUtils().convertDate(promotion.getEnd_date())) > 7) {
                                ((PromotionViewHolder) viewHolder).expiryDateText.setText("Expires on ");
                                ((PromotionViewHolder) viewHolder).endDate.setText(new DateUtils().convertDate(promotion.getEnd_date()));
                            } else if (new DateUtils().getDaysBetweenDates(dateStr, new DateUtils().convertDate(promotion.getEnd_date())) == 0) {
                                ((PromotionViewHolder) viewHolder).expiryDateText.setText("Expires Today");
                                ((PromotionViewHolder) viewHolder).endDate.setText("");
                            } else if (new DateUtils().getDaysBetweenDates(dateStr, new DateUtils().convertDate(promotion.getEnd_date())) == 1) {
                                ((PromotionViewHolder) viewHolder).expiryDateText.setText("Expires in ");
                                ((PromotionViewHolder) viewHolder).endDate.setText(new DateUtils().getDaysBetweenDates(dateStr, new DateUtils().convertDate(promotion.getEnd_date())) + " day");
                            } else if (new DateUtils().getDaysBetweenDates(dateStr, new DateUtils().convertDate(promotion.getEnd_date())) < 0) {
                                ((PromotionViewHolder) viewHolder).expiryDateText.setText("Expired On: ");
                                ((PromotionViewHolder) viewHolder).endDate.setText(new DateUtils().convertDate(promotion.getEnd_date()));
                            } else {
                                ((PromotionViewHolder) viewHolder).expiryDateText.setText("Expires in ");
                                ((PromotionViewHolder) viewHolder).endDate.setText(new DateUtils().getDaysBetweenDates(dateStr, new DateUtils().convertDate(promotion.getEnd_date())) + " days");
                            }

                        } catch (Exception e) {
                            // Any failure while converting or comparing the dates is only logged,
                            // so this row's date labels are not updated.
                            try {

                                Log.e("DIDN'T WORK","exception "+e);
                            } catch (Exception ec) {
                                ec.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The row view carries its bound PromotionSummary as its tag.
            viewHolder.itemView.setTag(promotion);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.recyclerview_user_promotion, parent, false);
            return new PromotionViewHolder(view, new PromotionClickListener() {
                @Override
                public void onPromotionItemClicked(View v, int position) {
                    // Connectivity is checked at tap time, before the list is read.
                    if (PromotionAdapter2.isConnected(context)) {
                        Intent intent = new Intent(context, BusinessPromotionDetailActivity.class);
                        PromotionSummary promotion = promotions.get(position);
                        intent.putExtra("promotionType", promotionType);
                        // Passes null in the notification id slot and the promotion id in the last
                        // slot.
                        intent.putExtra("GetPromotionRequest", new NotificationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), null, promotion.getPromotion_id()));
                        clickListener.startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Each footer creation overwrites footerView, so show and hide act on the latest
            // footer view.
            footerView = inflater.inflate(R.layout.common_footer, parent, false);
            return new PromotionFooterViewHolder(footerView);
        }
    }

    public void showViewHolderFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    interface PromotionClickListener {
        public void onPromotionItemClicked(View v, int position);
    }

    private class PromotionFooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footer;

        PromotionFooterViewHolder(View view) {
            super(view);
            footer = (LinearLayout) view.findViewById(R.id.footer);
        }

    }

    @Override
    public int getItemCount() {
        // The +1 reserves the last position for the footer, so an empty list still has one row.
        return promotions.size() + 1;
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder  {
        TextView vendorName, description, endDate,expiryDateText;
        ImageView vendorLogo;

        public PromotionViewHolder(View itemView, final PromotionClickListener clickListener) {
            super(itemView);
            vendorLogo = (ImageView) itemView.findViewById(R.id.recyclerview_user_promotion_vendor_logo);
            vendorName = (TextView) itemView.findViewById(R.id.recyclerview_user_promotion_vendor_name);
            description = (TextView) itemView.findViewById(R.id.recyclerview_user_promotion_promotion_description);
            endDate = (TextView) itemView.findViewById(R.id.recyclerview_user_promotion_promotion_end_date);
            expiryDateText = (TextView) itemView.findViewById(R.id.recycleview_user_promotion_expiry_date_text);


            // Attached once per holder. It reads the adapter position on each tap, so it stays
            // correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    clickListener.onPromotionItemClicked(v, position);
                }
            });
        }
    }
}

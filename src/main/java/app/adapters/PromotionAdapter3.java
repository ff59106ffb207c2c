/*
 * Binds promotions to cards in a RecyclerView and lets the user open a promotion's detail screen
 * or add it to their own promotions. The adapter also serves as the view for an
 * AddToMyPromotionInteractor. A tap on the add button stores the row in promotionPosition and
 * sends an AddToMyPromotionRequest. The AddToMyPromotionView callbacks then show and dismiss a
 * loading dialog and, on success or an "already added" reply, mark that row as added and redraw
 * it. The user profile read once from GlobalState supplies the auth key and contact id for both
 * the add request and the detail screen, and applicationId picks per-app images and the indicator
 * style.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.Promotion;
import app.rewards.model.UserProfile;
import app.rewards.model.VendorBrand;
import app.settings.NotificationRequest;
import app.util.AppContext;
import app.util.DateUtils;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.Promotion.PromotionOnlyFragment;
import com.zaldalor.punchorello.staging.Promotion.add.service.AddToMyPromotionInteractor;
import com.zaldalor.punchorello.staging.Promotion.add.service.AddToMyPromotionPresenter;
import com.zaldalor.punchorello.staging.Promotion.add.request.AddToMyPromotionRequest;
import com.zaldalor.punchorello.staging.Promotion.add.view.AddToMyPromotionView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDiscardView;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements both the add-to-promotions and the discard view callbacks; the add flow is the one
 * whose requests start from this adapter.
 */
public class PromotionAdapter3 extends RecyclerView.Adapter<PromotionAdapter3.PromotionViewHolder>  implements AddToMyPromotionView,PromotionDiscardView{

    Context context;
    LayoutInflater inflater;
    private List<Promotion> promotions = new ArrayList<>();
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private AddToMyPromotionPresenter presenter;
    /**
     * Row index of the last add request. The result callbacks update this row, so it has to be set
     * before presenter.request. A second tap before the reply arrives overwrites it.
     */
    private int promotionPosition;
    /**
     * A new dialog is created for each request in showProgress and closed in dismissProgress;
     * showLoadingIndicator needs it to be non-null.
     */
    private LoadingDialog progressDialog;
    private UserProfile userInfo;
    /**
     * Passed to every holder, where it sets the logo image height to half this value.
     */
    private int cardHeight;
    VendorBrand merchant;
    /**
     * Read from AppContext in the constructor; it chooses the drawables in the constructor and in
     * onBindViewHolder, and the indicator in showLoadingIndicator.
     */
    public int applicationId;

    /**
     * cardHeight sizes each card's logo, and brand supplies the fallback logos used when a
     * promotion has none of its own.
     */
    public PromotionAdapter3 (Context context, List<Promotion> promotions, int cardHeight, PromotionOnlyFragment promotionFragment, VendorBrand brand) {
        this.context = context;
        this.promotions = promotions;
        this.cardHeight = cardHeight;
        this.merchant = brand;
        presenter = new AddToMyPromotionInteractor(this);

        Gson gson = new Gson();
        // Parsed once here, so every later tap uses the auth key and contact id from the profile
        // stored when the adapter was built.
        userInfo = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        // ImageLoader is a process-wide singleton and has to be initialised before displayImage is
        // called in onBindViewHolder.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        applicationId = new AppContext(context).getApplicationId();
        // Ids 1, 2 and 3 each build options that cache in memory and on disk and differ only in
        // the placeholder shown while loading; ids 4 to 6 build nothing here.
        switch(applicationId){

            case 1:
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.cacheInMemory(true);
                builder.showImageOnLoading(R.drawable.small_logo_device_pitstop);
                builder.cacheOnDisk(true);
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

            case 4:
                break;

            case 5:
                break;

            case 6:
                break;
        }

        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onAddToMyPromotionSuccess(RequestType requestType, ErrorInfo error) {
       // The flag is a string. onBindViewHolder parses it to hide the add button, and
       // notifyItemChanged rebinds only this row.
       promotions.get(promotionPosition).setIn_my_promotion("true");
       Toast.makeText(context,"Added to My Promotions", Toast.LENGTH_SHORT).show();
       notifyItemChanged(promotionPosition);
    }

    @Override
    public void onSetPromotionDiscardSuccess(ErrorInfo error) {

    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo error) {
        // An "already added" reply to the add request is treated like success for the row, so the
        // card still switches to its in-promotion layout.
        switch (requestType) {
            case ADD_TO_MY_PROMOTION:

                if (error.getMessage().equals("Already added to your promotions")) {
                    promotions.get(promotionPosition).setIn_my_promotion("true");
                    notifyItemChanged(promotionPosition);
                }

                break;

        }

        // Runs for every request type, after any row update above, so the server's message is
        // always shown.
        Toast.makeText(context,error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo error) {

        // Network failures only show the message; the row's state is left as it was.
        Toast.makeText(context,error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Both request types open a fresh LoadingDialog and then swap its content for the animated
        // indicator. showLoadingIndicator reads progressDialog, so the assignment has to come
        // first.
        switch (requestType) {
            case ADD_TO_MY_PROMOTION:

                progressDialog = new LoadingDialog(context);
                progressDialog.show();
                showLoadingIndicator();
                break;

            case SET_PROMOTION_DISCARD:
                progressDialog = new LoadingDialog(context);
                progressDialog.show();
                showLoadingIndicator();
                break;

        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Closes whichever dialog showProgress created last; the null checks cover a dismiss with
        // no earlier show.
        switch (requestType) {
            case ADD_TO_MY_PROMOTION:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;

            case SET_PROMOTION_DISCARD:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it must notify the adapter.
     */
    public List<Promotion> getData(){
        return promotions;
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.recyclerview_promotion, parent, false);


        // Built once per holder, but it reads promotions and userInfo when the click happens, so
        // it acts on whatever item is at the position at that moment.
        return new PromotionViewHolder(view, new PromotionViewHolder.PromotionClickListener() {
            @Override
            public void onPromotionItemOpenCouponClicked(int position) {
                Intent openCoupon=new Intent(context,BusinessPromotionDetailActivity.class);
                Promotion promotion = (Promotion) promotions.get(position);

                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
                if (promotion.getEnd_date() != null) {
                String sub = promotion.getEnd_date().substring(6, promotion.getEnd_date().length() - 2);
                Date dateHolder = new Date(Long.parseLong(sub));
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Long expiryDate = dateHolder.getTime();
                Long currentDate = System.currentTimeMillis();
                Log.d("mydate ", expiryDate + "  " + currentDate);
                }

                // Redeemed promotions open the detail screen with type "RPSRD" and all others with
                // "RPSA". Boolean.parseBoolean returns false for null or for anything other than
                // "true" in any letter case.
                if(Boolean.parseBoolean(promotion.getRedeemed())){
                    openCoupon.putExtra("promotionType","RPSRD");
                }
                else{
                    openCoupon.putExtra("promotionType","RPSA");
                }
                // The detail screen gets a request for this promotion made from the stored user
                // profile, with the third argument left null.
                NotificationRequest request = new NotificationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), null,promotion.getPromotion_id());
                openCoupon.putExtra("GetPromotionRequest", request);
                // The row index goes along so a returned result can be matched to this row. The
                // context is cast to RewardCardActivity to start the screen for a result with
                // request code 1, so the adapter must be created with that activity as its
                // context.
                openCoupon.putExtra("promotion_position",position);
                ((RewardCardActivity)context).startActivityForResult(openCoupon,1);

            }

            @Override
            public void onPromotionItemAddToPromotionsClicked(int position) {
                NetworkChecker networkChecker = new NetworkChecker(context);

                // With no network the request is not sent, a string resource is shown instead, and
                // promotionPosition stays unchanged.
                if (networkChecker.isNetworkAvailable()) {
                    // Saved before the request is sent so the result callbacks know which row to
                    // update.
                    promotionPosition = position;

                    presenter.request(new AddToMyPromotionRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(), promotions.get(position).getPromotion_id(), null));


                } else {

                    Toast.makeText(context,context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
            }
        }, cardHeight);
    }

    @Override
    public void onBindViewHolder(final PromotionViewHolder holder, int position) {

        Promotion promotion = promotions.get(position);
        // Each bind sets the title first; the later blocks set the badge, the logo, the
        // description and the expiry text for the same promotion.
        holder.nameText.setText(promotion.getName());



          // Picks the circular badge drawable by app id: ids 1 and 2 share one image and id 3 has
          // its own.
          switch(applicationId){

            case 1:
                Picasso.get().load(R.drawable.promotion_circular_freshslice).into(holder.circularLogo);
                break;

            case 2:

               Picasso.get().load(R.drawable.promotion_circular_freshslice).into(holder.circularLogo);


                break;

            case 3:
                Picasso.get().load(R.drawable.promotion_circular_clothing_exchange).into(holder.circularLogo);

                break;


        }

        // For ids 1 to 3 the logo falls back in order: the promotion's own logo, then the brand
        // logo, then the vendor logo, each appended to the same uploads base path. For example, an
        // empty promotion logo with a non-empty brand logo loads the brand logo. getPromotion_logo
        // and getBrand_logo must be non-null here because length() is called on them. Every branch
        // also limits the description to two lines with an ellipsis at the end.
        switch(applicationId){



            case 1:
            case 2:
            case 3:

                if(promotion.getPromotion_logo().length() != 0) {
                    imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + promotion.getPromotion_logo(), holder.logoImage,
                        displayOptions);
                    holder.logoImage.setVisibility(View.VISIBLE);
                    holder.descText.setMaxLines(2);
                    holder.descText.setEllipsize(TextUtils.TruncateAt.END);
                    holder.descText.setText(promotion.getDescription());
                }

                else if(merchant.getBrand_logo().length() != 0){
                    imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + merchant.getBrand_logo(), holder.logoImage,
                            displayOptions);
                    Log.v("promotionbrand","https://loyalty.example/Merchant/uploads" + merchant.getBrand_logo());
                    holder.logoImage.setVisibility(View.VISIBLE);
                    holder.descText.setMaxLines(2);
                    holder.descText.setEllipsize(TextUtils.TruncateAt.END);
                    holder.descText.setText(promotion.getDescription());
                }

                else
                {
                    imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + merchant.getVendor_logo(), holder.logoImage,
                            displayOptions);
                    holder.logoImage.setVisibility(View.VISIBLE);
                    holder.descText.setMaxLines(2);
                    holder.descText.setEllipsize(TextUtils.TruncateAt.END);
                    holder.descText.setText(promotion.getDescription());
                }

                break;

            case 4:
                break;

            case 5:

                break;

            case 6:
                break;
        }

        // A redeemed promotion shows its redeemed date when there is one; without a date the
        // expiry text is not changed.
        if(Boolean.parseBoolean(promotion.getRedeemed())){

            if ((promotion.getRedeemed_date()) != null) {
                DateUtils dateUtils=new DateUtils();
                holder.expiryText.setText("Redeemed on: " + dateUtils.convertToDate(promotion.getRedeemed_date()));
            }
        }
        else {
            if ((promotion.getEnd_date()) != null) {

                // Today is formatted as "MMM dd, yyyy" and compared with the converted end date
                // through getDaysBetweenDates. The day count picks the text: above 7 gives
                // "Expires on" plus the date, 0 gives "Expires Today", 1 gives "Expires in 1 day",
                // below 0 gives "Expired on" plus the date, and 2 to 7 gives, for example with 3,
                // "Expires in 3 days".
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

                Log.v("print date", new DateUtils().convertDate(promotion.getEnd_date()));

                String date = dateFormat.format(new Date());
                try {

                    DateUtils dateUtils=new DateUtils();

                    if (dateUtils.getDaysBetweenDates(date, new DateUtils().convertDate(promotion.getEnd_date())) > 7) {
                        holder.expiryText.setText("Expires on " + new DateUtils().convertDate(promotion.getEnd_date()));

                    } else if (dateUtils.getDaysBetweenDates(date, new DateUtils().convertDate(promotion.getEnd_date())) == 0) {
                        holder.expiryText.setText("Expires Today");

                    } else if (dateUtils.getDaysBetweenDates(date, new DateUtils().convertDate(promotion.getEnd_date())) == 1) {
                        holder.expiryText.setText("Expires in " + dateUtils.getDaysBetweenDates(date, new DateUtils().convertDate(promotion.getEnd_date()))
                                + " day");

                    }


                    else if (dateUtils.getDaysBetweenDates(date, new DateUtils().convertDate(promotion.getEnd_date())) < 0) {
                        holder.expiryText.setText("Expired on " + new DateUtils().convertDate(promotion.getEnd_date()));

                    } else {
                        holder.expiryText.setText("Expires in " + dateUtils.getDaysBetweenDates(date, new DateUtils().convertDate(promotion.getEnd_date()))
                                + " days");

                    }
                } catch (Exception e) {
                    // An unparseable date is only logged; the expiry text stays as it was.
                    try {
                        Log.e("DIDN'T WORK", "exception " + e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                // With no end date the text is cleared, so a recycled holder shows no leftover
                // expiry.
                holder.expiryText.setText("");
            }
        }

        // Rows not yet added show the add button and hide the in-promotion layout; added rows hide
        // the add button and the coupon hint text and show the in-promotion layout.
        if(!Boolean.parseBoolean(promotions.get(position).getIn_my_promotion())){
            holder.addToPromotionButton.setVisibility(View.VISIBLE);
            holder.inPromotionLayout.setVisibility(View.GONE);
        }else {
            holder.couponClickText.setVisibility(View.GONE);
            holder.addToPromotionButton.setVisibility(View.GONE);
            holder.inPromotionLayout.setVisibility(View.VISIBLE);
        }

        // Keeps the bound Promotion on the row view; the click handlers here go by adapter
        // position, not by this tag.
        holder.itemView.setTag(promotion);

    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }


    public static class PromotionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

       /**
        * Private to this class; the anonymous class in onCreateViewHolder is its implementation in
        * this file.
        */
       private interface PromotionClickListener{
            void onPromotionItemOpenCouponClicked(int position);
            void onPromotionItemAddToPromotionsClicked(int position);

        }

        PromotionClickListener listener;

        TextView nameText, descText, expiryText,couponClickText;
        ImageView logoImage, expandImage, collapseImage,circularLogo;
        LinearLayout buttonLayout, addToPromotionLayout,inPromotionLayout;
        Button openCouponButton, addToPromotionButton;

        /**
         * height is the adapter's card height. The logo fills the parent width at half that
         * height, with 15 pixels of top padding; for example, a height of 400 gives a 200-pixel
         * logo.
         */
        public PromotionViewHolder(View itemView, PromotionClickListener listener, int height) {
            super(itemView);
            this.listener = listener;


            nameText = (TextView) itemView.findViewById(R.id.recyclerview_promotion_promotion_name);
            logoImage = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_image);
            logoImage.setPadding(0,15,0,0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height/2);
            logoImage.setLayoutParams(params);
            descText = (TextView) itemView.findViewById(R.id.recyclerview_promotion_desc);
            expiryText = (TextView) itemView.findViewById(R.id.recyclerview_promotion_expiry_date);
            couponClickText=(TextView)itemView.findViewById(R.id.recyclerview_promotion_to_user_coupon_click_text);
            expandImage = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_expand_image);
            collapseImage = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_collapse_image);
            buttonLayout = (LinearLayout) itemView.findViewById(R.id.recyclerview_promotion_button_layout);
            openCouponButton = (Button) itemView.findViewById(R.id.recyclerview_promotion_open_coupon_button);
            addToPromotionLayout = (LinearLayout) itemView.findViewById(R.id.recyclerview_promotion_add_to_promotion_layout);
            addToPromotionButton = (Button) itemView.findViewById(R.id.recyclerview_promotion_add_to_promotion_button);
            inPromotionLayout = (LinearLayout) itemView.findViewById(R.id.recyclerview_promotion_in_my_promotion_layout);
            circularLogo = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_circular_logo);

            // Each clickable view carries this holder as its tag, and onClick reads the holder
            // back from that tag; logoImage gets the tag but no click listener.
            expandImage.setTag(this);
            logoImage.setTag(this);
            expandImage.setOnClickListener(this);
            collapseImage.setTag(this);
            collapseImage.setOnClickListener(this);
            openCouponButton.setTag(this);
            openCouponButton.setOnClickListener(this);
            addToPromotionButton.setTag(this);
            addToPromotionButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Ignores clicks while the item has no adapter position, such as during removal, so
            // the listener never receives -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            PromotionViewHolder holder = (PromotionViewHolder) v.getTag();
            switch (v.getId()) {
                // Expand and collapse only show or hide the button layout and swap the two arrow
                // images on this holder; nothing is stored on the promotion.
                case R.id.recyclerview_promotion_expand_image:
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.expandImage.setVisibility(View.GONE);
                    holder.collapseImage.setVisibility(View.VISIBLE);
                    break;
                case R.id.recyclerview_promotion_collapse_image:
                    holder.buttonLayout.setVisibility(View.GONE);
                    holder.collapseImage.setVisibility(View.GONE);
                    holder.expandImage.setVisibility(View.VISIBLE);
                    break;
                case R.id.recyclerview_promotion_open_coupon_button:

                    listener.onPromotionItemOpenCouponClicked(getAdapterPosition());
                    break;

                case R.id.recyclerview_promotion_add_to_promotion_button:

                    listener.onPromotionItemAddToPromotionsClicked(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Builds the indicator on the BaseDrawerActivity instance rather than the adapter's context.
     * It uses LineScaleIndicator for app id 1 and BallSpinFadeLoaderIndicator for every other id,
     * tints it with a color resource, and makes it the whole content of the current
     * progressDialog.
     */
    private void showLoadingIndicator() {
        AVLoadingIndicatorView loadingIndicatorView = new AVLoadingIndicatorView(BaseDrawerActivity.getInstance(), null, 0, com.wang.avi.R.style.AVLoadingIndicatorView_Large);
        if(applicationId != 1){
            loadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator");
        }

        else{
            loadingIndicatorView.setIndicator("LineScaleIndicator");

        }
        loadingIndicatorView.setIndicatorColor(BaseDrawerActivity.getInstance().getResources().getColor(R.color.freshslice_green));
        progressDialog.setContentView(loadingIndicatorView);
    }

}

/*
 * Shows reward stores as rows with a logo, brand name, address and reward card icon, styled per
 * application id. The constructor reads that id from AppContext and uses it to set the placeholder
 * logo on the shared ImageLoader, and the holder constructor uses it to tint the icons. Binding
 * picks the logo URL, the grey or white background and icon visibility from each RewardStore's
 * string fields. For ids 1 to 3, binding also installs a click listener that opens an action
 * dialog when a network is available. The holder's own click path goes through
 * onRewardStoreItemClicked, which opens the reward card screen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ChooseActionDialog;
import app.rewards.model.RewardStore;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.FreshSliceOnly.OrderOptionsHandler;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RewardStoreAdapter extends RecyclerView.Adapter<RewardStoreAdapter.RewardStoreViewHolder> {
    Context context;
    private List<RewardStore> items =new ArrayList<>();
    LayoutInflater inflater;
    OrderOptionsHandler listener;
    /**
     * ImageLoader is a process-wide singleton, so the reconfiguration in the constructor below
     * affects every user of it, not only this adapter.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    GlobalState globalState;
    NetworkChecker connectivityHelper;
    /**
     * Set once from AppContext. Ids 1, 2 and 3 pick the placeholder logo, the click behaviour and
     * the icon tint, and any other id falls through to default branches.
     */
    private int applicationId;

    public RewardStoreAdapter(Context context, List<RewardStore> items, OrderOptionsHandler listener) {
        this.context=context;
        this.listener=listener;
        this.items=items;
        inflater=LayoutInflater.from(context);
        // Any earlier configuration of the shared loader is destroyed first, so the init below
        // installs the default configuration for this context.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        connectivityHelper=new NetworkChecker(context);
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        AppContext appContext = new AppContext(this.context);
        applicationId = appContext.getApplicationId();
        // Each known id builds options that cache images in memory and on disk and show that id's
        // small logo while loading; for any other id displayOptions stays null.
        switch (applicationId) {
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
                DisplayImageOptions.Builder builder2 = new DisplayImageOptions.Builder();
                builder2.cacheInMemory(true);
                builder2.cacheOnDisk(true);
                builder2.showImageOnLoading(R.drawable.nty_clothing_small_logo);
                displayOptions = builder2.build();
                break;
            default:
                break;
        }

        try {
            PackageInfo pInfo = this.context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            final int verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // GlobalState.G supplies the vendor logo used when a store has neither its own logo nor a
        // brand logo.
        globalState=GlobalState.G;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RewardStoreViewHolder holder, int position) {
        final RewardStore rewardStore=items.get(position);

        // Is_expired is a string: only a value equal to "true", ignoring case, greys the row, and
        // any other text gives white. Both branches set a colour, so a recycled row never keeps
        // the previous store's shade.
        if (rewardStore.getIs_expired().equalsIgnoreCase("true")) {
            holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        } else {
            holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Takes the first non-empty logo path in this order: store logo, then brand logo, then the
        // vendor logo. The chosen path is appended to the uploads base URL. For example, an empty
        // store logo with brand logo "/b.png" loads the brand image.
        if (rewardStore.getStore_logo().length() != 0) {
            imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + rewardStore.getStore_logo(), holder.businessLogo, displayOptions);
        } else if (rewardStore.getBrand_logo().length() != 0) {
            imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + rewardStore.getBrand_logo(), holder.businessLogo, displayOptions);
        } else {
            imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + globalState.getVendorLogo(), holder.businessLogo, displayOptions);
        }

        holder.businessName.setText(rewardStore.getBrand_name());
        holder.primaryAddress.setText(rewardStore.getAddress_block());

        // For ids 1 to 3 this replaces the click listener the holder set on itemView in its
        // constructor. A tap then opens ChooseActionDialog when a network is available, or shows a
        // no-network toast, instead of reaching onRewardStoreItemClicked. Other ids keep the
        // holder's listener.
        if (applicationId == 1|| applicationId == 2|| applicationId == 3) {
            // The holder constructor already hides this label for every id; for these ids it is
            // hidden again on each bind.
            holder.listKmShow.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(connectivityHelper.isNetworkAvailable()){
                        ChooseActionDialog mChooseActionDialog = new ChooseActionDialog(context, rewardStore, listener);
                        mChooseActionDialog.setUpDialog(2);
                    }else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Reward_program_id is a numeric string: any non-zero value such as "17" shows the reward
        // card icon and "0" hides it. Text that is not an integer makes parseInt throw
        // NumberFormatException.
        if(Integer.parseInt(rewardStore.getReward_program_id())!=0){
            holder.rewardCardIcon.setVisibility(View.VISIBLE);
        }else {
            holder.rewardCardIcon.setVisibility(View.GONE);
        }

        // Only id 2 shows the promotion icon, and only when the store has a non-empty online store
        // URL. For other ids the icon keeps the visibility it already had.
        if(applicationId == 2) {
            if(rewardStore.getOnline_store_url() != null && rewardStore.getOnline_store_url().length() > 0){
                holder.promotionIcon.setVisibility(View.VISIBLE);
            }else{
                holder.promotionIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RewardStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_reward_store, parent, false);
        // The position comes from getAdapterPosition; a tap during a pending layout (-1) is
        // ignored by the holder.
        RewardStoreViewHolder viewHolder = new RewardStoreViewHolder(view, new OnRewardStoreItemClickListener() {
            @Override
            public void onRewardStoreItemClicked(int position) {
                // Ids 1 to 3 each start RewardCardActivity with ServiceCase rewardForMerchant and
                // the store id, clear the task, and then finish the current screen. The cast
                // requires context to be an Activity. Other ids do nothing.
                RewardStore rewardStore=items.get(position);

                switch (applicationId) {
                    case 1:
                        Intent deviceIntent = new Intent(context, RewardCardActivity.class);
                        deviceIntent.putExtra("ServiceCase", "rewardForMerchant");
                        deviceIntent.putExtra("store_id",rewardStore.getStore_id());
                        deviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(deviceIntent);
                        ((Activity)context).finish();
                        break;
                    case 2:
                        Intent childIntent = new Intent(context, RewardCardActivity.class);
                        childIntent.putExtra("ServiceCase", "rewardForMerchant");
                        childIntent.putExtra("store_id",rewardStore.getStore_id());
                        childIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(childIntent);
                        ((Activity)context).finish();
                        break;
                    case 3:
                        Intent nuteIntent = new Intent(context, RewardCardActivity.class);
                        nuteIntent.putExtra("ServiceCase", "rewardForMerchant");
                        nuteIntent.putExtra("store_id",rewardStore.getStore_id());
                        nuteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(nuteIntent);
                        ((Activity)context).finish();
                        break;
                    default:
                        break;
                }
            }
        });
        return viewHolder;
    }

    private interface OnRewardStoreItemClickListener{
        void onRewardStoreItemClicked(int position);
    }
    /**
     * Inner rather than static, because its constructor reads the adapter's applicationId and
     * context; it can only be created through an adapter instance.
     */
    public class RewardStoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout parentLayout;
        TextView businessName;
        ImageView businessLogo;
        TextView primaryAddress,listKmShow;
        ImageView rewardCardIcon,promotionIcon;
        OnRewardStoreItemClickListener listener;

        public RewardStoreViewHolder(View itemView, OnRewardStoreItemClickListener listener) {
            super(itemView);
            this.listener=listener;
            parentLayout=(RelativeLayout)itemView.findViewById(R.id.recyclerview_reward_store_parent_layout);
            businessLogo=(ImageView)itemView.findViewById(R.id.recyclerview_reward_store_business_logo);
            businessName=(TextView) itemView.findViewById(R.id.recyclerview_reward_store_business_name);
            primaryAddress=(TextView)itemView.findViewById(R.id.recyclerview_reward_store_primary_address);
            rewardCardIcon=(ImageView) itemView.findViewById(R.id.recyclerview_reward_store_reward_card_icon);
            promotionIcon=(ImageView) itemView.findViewById(R.id.recyclerview_reward_store_promotion_icon);
            listKmShow=(TextView)itemView.findViewById(R.id.recyclerview_reward_store_list_km_show);

            // Loads the reward card drawable with Picasso and tints both icons in the brand colour
            // for the id. The distance label is hidden whatever the id.
            switch (applicationId) {
                case 1:
                    Picasso.get().load(R.drawable.reward_color_master).into(rewardCardIcon);
                    rewardCardIcon.setColorFilter(context.getResources().getColor(R.color.device_pitstop_green));
                    promotionIcon.setColorFilter(context.getResources().getColor(R.color.device_pitstop_green));
                    listKmShow.setVisibility(View.GONE);
                    break;
                case 2:
                    Picasso.get().load(R.drawable.reward_color_master).into(rewardCardIcon);
                    rewardCardIcon.setColorFilter(context.getResources().getColor(R.color.childrens_orchard_theme_purple));
                    promotionIcon.setColorFilter(context.getResources().getColor(R.color.childrens_orchard_theme_purple));
                    listKmShow.setVisibility(View.GONE);
                    break;
                case 3:
                    Picasso.get().load(R.drawable.reward_color_master).into(rewardCardIcon);
                    rewardCardIcon.setColorFilter(context.getResources().getColor(R.color.nty_clothing_blue));
                    promotionIcon.setColorFilter(context.getResources().getColor(R.color.nty_clothing_blue));
                    listKmShow.setVisibility(View.GONE);
                    break;
                default:
                    listKmShow.setVisibility(View.GONE);
                    break;
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 when the holder is not bound to a current position.
            // Such a tap is ignored rather than passed to the listener.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onRewardStoreItemClicked(getAdapterPosition());
        }
    }
}

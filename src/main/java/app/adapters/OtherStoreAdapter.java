/*
 * Lists stores in a RecyclerView with a logo, name and address, plus opening hours and a phone
 * number when present. For a tapped store it opens a ChooseActionDialog, or shows a no-network
 * toast when offline. The constructor resets the shared ImageLoader singleton and picks a loading
 * placeholder by the application id from AppContext; the same id later decides whether rows get a
 * click handler. Logos come from a fixed uploads base URL, trying the store logo first, then the
 * brand logo, then the vendor logo held in GlobalState.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ChooseActionDialog;
import app.rewards.model.StoreDetail;
import app.util.AppContext;
import app.util.NetworkChecker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

import java.util.ArrayList;
import java.util.List;

public class OtherStoreAdapter extends RecyclerView.Adapter<OtherStoreAdapter.OtherStoreViewHolder>{
    LayoutInflater inflater;
    Context context;
    /**
     * Shared app state, read here only for the vendor logo used when a store has no logo of its
     * own.
     */
    GlobalState globalState;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    NetworkChecker networkUtil;

    private List<StoreDetail> otherStores = new ArrayList<StoreDetail>();
    /**
     * Read once in the constructor; it picks the placeholder image and gates the click handler in
     * onBindViewHolder.
     */
    private int applicationId;

    public OtherStoreAdapter(Context context, List<StoreDetail> stores){
        this.context = context;
        this.otherStores = stores;
        inflater = LayoutInflater.from(context);
        this.globalState = GlobalState.G;

        // The singleton is destroyed and set up again, so this adapter's context supplies the
        // default configuration.
        if (imageLoader.isInited())
        {
            imageLoader.destroy();
        }
        networkUtil = new NetworkChecker(context);
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        applicationId = new AppContext(context).getApplicationId();
        // Ids 1, 2 and 3 each get memory and disk caching with their own placeholder logo; for any
        // other id no options are built and displayOptions stays null.
        switch (applicationId){
            case 1:
                DisplayImageOptions.Builder defaultOptions1 = new DisplayImageOptions.Builder();

                defaultOptions1.cacheInMemory(true);

                defaultOptions1.cacheOnDisk(true);
                // Show default icon when loading the image

                defaultOptions1.showImageOnLoading(R.drawable.small_logo_device_pitstop);
                this.displayOptions = defaultOptions1.build();
                break;
            case 2:
                DisplayImageOptions.Builder defaultOptions2 = new DisplayImageOptions.Builder();

                defaultOptions2.cacheInMemory(true);

                defaultOptions2.cacheOnDisk(true);
                // Show default icon when loading the image

                defaultOptions2.showImageOnLoading(R.drawable.small_logo);
                this.displayOptions = defaultOptions2.build();
                break;
            case 3:
                DisplayImageOptions.Builder defaultOptions3 = new DisplayImageOptions.Builder();

                defaultOptions3.cacheInMemory(true);

                defaultOptions3.cacheOnDisk(true);
                // Show default icon when loading the image

                defaultOptions3.showImageOnLoading(R.drawable.nty_clothing_small_logo);
                this.displayOptions = defaultOptions3.build();
                break;
        }
        //getApplicationVersion
        int versionCode;
        // Reads the installed versionCode; a NameNotFoundException is only printed.
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return otherStores.size();
    }

    @Override
    public void onBindViewHolder(OtherStoreViewHolder holder, int position) {
        final StoreDetail store = otherStores.get(position);

        // Chooses the logo by falling back in turn: the store logo if non-empty, otherwise the
        // brand logo, otherwise GlobalState's vendor logo.
        if (store.getStore_logo().length() != 0) {
            imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + store.getStore_logo(), holder.logo, displayOptions);
        }

        else if(store.getBrand_logo().length() != 0){
            imageLoader.displayImage("https://loyalty.example/Merchant/uploads" +store.getBrand_logo(), holder.logo, displayOptions);
        }

        else {
            imageLoader.displayImage("https://loyalty.example/Merchant/uploads" +globalState.getVendorLogo(), holder.logo, displayOptions);
        }

        holder.storeName.setText(store.getStore_name());
        holder.address.setText(store.getAddress_block());


        // A null or empty opening time hides the hours row, so no empty line takes up space.
        if (store.getOpen_time() != null && store.getOpen_time().length() > 0) {
            holder.openingHours.setText(store.getOpen_time());
            holder.openingHours.setVisibility(View.VISIBLE);
        }
        else{
            holder.openingHours.setVisibility(View.GONE);
        }

        // The whole phone layout is hidden when there is no number, not just the text view.
        if (store.getPhone() != null && store.getPhone().length() > 0) {
            holder.phone.setText(store.getPhone());
            holder.phoneLayout.setVisibility(View.VISIBLE);
        }
        else{
            holder.phoneLayout.setVisibility(View.GONE);
        }


        // Only ids 1 to 3 get a click handler; rows for other ids respond to no taps.
        if(applicationId == 3 || applicationId == 2 || applicationId == 1) {

            holder.distanceView.setVisibility(View.GONE);
            // A new listener is attached on every bind and captures this row's store, so a
            // recycled row opens the store it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Network availability is checked at tap time, not at bind time.
                    if (networkUtil.isNetworkAvailable()) {
                        ChooseActionDialog showActionOptions;
                        // The dialog receives the tapped store together with the whole store list.
                        showActionOptions = new ChooseActionDialog(context, store, otherStores, null);
                        showActionOptions.setUpDialog(1);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


    }

    @Override
    public OtherStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_other_store, parent, false);
        return new OtherStoreViewHolder(view);
    }


    public class OtherStoreViewHolder extends RecyclerView.ViewHolder{
        ImageView logo;
        TextView storeName;
        TextView address;
        TextView openingHours;
        LinearLayout phoneLayout;
        TextView phone;
        TextView distanceView;

        public OtherStoreViewHolder(View itemView) {
            super(itemView);

            logo = (ImageView) itemView.findViewById(R.id.recyclerview_other_store_logo);
            storeName = (TextView) itemView.findViewById(R.id.recyclerview_other_store_name);
            address = (TextView) itemView.findViewById(R.id.recyclerview_other_store_address_block);
            openingHours = (TextView) itemView.findViewById(R.id.recyclerview_other_store_opening_hour);
            phoneLayout = (LinearLayout) itemView.findViewById(R.id.recyclerview_other_store_phone_no_layout);
            phone = (TextView) itemView.findViewById(R.id.recyclerview_other_store_phone_no);
            distanceView = (TextView) itemView.findViewById(R.id.recyclerview_reward_store_list_km_show);

            // Both branches hide the distance view, so it stays hidden for every application id.
            if (applicationId == 3 || applicationId == 2 || applicationId == 1) {

                distanceView.setVisibility(View.GONE);
            } else {
                distanceView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Binds a list of store records to rows of a RecyclerView, each row showing a logo, a name and an
 * address. The list passed to the constructor is kept by reference, so the owner can change it in
 * place and then call a notify method to redraw. onCreateViewHolder inflates a row layout and
 * caches its child views in a StoreViewHolder. onBindViewHolder then fills those views for one
 * position, choosing the logo source and the placeholder image from the application id, which is
 * read through AppContext on every bind.
 */
package com.zaldalor.punchorello.staging.Promotion.PromotionStore;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppContext;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.model.StoreItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PromotionStoreAdapter extends RecyclerView.Adapter<PromotionStoreAdapter.StoreViewHolder> {
    /**
     * This is the same list object the caller passed in and is not copied. Additions and removals
     * made by the caller show up after a notify call, and the item count comes straight from its
     * size.
     */
    List<StoreItem> items;
    Context context;
    GlobalState globalState;

    public PromotionStoreAdapter(List<StoreItem> items, Context context) {
        this.items = items;
        this.context = context;
        // Shared global state, read during binding only for the vendor logo used when a store has
        // neither a store logo nor a brand logo.
        this.globalState = GlobalState.G;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, even if empty, because its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        StoreItem item = items.get(position);
        // The application id is looked up for every bound row. It selects which bundled drawable
        // serves as both the loading placeholder and the final fallback.
        int applicationId = new AppContext(context).getApplicationId();
        RequestCreator requestCreator;

        // Logo fallback order: store logo, brand logo, vendor logo, bundled placeholder
        switch (applicationId) {

            // Each case runs the same four-way check, and only the drawable differs. A value
            // counts as missing when TextUtils.isEmpty is true, so both null and "" skip to the
            // next source. For example, a storeLogo of "" with a brandLogo of "/b.png" loads the
            // base URL followed by "/b.png".
            case 1:
                if (!TextUtils.isEmpty(item.getStoreLogo())) {
                    // The stored path is appended to the base URL as is, with no separator added,
                    // so any slash between them has to come from the stored value.
                    requestCreator = Picasso.get().load("https://merchant-images.example/Merchant/uploads" + item.getStoreLogo());
                    // The placeholder is shown while the download is pending. The request starts
                    // only when into() is called on the next line, so the placeholder has to be
                    // set before that call.
                    requestCreator.placeholder(R.drawable.small_logo_device_pitstop);
                    requestCreator.into(holder.businessLogo);
                } else if (!TextUtils.isEmpty(item.getBrandLogo())) {
                    requestCreator = Picasso.get().load("https://merchant-images.example/Merchant/uploads" + item.getBrandLogo());
                    requestCreator.placeholder(R.drawable.small_logo_device_pitstop);
                    requestCreator.into(holder.businessLogo);
                } else if (!TextUtils.isEmpty(globalState.getVendorLogo())) {
                    requestCreator = Picasso.get().load("https://merchant-images.example/Merchant/uploads" + globalState.getVendorLogo());
                    requestCreator.placeholder(R.drawable.small_logo_device_pitstop);
                    requestCreator.into(holder.businessLogo);
                } else {
                    // When no remote logo exists, the bundled drawable itself is loaded through
                    // Picasso. This also replaces whatever image a reused row was showing.
                    Picasso.get().load(R.drawable.small_logo_device_pitstop).into(holder.businessLogo);
                }
                break;
            // Same chain as case 1, with small_logo as both placeholder and fallback.
            case 2:
                if (!TextUtils.isEmpty(item.getStoreLogo())) {
                    requestCreator = Picasso.get().load("https://merchant-images.example/Merchant/uploads" + item.getStoreLogo());
                    requestCreator.placeholder(R.drawable.small_logo);
                    requestCreator.into(holder.businessLogo);
                } else if (!TextUtils.isEmpty(item.getBrandLogo())) {
                    requestCreator = Picasso.get().load("https://merchant-images.example/Merchant/uploads" + item.getBrandLogo());
                    requestCreator.placeholder(R.drawable.small_logo);
                    requestCreator.into(holder.businessLogo);
                } else if (!TextUtils.isEmpty(globalState.getVendorLogo())) {
                    requestCreator = Picasso.get().load("https://merchant-images.example/Merchant/uploads" + globalState.getVendorLogo());
                    requestCreator.placeholder(R.drawable.small_logo);
                    requestCreator.into(holder.businessLogo);
                } else {
                    Picasso.get().load(R.drawable.small_logo).into(holder.businessLogo);
                }
                break;
            // Same chain again, with the clothing logo drawable as both placeholder and fallback.
            case 3:
                if (!TextUtils.isEmpty(item.getStoreLogo())) {
                    requestCreator = Picasso.get().load("https://merchant-images.example/Merchant/uploads" + item.getStoreLogo());
                    requestCreator.placeholder(R.drawable.nty_clothing_small_logo);
                    requestCreator.into(holder.businessLogo);
                } else if (!TextUtils.isEmpty(item.getBrandLogo())) {
                    requestCreator = Picasso.get().load("https://merchant-images.example/Merchant/uploads" + item.getBrandLogo());
                    requestCreator.placeholder(R.drawable.nty_clothing_small_logo);
                    requestCreator.into(holder.businessLogo);
                } else if (!TextUtils.isEmpty(globalState.getVendorLogo())) {
                    requestCreator = Picasso.get().load("https://merchant-images.example/Merchant/uploads" + globalState.getVendorLogo());
                    requestCreator.placeholder(R.drawable.nty_clothing_small_logo);
                    requestCreator.into(holder.businessLogo);
                } else {
                    Picasso.get().load(R.drawable.nty_clothing_small_logo).into(holder.businessLogo);
                }
                break;
        }
        // Application ids other than 1, 2 and 3 match no case, so no logo request is made for
        // them. The name and address below are set for every id.
        holder.businessName.setText(item.getStoreName());
        holder.primaryAddress.setText(item.getAddressBlock());


    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets the RecyclerView attach the row itself,
        // while passing the parent still gives the row its layout params.
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_promotion_store, parent, false);

        return new StoreViewHolder(v);
    }

    /**
     * Holds a row's child views, looked up once when the row is created so that each bind does not
     * search the view tree again.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        ImageView businessLogo;
        TextView businessName;
        TextView primaryAddress;

        public StoreViewHolder(View itemView) {
            super(itemView);

            RelativeLayout parentLayout;
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.recyclerview_promotion_store_parent_layout);
            // These lookups rely on the ids existing in item_promotion_store. A missing id yields
            // null, and the later setText or into() call on that view would fail.
            businessLogo = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_store_business_logo);
            businessName = (TextView) itemView.findViewById(R.id.recyclerview_promotion_store_business_name);
            primaryAddress = (TextView) itemView.findViewById(R.id.recyclerview_promotion_store_primary_address);
            ImageView incentiveIcon = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_store_incentive_icon);
            ImageView promotionCardIcon = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_store_promotion_card_icon);
            ImageView promotionIcon = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_store_promotion_icon);
            ImageView storeCreditIcon = (ImageView) itemView.findViewById(R.id.recyclerview_promotion_store_store_credit_icon);

        }
    }
}

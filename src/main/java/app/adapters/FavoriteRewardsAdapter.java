/*
 * Lists the user's favourite reward programs, letting each one be opened or toggled as a
 * favourite. On a heart tap with the network up, the card's is_favorite string is flipped, its
 * position is saved in selectedPosition and a SetFavRewardPresenterImpl sends the change, with
 * this adapter serving as its SetFavRewardView. On success, the row at selectedPosition is removed
 * and the empty-state listener fires once the list is empty. Row taps open RewardCardActivity
 * through the host fragment. The user profile is parsed once from GlobalState, and logos load
 * through the shared Universal Image Loader singleton, which the constructor reinitialises.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.NoRewardCardListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCard2;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.util.DateUtils;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.favorite.FavoriteRewardCardsFragment;
import com.zaldalor.punchorello.staging.favreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.favreward.presenter.SetFavRewardPresenterImpl;
import com.zaldalor.punchorello.staging.favreward.view.SetFavRewardView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRewardsAdapter
    extends RecyclerView.Adapter<FavoriteRewardsAdapter.FavoriteRewardViewHolder>
    implements SetFavRewardView {

    Context context;
    LayoutInflater inflater;

    private UserProfile userInfo;
    private LoadingDialog progressDialog;
    /**
     * Position of the latest heart tap, read by onSetFavRewardSuccess. Only one pending tap is
     * tracked, so a second tap before the reply replaces it.
     */
    private int selectedPosition;

    /**
     * Optional; it is called only when non-null, after the last reward is removed.
     */
    NoRewardCardListener emptyStateListener;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions imageOptions;

    private List<RewardCard2> rewards = new ArrayList<>();
    private FavoriteRewardCardsFragment host;
    public FavoriteRewardsAdapter(
            Context context,
            List<RewardCard2> rewards,
            FavoriteRewardCardsFragment host,
            NoRewardCardListener emptyStateListener
    ){
        super();
        this.context = context;
        this.rewards = rewards;
        this.host = host;
        this.inflater = LayoutInflater.from(context);
        this.emptyStateListener = emptyStateListener;

        Gson gson = new Gson();
        // Parsed once here; its auth key and contact id go into every favourite request, and the
        // object is also passed to RewardCardActivity.
        userInfo = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        // init keeps its first configuration if the loader is already initialised, so it is
        // destroyed first. This resets the singleton for other users too.
        if(this.imageLoader.isInited()) {
            this.imageLoader.destroy();
        }
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // The launcher icon is shown while a logo is loading, and results are cached in memory and
        // on disk.
        this.imageOptions  = builder.showImageOnLoading(R.drawable.ic_launcher)
            .build();
    }

    /**
     * A single onClick serves both the whole row and the heart icon, telling them apart by the
     * view that was clicked.
     */
    public static class FavoriteRewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView logoImage, favIcon;
        TextView brandName, programName, redeemableText,
                filterTypeText, expiryText;

        OnRewardActionListener listener;

        interface OnRewardActionListener{
            void onRewardFavoriteIconClicked(int position);
            void onRewardItemClicked(View view, int position);
        }

        public FavoriteRewardViewHolder(View itemView, OnRewardActionListener listener) {
            super(itemView);
            this.listener = listener;
            this.logoImage = (ImageView) itemView.findViewById(R.id.recyclerview_user_favorite_vendor_logo);
            this.brandName = (TextView) itemView.findViewById(R.id.recyclerview_user_favorite_vendor_name);
            this.programName = (TextView) itemView.findViewById(R.id.recyclerview_user_favorite_reward_program_name);
            this.redeemableText = (TextView) itemView.findViewById(R.id.recyclerview_user_favorite_redeemable_no);
            this.filterTypeText = (TextView) itemView.findViewById(R.id.recyclerview_user_favorite_filter_type);
            this.expiryText = (TextView) itemView.findViewById(R.id.recyclerview_user_favorite_expiry_date);
            this.favIcon = (ImageView) itemView.findViewById(R.id.recyclerview_user_favorite_fav_icon);
            itemView.setOnClickListener(this);
            this.favIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps on rows that are being removed or laid out carry NO_POSITION and are dropped.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // the favourite icon is the only ImageView with a click listener
            if(view instanceof ImageView){
                this.listener.onRewardFavoriteIconClicked(getAdapterPosition());
            }else{
                this.listener.onRewardItemClicked(view, getAdapterPosition());
            }

        }
    }

    @Override
    public FavoriteRewardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // One checker per created holder, shared by every click on that holder.
        final NetworkChecker networkChecker = new NetworkChecker(context);
        View itemView = inflater.inflate(R.layout.recyclerview_user_favorite, viewGroup, false);
        return new FavoriteRewardViewHolder(itemView, new FavoriteRewardViewHolder.OnRewardActionListener() {
            @Override
            public void onRewardFavoriteIconClicked(int position) {
                // The card is taken from the current list using the position at the moment of the
                // tap.
                RewardCard2 card = FavoriteRewardsAdapter.this.rewards.get(position);


                if(networkChecker.isNetworkAvailable()) {

                    // The favourite state is stored as a string. "true" in any letter case becomes
                    // "false", and any other value becomes "true".
                    if(card.getIs_favorite().equalsIgnoreCase("true"))
                        card.setIs_favorite("false");
                    else
                        card.setIs_favorite("true");

                    // Saved before the request so that the success callback knows which row to
                    // drop.
                    FavoriteRewardsAdapter.this.selectedPosition = position;
                    // The request carries the value as already flipped, so the server receives the
                    // new state.
                    new SetFavRewardPresenterImpl(FavoriteRewardsAdapter.this)
                        .request(new SetFavRewardRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            card.getIs_favorite(),
                            card.getReward_program_id()
                        ));
                }else{
                    // With no network, the card is left unchanged and only a toast is shown.
                    Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRewardItemClicked(View view, int position) {
                RewardCard2 reward = rewards.get(position);
                Intent rewardCardIntent= new Intent(context, RewardCardActivity.class);

                // Extras read by RewardCardActivity; the position lets the result be matched back
                // to this row.
                rewardCardIntent.putExtra("reward_position", position);
                rewardCardIntent.putExtra("userInfo", userInfo);
                rewardCardIntent.putExtra("reward_card_id", reward.getReward_card_id());
                rewardCardIntent.putExtra("ServiceCase", "RewardCard");

                // Started through the host fragment with request code 1, so the result goes to the
                // fragment's onActivityResult.
                host.startActivityForResult(rewardCardIntent, 1);
            }
        });
    }

    @Override
    public void onBindViewHolder(FavoriteRewardViewHolder holder, int position) {
        DateUtils dateUtils = new DateUtils();
        RewardCard2 reward = rewards.get(position);

        // A non-empty reward_logo_img gates loading, and the path then loaded is brand_logo placed
        // after the uploads base URL. If the check fails, nothing is loaded in this bind.
        if(!reward.getReward_logo_img().equalsIgnoreCase(""))
            this.imageLoader.displayImage("https://media.example/Merchant/uploads" + reward.getBrand_logo(), holder.logoImage, this.imageOptions);

        holder.brandName.setText(reward.getBrand_name());
        holder.programName.setText(reward.getReward_program_name());
        holder.redeemableText.setText(reward.getRedeemable_value());

        // Expiry is shown only when an end date exists. Otherwise the expiry views are hidden
        // and the date text is cleared.
        if(reward.getEnd_date() != null) {
            holder.filterTypeText.setVisibility(View.VISIBLE);
            holder.expiryText.setVisibility(View.VISIBLE);
            holder.expiryText.setText(dateUtils.convertToDate(reward.getEnd_date()));
        } else {
            holder.filterTypeText.setVisibility(View.GONE);
            holder.expiryText.setVisibility(View.GONE);
            holder.expiryText.setText("");
        }
        // A filled orange heart marks a favourite; any other value gets the grey outline.
        if(reward.getIs_favorite().equalsIgnoreCase("true")) {
            holder.favIcon.setImageResource(R.drawable.ic_favorite_orange_24dp);
        }else {
            holder.favIcon.setImageResource(R.drawable.ic_favorite_border_gray_24dp);
        }
        // The bound reward is kept as the row view's tag.
        holder.itemView.setTag(reward);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A new dialog is created on each call, and dismissProgress closes the most recent one.
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        Dialog dialog = this.progressDialog;
        // This guards against a dismiss that arrives before any progress dialog was created.
        if(dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // A fixed message is shown; errorInfo is not read here.
        Toast.makeText(context, "Server/Network Issue", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Shows the message carried in the server's error info.
        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetFavRewardSuccess(String data, ErrorInfo errorInfo) {
        // The row at the saved position is removed whichever way the favourite was toggled, and
        // notifyDataSetChanged then rebinds every row.
        rewards.remove(this.selectedPosition);
        notifyDataSetChanged();
        if(rewards.size() == 0 && this.emptyStateListener != null)
            this.emptyStateListener.noRewardCard();
        // The server's message is shown even after the list has become empty.
        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows archived reward cards as swipeable rows followed by one footer row. Tapping a card opens
 * its reward screen through the host fragment. The heart icon flips the card's favorite flag and
 * sends a favorite request. The swiped-out background sends a restore request. Those requests
 * report back through the RestoreRewardView and SetFavRewardView callbacks implemented here.
 * favoritePosition and restorePosition carry the row index from the click to the matching success
 * callback, and filterType decides which date label each card shows.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCard2;
import app.rewards.model.UserProfile;
import app.callbacks.NoRewardCardListener;
import app.request2.RequestType;
import app.util.DateUtils;
import app.util.NetworkChecker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.archive.view.ArchiveFragment;
import com.zaldalor.punchorello.staging.favreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.favreward.presenter.SetFavRewardPresenterImpl;
import com.zaldalor.punchorello.staging.favreward.view.SetFavRewardView;
import com.zaldalor.punchorello.staging.restorereward.model.RestoreRewardRequest;
import com.zaldalor.punchorello.staging.restorereward.usecase.RestoreRewardUseCaseImpl;
import com.zaldalor.punchorello.staging.restorereward.view.RestoreRewardView;

import java.util.ArrayList;
import java.util.List;

public class RewardCardAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements RestoreRewardView,
        SetFavRewardView {

    /**
     * Image loading uses the library's shared singleton, which the constructor reinitializes.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    NoRewardCardListener emptyListener;
    LayoutInflater inflater;
    DisplayImageOptions displayOptions;
    Context context;
    private List<RewardCard2> rewards = new ArrayList<>();
    private ArchiveFragment host;
    private View footerView;
    private LoadingDialog progressDialog;
    /**
     * The row of the latest favorite toggle. onSetFavRewardSuccess redraws this row, so only the
     * most recent request's row is tracked.
     */
    private int favoritePosition;
    private int filterType;
    /**
     * The row of the latest restore request, stored as text and parsed back on success. It stays
     * null until the first restore click.
     */
    private String restorePosition = null;
    /**
     * Positions whose swipe layout reported open. onStartOpen prunes this list.
     */
    private ArrayList<Integer> openedPositions = new ArrayList<>();
    /**
     * Remembered so a footer view created after show or hide is called still starts with the right
     * visibility.
     */
    private boolean footerVisible = true;
    private SwipeItemRecyclerMangerImpl swipeManager = new SwipeItemRecyclerMangerImpl(this);
    /**
     * The user profile is parsed from JSON when the adapter is constructed and supplies the auth
     * key and contact id for the favorite and restore requests.
     */
    private UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

    public RewardCardAdapter(Context context, List<RewardCard2> rewards, int type, RecyclerView recyclerView, ArchiveFragment host, NoRewardCardListener listener) {
        this.context = context;
        this.host = host;
        this.rewards = rewards;
        this.filterType = type;
        this.emptyListener = listener;


        // Create global configuration and initialize ImageLoader with this configuration
        if (imageLoader.isInited()) {
            // The singleton keeps its first configuration once set, so it is destroyed first so
            // that init below applies this context's default configuration.
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // Logos are cached in memory and on disk, and the launcher icon shows while each one
        // loads.
        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        displayOptionsBuilder.cacheInMemory(true);
        displayOptionsBuilder.cacheOnDisk(true);
        displayOptionsBuilder.showImageOnLoading(R.drawable.ic_launcher);
        displayOptions = displayOptionsBuilder.build();

        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the caller's list in place, because the list reference is shared. Nothing is
     * notified here, so the caller must refresh the view.
     */
    public void clearData() {
        if (!rewards.isEmpty()) {
            rewards.clear();
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the live list, not a copy, so edits made by callers change what this adapter shows.
     */
    public List<RewardCard2> getData() {
        return rewards;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still produces one row.
        return rewards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Card rows are type 1 and the final row is the type 0 footer. With 3 rewards, positions
        // 0–2 are cards and position 3 is the footer.
        return position < rewards.size() ? 1 : 0;
    }

    public void hideViewHolderFooter() {
        // The flag is set even when no footer view exists yet, so a footer created later also
        // starts hidden.
        footerVisible = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            Log.e("footer", "is gone");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only card rows are bound. The footer has no data.
        if (holder instanceof RewardCardAdapter.ArchiveHolder) {
            RewardCard2 rewardCard = rewards.get(position);
            ArchiveHolder archiveHolder = (ArchiveHolder) holder;

            // Rows are recycled, so old listeners are removed first. Otherwise each bind would add
            // another listener that still refers to an earlier position.
            archiveHolder.swipeLayout.removeAllSwipeListener();
            archiveHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                    // Records the position this row was bound at. Opening the same row again can
                    // add it more than once.
                    openedPositions.add(position);

                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // The swipe manager closes the other open layouts, and then every recorded
                    // position other than this row is closed and removed from the list.
                    swipeManager.closeAllExcept(layout);
                    super.onStartOpen(layout);

                    if (openedPositions.size() > 0) {
                        for (int i = 0; i < openedPositions.size(); i++) {
                            if (openedPositions.get(i) != position) {
                                swipeManager.closeItem(openedPositions.get(i));
                                openedPositions.remove(i);
                                // Stepping back makes up for the shift after remove. For example,
                                // [2,5,2] while opening 5: 2 is removed, giving [5,2] with i reset
                                // to 0. 5 is kept and the trailing 2 is removed, leaving [5].
                                i--;
                            }
                        }
                    }
                    layout.open();
                }

            });

            // A non-empty logo path is appended to the media host's upload prefix. Otherwise any
            // pending load on this recycled ImageView is cancelled, so it cannot replace the
            // default icon that is set.
            if (rewardCard.getBrand_logo() != null && !rewardCard.getBrand_logo().equalsIgnoreCase("")) {
                imageLoader.displayImage("https://media-host.example/Merchant/uploads" + rewardCard.getBrand_logo(), archiveHolder.vendorLogo, displayOptions);
            } else {
                imageLoader.cancelDisplayTask(archiveHolder.vendorLogo);
                archiveHolder.vendorLogo.setImageResource(R.drawable.ic_launcher);
            }
            archiveHolder.vendorName.setText(rewardCard.getBrand_name());
            archiveHolder.programName.setText(rewardCard.getReward_program_name());
            archiveHolder.redeemableNo.setText(rewardCard.getRedeemable_value());


            // filter type decides which date label is shown
            archiveHolder.filterTypeText.setVisibility(View.GONE);
            // Both views are hidden before the switch so a recycled row does not keep an earlier
            // card's label when this card has no date. Filter values without a case leave them
            // hidden.
            archiveHolder.expiryDate.setVisibility(View.GONE);
            switch (filterType) {
                // Filters 0 and 1 show the expiry-date label with the formatted end date.
                case 0:
                case 1:

                    if (rewardCard.getEnd_date() != null) {
                        archiveHolder.filterTypeText.setVisibility(View.VISIBLE);
                        archiveHolder.filterTypeText.setText(R.string.expiry_date_text);
                        archiveHolder.expiryDate.setVisibility(View.VISIBLE);
                        archiveHolder.expiryDate.setText(new DateUtils().convertToDate(rewardCard.getEnd_date()));
                    }

                    break;
                // Filter 3 shows the same end date under the expired-date label.
                case 3:
                    if (rewardCard.getEnd_date() != null) {
                        archiveHolder.filterTypeText.setVisibility(View.VISIBLE);
                        archiveHolder.filterTypeText.setText(R.string.expired_date_text);
                        archiveHolder.expiryDate.setVisibility(View.VISIBLE);
                        archiveHolder.expiryDate.setText(new DateUtils().convertToDate(rewardCard.getEnd_date()));
                    }

                    break;
                // Filter 2 shows the server's expiring_in count plus " day(s)" instead of a
                // formatted date, but only when an end date exists.
                case 2:

                    if (rewardCard.getEnd_date() != null) {
                        archiveHolder.filterTypeText.setVisibility(View.VISIBLE);
                        archiveHolder.filterTypeText.setText(R.string.expiring_in_date_text);
                        archiveHolder.expiryDate.setVisibility(View.VISIBLE);
                        archiveHolder.expiryDate.setText(rewardCard.getExpiring_in() + " day(s)");
                    }

                    break;
                // Filter 4 always shows the label, and shows "Always" when there is no
                // redeem-through date.
                case 4:
                    archiveHolder.filterTypeText.setVisibility(View.VISIBLE);
                    archiveHolder.expiryDate.setVisibility(View.VISIBLE);
                    archiveHolder.filterTypeText.setText(R.string.fragment_reward_card_only_redeem_thru_date_text);

                    if (rewardCard.getRedeemable_thru() != null) {
                        archiveHolder.expiryDate.setText(new DateUtils().convertToDate(rewardCard.getRedeemable_thru()));
                    } else {
                        archiveHolder.expiryDate.setText("Always");
                    }

                    break;
                // Filter 5 switches the card text to the redeemed wording and replaces the
                // redeemable count set above with the redeemed count.
                case 5:

                    archiveHolder.cardText.setText(R.string.redeemed_cards_text);
                    archiveHolder.redeemableNo.setText(rewardCard.getRedeemed_count());

                    if (rewardCard.getEnd_date() != null) {
                        archiveHolder.filterTypeText.setVisibility(View.VISIBLE);
                        archiveHolder.filterTypeText.setText(R.string.expiry_date_text);
                        archiveHolder.expiryDate.setVisibility(View.VISIBLE);
                        archiveHolder.expiryDate.setText(new DateUtils().convertToDate(rewardCard.getEnd_date()));
                    }

                    break;
                default:
                    break;
            }


            // The favorite flag is a string compared to "true" without regard to case. Any other
            // value shows the gray outline icon.
            if (rewardCard.getIs_favorite().equalsIgnoreCase("true")) {
                archiveHolder.favIcon.setImageResource(R.drawable.ic_favorite_orange_24dp);
            } else {
                archiveHolder.favIcon.setImageResource(R.drawable.ic_favorite_border_gray_24dp);
            }

            // Tags the row view with its card so code holding only the view can reach the card.
            holder.itemView.setTag(rewardCard);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 builds a card row whose click callbacks work on the list through the position
        // passed at click time. Any other type builds the footer.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.recyclerview_archive, parent, false);
            return new ArchiveHolder(view, new ArchiveClickListener() {
                @Override
                public void onArchiveItemClicked(int position) {
                    // The reward screen is started from the host fragment with request code 1, so
                    // the result returns to the fragment rather than the activity.
                    RewardCard2 rewardCard = rewards.get(position);
                    Intent intent = new Intent(context, RewardCardActivity.class);
                    intent.putExtra("reward_position", position);
                    intent.putExtra("userInfo", userInfo);
                    intent.putExtra("ServiceCase", "RewardCard");
                    intent.putExtra("reward_card_id", rewardCard.getReward_card_id());
                    host.startActivityForResult(intent, 1);
                }

                @Override
                public void onFavoriteIconClicked(int position) {
                    RewardCard2 rewardCard = rewards.get(position);
                    // The flag is flipped locally before the request, so the request carries the
                    // new value, for example "true" becomes "false". Without a network a toast is
                    // shown and nothing changes.
                    if (new NetworkChecker(context).isNetworkAvailable()) {
                        if (rewardCard.getIs_favorite().equalsIgnoreCase("true")) {
                            rewardCard.setIs_favorite("false");
                        } else {
                            rewardCard.setIs_favorite("true");
                        }
                        favoritePosition = position;
                        new SetFavRewardPresenterImpl(RewardCardAdapter.this).request(
                                new SetFavRewardRequest(userInfo.getAuth_key(), userInfo.getContact_id(), rewardCard.getIs_favorite(), rewardCard.getReward_program_id()));

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onRestoreRewardItemClicked(final int position) {
                    // The position is kept so onRestoreRewardSuccess knows which entry to remove.
                    // A second restore before the first reply overwrites it.
                    restorePosition = String.valueOf(position);
                    RestoreRewardUseCaseImpl restoreRewardUseCase = new RestoreRewardUseCaseImpl(RewardCardAdapter.this);
                    restoreRewardUseCase.request(new RestoreRewardRequest(userInfo.getAuth_key(), rewards.get(position).getReward_card_id()));
                }
            });
        } else {
            // Only the most recently created footer view is kept. show and hide act on that one
            // view.
            View view = inflater.inflate(R.layout.common_footer, parent, false);
            footerView = view;
            if (footerVisible) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            return new FooterHolder(footerView);
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRestoreRewardSuccess(ErrorInfo errorInfo) {

        // Removes the row saved at click time. notifyDataSetChanged then redraws everything,
        // because the positions after the removed row shift.
        rewards.remove(Integer.parseInt(restorePosition));
        notifyDataSetChanged();
        // An emptied list tells the listener that no cards remain.
        if (rewards.size() == 0) {
            emptyListener.noRewardCard();
        }
        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        hideViewHolderFooter();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetFavRewardSuccess(String is_fav, ErrorInfo errorInfo) {

        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        // Redraws the toggled row. Its flag was already flipped at click time, so this reply does
        // not change it.
        notifyItemChanged(favoritePosition);

    }

    public void setFilterType(int type) {
        this.filterType = type;
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Each call creates a new dialog. dismissProgress closes only the most recent one.
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    public void showViewHolderFooter() {
        footerVisible = true;
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            Log.e("footer", "is visible");
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every card row uses the same SwipeLayout id, which the swipe library uses to find each
        // row's layout.
        return R.id.recyclerview_archive_swipelayout;
    }

    interface ArchiveClickListener {
        void onArchiveItemClicked(int position);

        void onFavoriteIconClicked(int position);

        void onRestoreRewardItemClicked(int position);

    }

    /**
     * The three tappable areas all route through onClick to the callbacks given at creation, which
     * receive the holder's current adapter position.
     */
    public class ArchiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SwipeLayout swipeLayout;
        ArchiveClickListener clickListener;
        LinearLayout foregroundView;
        ImageView vendorLogo;
        TextView vendorName;
        TextView programName;
        TextView redeemableNo;
        TextView filterTypeText;
        TextView expiryDate;
        ImageView favIcon;
        TextView cardText;
        LinearLayout backgroundView;


        public ArchiveHolder(View itemView, ArchiveClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_archive_swipelayout);
            // PullOut slides the background in beside the foreground, and a drag distance of 500
            // sets how far the row opens.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.setDragDistance(500);
            foregroundView = (LinearLayout) itemView.findViewById(R.id.recyclerview_archive_foreground_view);
            foregroundView.setOnClickListener(this);
            vendorLogo = (ImageView) itemView.findViewById(R.id.recyclerview_archive_vendor_logo);
            vendorName = (TextView) itemView.findViewById(R.id.recyclerview_archive_vendor_name);
            programName = (TextView) itemView.findViewById(R.id.recyclerview_archive_reward_program_name);
            cardText = (TextView) itemView.findViewById(R.id.recyclerview_archive_redeemable_card_text);
            redeemableNo = (TextView) itemView.findViewById(R.id.recyclerview_archive_redeemable_no);
            filterTypeText = (TextView) itemView.findViewById(R.id.recyclerview_archive_filter_type);
            expiryDate = (TextView) itemView.findViewById(R.id.recyclerview_archive_expiry_date);
            favIcon = (ImageView) itemView.findViewById(R.id.recyclerview_archive_fav_icon);
            favIcon.setOnClickListener(this);
            backgroundView = (LinearLayout) itemView.findViewById(R.id.recyclerview_archive_background_view);
            backgroundView.setOnClickListener(this);
            TextView removeFromWalletText = (TextView) itemView.findViewById(R.id.recyclerview_archive_remove_from_wallet_text);

        }

        @Override
        public void onClick(View v) {
            // Ignores taps on a row that has no adapter position, such as one being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (v.getId()) {
                case R.id.recyclerview_archive_foreground_view:
                    // While the row is swiped open, a tap on the foreground closes it instead of
                    // opening the card.
                    if (backgroundView.getVisibility() == View.VISIBLE) {
                        swipeLayout.close();
                    } else {
                        clickListener.onArchiveItemClicked(getAdapterPosition());
                    }
                    break;
                case R.id.recyclerview_archive_fav_icon:
                    clickListener.onFavoriteIconClicked(getAdapterPosition());
                    break;
                case R.id.recyclerview_archive_background_view:
                    clickListener.onRestoreRewardItemClicked(getAdapterPosition());
            }
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View footerView) {
            super(footerView);
            LinearLayout footerLayout = (LinearLayout) footerView.findViewById(R.id.footer);
        }
    }
}

/*
 * Shows the user's reward cards in a swipeable RecyclerView list with one footer row after them,
 * and receives results from the remove-from-wallet and favorite presenters. getItemViewType marks
 * positions below data.size() as card rows (type 1) and the last position as the footer (type 0).
 * Each card holder sends taps to a RewardListener built in onCreateViewHolder, which opens card
 * details through the host fragment, sends a removal request, or flips the favorite flag and sends
 * it. The success callbacks find their row through removePosition and favPosition, which the
 * listener sets just before it sends each request, so those fields hold the target of the latest
 * request.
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

import app.api.presenter.DeleteFromWalletPresenter;
import app.callbacks.NoRewardCardListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCard2;
import app.rewards.model.UserProfile;
import app.settings.RewardCardAuthRequest;
import app.util.DateUtils;
import app.util.NetworkChecker;
import app.callback.DeleteFromWalletView;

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
import com.zaldalor.punchorello.staging.favreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.favreward.presenter.SetFavRewardPresenterImpl;
import com.zaldalor.punchorello.staging.favreward.view.SetFavRewardView;
import com.zaldalor.punchorello.staging.rewardlist.RewardListFragment;

import java.util.ArrayList;
import java.util.List;

public class RewardsAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements DeleteFromWalletView, SetFavRewardView {

    /**
     * Position of the card whose favorite flag was last flipped; onSetFavRewardSuccess redraws
     * this row.
     */
    private int favPosition;
    LayoutInflater inflater;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    Context context;
    /**
     * The constructor stores the caller's list object itself, so removals and clearData here
     * change the caller's list as well.
     */
    private List<RewardCard2> data = new ArrayList<>();
    private RewardListFragment host;
    /**
     * Chooses which date label and value onBindViewHolder shows; cases 0 to 5 are handled.
     */
    private int filterType;
    private LoadingDialog progressDialog;
    /**
     * Adapter position of the card being removed, kept as text and parsed back to an int in
     * onDeleteFromWalletSuccess.
     */
    private String removePosition = null;
    private SwipeItemRecyclerMangerImpl swipeManager = new SwipeItemRecyclerMangerImpl(this);
    /**
     * Positions the swipe listeners reported as open, used to close other rows when a new one
     * starts to open.
     */
    private ArrayList<Integer> openItems = new ArrayList<>();
    private View footerView;
    /**
     * Remembered so that a footer inflated after hideViewHolderFooter or showViewHolderFooter was
     * called still starts in the requested state.
     */
    private boolean footerVisible = true;

    /**
     * Parsed once, when the adapter is built, from the stored user JSON; its auth key and contact
     * id go into the requests, and the whole object goes to the detail screen.
     */
    private UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

    /**
     * Told when a successful removal leaves no cards.
     */
    NoRewardCardListener emptyListener;

    public RewardsAdapter(Context cxt,List<RewardCard2> data, final int filterType, RecyclerView recyclerView, final RewardListFragment host, final NoRewardCardListener emptyListener) {
        this.context = cxt;
        this.host = host;
        this.data = data;
        this.filterType = filterType;
        this.emptyListener = emptyListener;

        // The image loader is a shared singleton, so building an adapter destroys any earlier
        // setup and initializes it again with a default configuration for this context.
        if(imageLoader.isInited()){
            imageLoader.destroy();
            imageLoader.init(ImageLoaderConfiguration.createDefault(cxt));
        }else{
            imageLoader.init(ImageLoaderConfiguration.createDefault(cxt));
        }

        // DisplayOptions
        DisplayImageOptions.Builder temp = new DisplayImageOptions.Builder();
        // Logos are cached in memory and on disk, and the launcher icon is shown while one loads.
        temp.cacheInMemory(true);
        temp.cacheOnDisk(true);
        temp.showImageOnLoading(R.drawable.ic_launcher);
        displayOptions = temp.build();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // Type 1 comes from getItemViewType for positions that hold a card.
        if (viewType == 1) {
            v = inflater.inflate(R.layout.recyclerview_reward, parent, false);
            return new RewardViewHolder(v, new RewardListener() {

                @Override
                public void onRewardItemClicked(int position) {
                    // The position is the holder's adapter position, already checked against
                    // NO_POSITION in RewardViewHolder.onClick.
                    RewardCard2 rw = data.get(position);

                    Intent intent = new Intent(context,  RewardCardActivity.class);
                    intent.putExtra("reward_position", position);
                    intent.putExtra("userInfo", userInfo);
                    intent.putExtra("ServiceCase", "RewardCard");
                    intent.putExtra("reward_card_id", rw.getReward_card_id());
                    // Started through the host fragment with request code 1, so the fragment gets
                    // the result.
                    host.startActivityForResult(intent, 1);
                }

                @Override
                public void onRemoveItemClicked(int position) {
                    removePosition = String.valueOf(position);
                    // The presenter sends the card id and auth key and reports back through this
                    // adapter's DeleteFromWalletView methods.
                    new DeleteFromWalletPresenter(RewardsAdapter.this).postDataForRemoveReward(new RewardCardAuthRequest(data.get(position).getReward_card_id(),userInfo.getAuth_key()));
                }

                @Override
                public void onFavoriteIconClicked(int position) {
                    RewardCard2 card = data.get(position);
                    NetworkChecker checker = new NetworkChecker(context);
                    // Without a network nothing is sent and the flag is left as it was; only a
                    // toast is shown.
                    if(checker.isNetworkAvailable()){
                        // The flag is a string compared to "true" ignoring case, so "TRUE" becomes
                        // "false" and any other value, such as "no", becomes "true".
                        if(card.getIs_favorite().equalsIgnoreCase("true")){
                            card.setIs_favorite("false");
                        }else{
                            card.setIs_favorite("true");
                        }

                        // The flag is flipped in the list before the request, so the redraw in
                        // onSetFavRewardSuccess shows the new icon.
                        favPosition = position;
                        // Sends the new flag value for the card's reward program.
                        new SetFavRewardPresenterImpl(RewardsAdapter.this).request(new SetFavRewardRequest(userInfo.getAuth_key(),userInfo.getContact_id(),card.getIs_favorite(),card.getReward_program_id()));
                    }else{
                        Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }else {
            v = inflater.inflate(R.layout.common_footer, parent, false);
            // Kept so hideViewHolderFooter and showViewHolderFooter can change the footer after it
            // is created.
            footerView = v;
            if(footerVisible)
                footerView.setVisibility(View.VISIBLE);
            else
                footerView.setVisibility(View.GONE);
            return new FooterViewHolder(footerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RewardViewHolder) {
            final RewardCard2 dto = data.get(position);
            RewardViewHolder rewardHolder = (RewardViewHolder)holder;

            // Holders are reused, so listeners added for an earlier position are removed first;
            // otherwise one row would report several positions.
            rewardHolder.swipeLayout.removeAllSwipeListener();
            rewardHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                    // position is the value captured when this row was bound.
                    openItems.add(position);
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Keeps only one row open: the manager closes the others, then the loop closes
                    // and forgets each recorded position that is not this row.
                    swipeManager.closeAllExcept(layout);
                    super.onStartOpen(layout);
                    // close and forget the other items that were opened before
                    if (openItems.size() > 0) {
                        for (int i = 0; i < openItems.size(); i++) {
                            if (openItems.get(i) != position) {
                                swipeManager.closeItem(openItems.get(i));
                                openItems.remove(i);
                                // Steps back after each removal because the next entry shifts into
                                // index i; with openItems [2, 5] and position 5, entry 2 is
                                // removed, i returns to 0, 5 stays, and the loop ends.
                                i--;
                            }
                        }
                    }
                    layout.open();
                }
            });

            // The logo is a relative path added to a fixed base address; a null or empty path
            // cancels any pending load for this reused ImageView, so an older image cannot replace
            // the placeholder.
            if (dto.getBrand_logo() != null && !dto.getBrand_logo().equalsIgnoreCase("")) {
                imageLoader.displayImage("https://images.example/Merchant/uploads" + dto.getBrand_logo(), rewardHolder.vendorLogo, displayOptions);
            } else {
                imageLoader.cancelDisplayTask(rewardHolder.vendorLogo);
                rewardHolder.vendorLogo.setImageResource(R.drawable.ic_launcher);
            }

            rewardHolder.vendorName.setText(dto.getBrand_name());
            rewardHolder.programName.setText(dto.getReward_program_name());
            // Filter 5 later replaces this value with the redeemed count.
            rewardHolder.redeemableNo.setText(dto.getRedeemable_value());

            // Filters 0, 1, 3 and 5 show the end date, 2 shows expiring_in as days, and 4 shows
            // the redeemable-thru date or "Always". Both fields start hidden, so other values and
            // cards without an end date show neither.
            rewardHolder.filterTypeText.setVisibility(View.GONE);
            rewardHolder.expiryDate.setVisibility(View.GONE);
            switch (filterType) {
                case 0:
                    if (dto.getEnd_date() != null) {
                        rewardHolder.filterTypeText.setVisibility(View.VISIBLE);
                        rewardHolder.filterTypeText.setText(R.string.expiry_date_text);
                        rewardHolder.expiryDate.setVisibility(View.VISIBLE);
                        rewardHolder.expiryDate.setText(new DateUtils().convertToDate(dto.getEnd_date()));
                    }
                    break;
                case 1:
                    if (dto.getEnd_date() != null) {
                        rewardHolder.filterTypeText.setVisibility(View.VISIBLE);
                        rewardHolder.filterTypeText.setText(R.string.expiry_date_text);
                        rewardHolder.expiryDate.setVisibility(View.VISIBLE);
                        rewardHolder.expiryDate.setText(new DateUtils().convertToDate(dto.getEnd_date()));
                    }
                    break;
                case 2:
                    if (dto.getEnd_date() != null) {
                        rewardHolder.filterTypeText.setVisibility(View.VISIBLE);
                        rewardHolder.filterTypeText.setText(R.string.expiring_in_date_text);
                        rewardHolder.expiryDate.setVisibility(View.VISIBLE);
                        // Shows expiring_in with a suffix, so 3 gives "3 day(s)"; it appears only
                        // when the card has an end date.
                        rewardHolder.expiryDate.setText(dto.getExpiring_in() + " day(s)");
                    }
                    break;
                case 3:
                    if (dto.getEnd_date() != null) {
                        rewardHolder.filterTypeText.setVisibility(View.VISIBLE);
                        rewardHolder.filterTypeText.setText(R.string.expired_date_text);
                        rewardHolder.expiryDate.setVisibility(View.VISIBLE);
                        rewardHolder.expiryDate.setText(new DateUtils().convertToDate(dto.getEnd_date()));
                    }
                    break;
                case 4:
                    // Filter 4 shows both fields even without a date, using "Always" when
                    // redeemable_thru is null.
                    rewardHolder.filterTypeText.setVisibility(View.VISIBLE);
                    rewardHolder.expiryDate.setVisibility(View.VISIBLE);
                    rewardHolder.filterTypeText.setText(R.string.redeem_thru_date_text);
                    if (dto.getRedeemable_thru() != null) {
                        rewardHolder.expiryDate.setText(new DateUtils().convertToDate(dto.getRedeemable_thru()));
                    } else {
                        rewardHolder.expiryDate.setText("Always");
                    }
                    break;
                case 5:
                    // Filter 5 changes the count's label and shows the redeemed count in place of
                    // the redeemable value.
                    rewardHolder.redeemableCardText.setText(R.string.redeemed_cards_text);
                    rewardHolder.redeemableNo.setText(dto.getRedeemed_count());
                    if (dto.getEnd_date() != null) {
                        rewardHolder.filterTypeText.setVisibility(View.VISIBLE);
                        rewardHolder.filterTypeText.setText(R.string.expiry_date_text);
                        rewardHolder.expiryDate.setVisibility(View.VISIBLE);
                        rewardHolder.expiryDate.setText(new DateUtils().convertToDate(dto.getEnd_date()));
                    }
                    break;
            }

            // Compared to "true" ignoring case, as in onFavoriteIconClicked.
            if(dto.getIs_favorite().equalsIgnoreCase("true")){
                rewardHolder.favIcon.setImageResource(R.drawable.ic_favorite_orange_24dp);
            }else{
                rewardHolder.favIcon.setImageResource(R.drawable.ic_favorite_border_gray_24dp);
            }

            // The bound card is stored on the row view as its tag.
            holder.itemView.setTag(dto);
        }
    }

    // one extra row at the end for the footer
    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards, positions 0 to 2 are card rows (type 1) and position 3 is the footer (type
        // 0).
        return (position < data.size()) ? 1 : 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every card row uses this id, which the swipe manager uses to find the SwipeLayout in the
        // row.
        return R.id.recyclerview_reward_swipelayout;
    }

    /**
     * Only stores the value; rows show it the next time they are bound, so the caller has to
     * notify the adapter.
     */
    public void setFilterType(int type) {
        this.filterType = type;
    }

    /**
     * Returns the adapter's live list, so changes the caller makes show up on the next bind.
     */
    public List<RewardCard2> getData() {
        return data;
    }

    /**
     * Empties the list without notifying the RecyclerView; the caller has to refresh it.
     */
    public void clearData() {
        if (data.isEmpty())
            return;

        data.clear();
    }

    @Override
    public void onDeleteFromWalletSuccess(ErrorInfo result) {
        // Removes the card at the position saved when the removal started; notifyDataSetChanged
        // then binds every row again, which also refreshes the positions the swipe listeners
        // captured.
        data.remove(Integer.parseInt(removePosition));
        notifyDataSetChanged();
        if(data.size()==0){
            emptyListener.noRewardCard();
        }
        Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
        // The footer is hidden after each successful removal.
        hideViewHolderFooter();
    }

    @Override
    public void onSetFavRewardSuccess(String result, ErrorInfo info) {
        Toast.makeText(context, info.getMessage(), Toast.LENGTH_SHORT).show();
        // Redraws only the toggled row, whose flag was already flipped before the request.
        notifyItemChanged(favPosition);
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A new dialog is made on every call, and dismissProgress closes the one made most
        // recently.
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Invalid responses and network problems only show the server's message; the list is not
        // changed.
        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Holder for the single footer row, which shows the common footer layout.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View v) {
            super(v);
            LinearLayout footer = (LinearLayout) v.findViewById(R.id.footer);
        }
    }

    /**
     * Adapter positions come from the card holder to the adapter through these three actions.
     */
    interface RewardListener {
        void onRewardItemClicked(int position);

        void onRemoveItemClicked(int position);

        void onFavoriteIconClicked(int position);
    }

    /**
     * Card row holder that looks up its views once and handles taps on the foreground, on the
     * remove panel behind it, and on the favorite icon.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout backgroundView, foregroundView;
        ImageView vendorLogo;
        TextView vendorName;
        TextView programName;
        TextView redeemableCardText;
        TextView redeemableNo;
        TextView filterTypeText;
        TextView expiryDate;
        ImageView favIcon;
        SwipeLayout swipeLayout;
        RewardListener listener;

        public RewardViewHolder(View itemView, RewardListener amlistener) {
            super(itemView);
            this.listener = amlistener;
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_reward_swipelayout);
            // PullOut mode pulls the remove panel into view beside the card as the row is dragged.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.setDragDistance(500);
            foregroundView = (LinearLayout) itemView.findViewById(R.id.recyclerview_reward_foreground_view);
            foregroundView.setOnClickListener(this);
            vendorLogo = (ImageView) itemView.findViewById(R.id.recyclerview_reward_vendor_logo);
            vendorName = (TextView) itemView.findViewById(R.id.recyclerview_reward_vendor_name);
            programName = (TextView) itemView.findViewById(R.id.recyclerview_reward_reward_program_name);
            redeemableCardText = (TextView) itemView.findViewById(R.id.recyclerview_reward_redeemable_card_text);
            redeemableNo = (TextView) itemView.findViewById(R.id.recyclerview_reward_redeemable_no);
            filterTypeText = (TextView) itemView.findViewById(R.id.recyclerview_reward_filter_type);
            expiryDate = (TextView) itemView.findViewById(R.id.recyclerview_reward_expiry_date);
            favIcon = (ImageView) itemView.findViewById(R.id.recyclerview_reward_fav_icon);
            favIcon.setOnClickListener(this);
            backgroundView = (LinearLayout) itemView.findViewById(R.id.recyclerview_reward_background_view);
            backgroundView.setOnClickListener(this);
            TextView removeFromWallet = (TextView) itemView.findViewById(R.id.recyclerview_reward_remove_from_wallet_text);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored while the holder has no adapter position, for example while its row
            // is being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (view.getId()) {
                case R.id.recyclerview_reward_foreground_view:
                    // When the remove panel is showing, a tap on the card closes the swipe and
                    // does not open details.
                    if (backgroundView.getVisibility() == View.VISIBLE) {
                        this.swipeLayout.close();
                    } else {
                        listener.onRewardItemClicked(getAdapterPosition());
                    }
                    break;

                case R.id.recyclerview_reward_background_view:
                    listener.onRemoveItemClicked(getAdapterPosition());
                    break;

                case R.id.recyclerview_reward_fav_icon:
                    listener.onFavoriteIconClicked(getAdapterPosition());
                    break;
            }

        }
    }

    /**
     * Hides the footer now if it exists, and otherwise records the choice for when it is inflated.
     */
    public void hideViewHolderFooter(){
        footerVisible = false;
        if(footerView != null) {
            footerView.setVisibility(View.GONE);
            Log.e("footer", "is gone");
        }
    }

    /**
     * Shows the footer now if it exists, and otherwise records the choice for when it is inflated.
     */
    public void showViewHolderFooter(){
        footerVisible = true;
        if(footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            Log.e("footer", "is visible");
        }
    }

}

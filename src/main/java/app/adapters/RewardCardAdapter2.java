/*
 * Shows the user's linked reward cards with one footer row after them. getItemViewType returns 1
 * for each card position and 0 for the single position after the last card, so getItemCount is
 * cards.size() + 1. showFooter records whether the footer should be visible and is applied when a
 * footer is inflated. showViewHolderFooter and hideViewHolderFooter set the flag and also change
 * the footer view inflated most recently, kept in footerView.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.LinkedCard;
import app.util.DateUtils;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.RewardCardListActivity;

import java.util.ArrayList;
import java.util.List;

public class RewardCardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    LayoutInflater inflater;
    private List<LinkedCard> cards = new ArrayList<>();
    private boolean showFooter = true;
    /**
     * Holds the most recently inflated footer so the show and hide methods can reach it after
     * creation; it is null until the first footer is created.
     */
    private View footerView;

    public RewardCardAdapter2(Context context, List<LinkedCard> cards, RewardCardListActivity activity) {
        this.cards = cards;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;


        // Type 1 is a card row; any other type, here only 0, becomes the footer.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.recyclerview_rewardcard_list, parent, false);
            holder = new RewardCardViewHolder(view);

        } else {
            footerView = inflater.inflate(R.layout.common_footer, parent, false);
            {
                // Applies showFooter to the root view; FooterViewHolder applies it again to the
                // inner footer layout.
                if (showFooter) {
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }

                holder = new FooterViewHolder(footerView);
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateUtils dateUtils = new DateUtils();
        if (holder instanceof RewardCardViewHolder) {
            // Footer holders skip binding. Card rows read cards at the same position because cards
            // come first: with 2 cards, positions 0 and 1 are cards and position 2 is the footer.
            LinkedCard card = cards.get(position);
            RewardCardViewHolder viewHolder = (RewardCardViewHolder) holder;

            viewHolder.cardNumberText.setText(card.getReward_card_number());
            viewHolder.dateText.setText(dateUtils.convertToDateWithTimeLocalised(card.getConnected_date()));
        }

    }

    @Override
    public int getItemCount() {
        return cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every index below the card count is a card, and the one index after them is the footer.
        return position < cards.size() ? 1 : 0;
    }

    /**
     * Empties the shared list without notifying the adapter, so the caller must notify the
     * RecyclerView afterwards.
     */
    public void clearData() {
        cards.clear();
    }

    /**
     * Returns the live list, so a caller can append cards and then notify the adapter.
     */
    public List<LinkedCard> getData() {
        return cards;
    }

    public class RewardCardViewHolder extends RecyclerView.ViewHolder {

        TextView cardNumberText, dateText;

        public RewardCardViewHolder(View itemView) {
            super(itemView);

            cardNumberText = (TextView) itemView.findViewById(R.id.tv_reward_card_list_card_no);
            dateText = (TextView) itemView.findViewById(R.id.tv_reward_card_list_card_date);

        }
    }

    public void showViewHolderFooter() {
        showFooter = true;
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }

    }

    public void hideViewHolderFooter() {
        showFooter = false;
        // Hiding uses INVISIBLE, which keeps the footer's space, while a footer created with
        // showFooter false is set to GONE.
        if (footerView != null)
            footerView.setVisibility(View.INVISIBLE);
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout footerLayout;

        FooterViewHolder(View itemView) {
            super(itemView);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.footer);
            // Reads the adapter's showFooter when the holder is created, so the footer layout
            // starts hidden if the flag was false at that moment.
            if (!showFooter) {
                footerLayout.setVisibility(View.GONE);
            }
        }
    }
}

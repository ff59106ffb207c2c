/*
 * Shows a reward program's earning rules as a list: a header row, one row per EarnRule, and a
 * footer with the offering, details and terms text. getItemViewType maps each position to one of
 * three view types, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * the rows. With n rules there are n + 2 rows: position 0 is the header, positions 1 to n are
 * rules read as items[position - 1], and position n + 1 is the footer.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.EarnRule;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class EarnedPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer strings fixed for the adapter's lifetime; a null or empty one leaves its label and
     * text as the layout defines them.
     */
    String rewardOffering, programDetails, programTerms;

    List<EarnRule> items = new ArrayList<>();
    LayoutInflater inflater;

    public EarnedPointsAdapter(Context context, List<EarnRule> items, String rewardOffering, String programDetails, String programTerms){
        this.items = items;

        this.rewardOffering = rewardOffering;
        this.programDetails = programDetails;
        this.programTerms = programTerms;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // View type 0 is the header, 1 is a rule row, and any other value is the terms footer.
        if(viewType == 0){
            itemView = inflater.inflate(R.layout.listview_header_earned_point, parent, false);
            viewHolder = new EarnedHeaderViewHolder(itemView);
        }
        else if(viewType == 1){
            itemView = inflater.inflate(R.layout.recyclerview_dollar_ratio_earned_points, parent, false);
            viewHolder = new EarnedRatioViewHolder(itemView);
        }else {
            itemView = inflater.inflate(R.layout.common_reward_card_program_terms_and_details_2, parent, false);
            viewHolder = new RewardTermsViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EarnRule rule;

        if(holder instanceof EarnedHeaderViewHolder){
            // The adapter binds nothing to the header.
            return;
        }
        if(holder instanceof EarnedRatioViewHolder){
            // Position 1 maps to items[0], since the header occupies position 0.
            rule = items.get(position-1);
            EarnedRatioViewHolder ruleViewHolder = (EarnedRatioViewHolder) holder;
            ruleViewHolder.pointsText.setText(rule.getPoints());
            ruleViewHolder.dollarText.setText(rule.getEarn_description());
            // The bound rule is kept as the row view's tag.
            ruleViewHolder.itemView.setTag(rule);
        }else{
            // Labels are made visible here but never hidden again. Because the strings do not
            // change, every footer bind makes the same choice, so a recycled footer still shows
            // the right sections.
            if(this.rewardOffering != null && this.rewardOffering.length() > 0) {
                ((RewardTermsViewHolder) holder).rewardOfferingLabel.setVisibility(View.VISIBLE);
                ((RewardTermsViewHolder) holder).rewardOfferingText.setText(rewardOffering);
            }
            if(this.programDetails != null && this.programDetails.length() > 0) {
                ((RewardTermsViewHolder) holder).programDetailLabel.setVisibility(View.VISIBLE);
                ((RewardTermsViewHolder) holder).programDetailText.setText(programDetails);
            }
            if(this.programTerms != null && this.programTerms.length() > 0) {
                ((RewardTermsViewHolder) holder).programTermsLabel.setVisibility(View.VISIBLE);
                ((RewardTermsViewHolder) holder).programTermsText.setText(programTerms);
            }
        }
    }

    // header first, then the earn rules, then the terms footer
    @Override
    public int getItemViewType(int position) {

        if(position == 0){
            return 0;
        }else if(position > items.size()){
            return 2;
        }else{
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // One slot for the header and one for the footer.
        return items.size() + 2;
    }

    private class EarnedHeaderViewHolder extends RecyclerView.ViewHolder{
        EarnedHeaderViewHolder(View itemView){
            super(itemView);
            TextView pointsText = (TextView) itemView.findViewById(R.id.listview_dollar_ratio_points);
            TextView dollarText = (TextView) itemView.findViewById(R.id.listview_dollar_ratio_dollar);
        }
    }

    /**
     * Holds the points and description views of a single earn-rule row.
     */
    public class EarnedRatioViewHolder extends RecyclerView.ViewHolder{

        TextView pointsText, dollarText;
        public EarnedRatioViewHolder(View itemView){
            super(itemView);

            pointsText = (TextView) itemView.findViewById(R.id.recyclerview_dollar_ratio_earned_points_points);
            dollarText = (TextView) itemView.findViewById(R.id.recyclerview_dollar_ratio_earned_points_dollar);
        }
    }

    /**
     * Holds the label and text views of the footer's three sections; each label becomes visible
     * only when its text is non-empty.
     */
    private class RewardTermsViewHolder extends RecyclerView.ViewHolder {
        TextView rewardOfferingLabel, rewardOfferingText;
        TextView programDetailLabel, programDetailText;
        TextView programTermsLabel, programTermsText;

        RewardTermsViewHolder(View itemView){
            super(itemView);

            this.rewardOfferingLabel = (TextView)itemView.findViewById(R.id.common_reward_card_program_reward_offering_label);
            this.rewardOfferingText = (TextView)itemView.findViewById(R.id.common_program_terms_and_details_reward_offering_text);;
            this.programDetailLabel = (TextView)itemView.findViewById(R.id.common_reward_card_program_program_detail_label);
            this.programDetailText = (TextView)itemView.findViewById(R.id.common_program_terms_and_details_program_details_text);;
            this.programTermsLabel = (TextView)itemView.findViewById(R.id.common_reward_card_program_program_terms_label);
            this.programTermsText = (TextView)itemView.findViewById(R.id.common_program_terms_and_details_program_terms_text);;

        }
    }
}

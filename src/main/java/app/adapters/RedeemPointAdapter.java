/*
 * Lists redeem rules below a single header row. Position 0 is the header (view type 0), and every
 * later position p shows rules.get(p - 1), so an empty list still shows the header. Rule rows use
 * one layout for app ids 1 to 3. With the four-argument constructor, a tap on a rule row passes
 * the rule stored in the row's tag to HallmarkSelectListener. The two-argument constructor leaves
 * the merchant and the listener null, so its rows get no click listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.VendorBrand;
import app.rewards.model.RedeemRule;
import app.util.AppContext;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RedeemRule> rules = new ArrayList<>();
    LayoutInflater inflater;
    private int applicationId;
    private VendorBrand merchant;
    private HallmarkSelectListener hallmarkSelectListener;

    /**
     * Leaves merchant and hallmarkSelectListener null, for lists that only display rules.
     */
    public RedeemPointAdapter(Context context, List<RedeemRule> rules) {
        this.rules = rules;
        inflater = LayoutInflater.from(context);
        applicationId = new AppContext(context).getApplicationId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        // The view type comes from getItemViewType: 0 for the header at position 0 and 1 for every
        // rule after it.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.recyclerview_redeemed_point_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case 1:
                switch (applicationId){
                    case 1:
                    case 2:
                    case 3:
                        view = inflater.inflate(R.layout.recyclerview_redeem_point_rule, parent, false);
                        holder = new RedeemRuleViewHolder(view);
                        break;
                    case 4:
                        break;
                    case 5:
                        break;
                    case 6:
                        break;
                }
                break;
        }

        return holder;
    }
    /**
     * Supplies the merchant and the listener; with a listener, onBindViewHolder makes each rule
     * row clickable.
     */
    public RedeemPointAdapter(Context context, List<RedeemRule> rules, VendorBrand merchant, HallmarkSelectListener hallmarkSelectListener) {
        this.rules = rules;
        this.merchant = merchant;
        this.hallmarkSelectListener = hallmarkSelectListener;
        inflater = LayoutInflater.from(context);
        applicationId = new AppContext(context).getApplicationId();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The offset of one skips the header: position 3 binds rules.get(2).
        if (holder instanceof RedeemRuleViewHolder) {
            RedeemRule rule = rules.get(position - 1);
            RedeemRuleViewHolder viewHolder = (RedeemRuleViewHolder) holder;

            viewHolder.pointsText.setText(rule.getPoints());
            viewHolder.descriptionText.setText(rule.getRedeem_description());
            if (hallmarkSelectListener != null) {
                // The click reads the rule from the row's tag, which is set below to the rule just
                // bound. A recycled row therefore reports its current rule, not the one it held
                // when the listener was first attached.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hallmarkSelectListener.onHallmarkSelected((RedeemRule) v.getTag());
                    }
                });
            }

            viewHolder.itemView.setTag(rule);
        }
        else if(holder instanceof HallmarkViewHolder){
            RedeemRule rule = rules.get(position - 1);
            HallmarkViewHolder viewHolder = (HallmarkViewHolder) holder;


            viewHolder.amountText.setText(merchant.getCurrency_symbol() + rule.getAmount() + " for ");
            viewHolder.pointsText.setText(rule.getPoints() + " points");

            viewHolder.itemView.setTag(rule);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a rule row.
        if (position == 0) {
            return 0;
        } else
            return 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: three rules give four items, and no rules give one.
        return rules.size() + 1;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

    private class RedeemRuleViewHolder extends RecyclerView.ViewHolder {

        TextView pointsText, descriptionText;

        public RedeemRuleViewHolder(View itemView) {
            super(itemView);

            pointsText = (TextView) itemView.findViewById(R.id.recyclerview_redeem_point_rule_points);
            descriptionText = (TextView) itemView.findViewById(R.id.recyclerview_redeem_point_rule_redeem_description);

        }
    }

    private class HallmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        HallmarkSelectListener listener;
        RedeemPointAdapter adapter;

        TextView amountText, pointsText;

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onHallmarkSelected(adapter.rules.get(getAdapterPosition() - 1));
        }

        protected HallmarkViewHolder() {
            super(null);
        }
    }
    /**
     * Receives the RedeemRule behind a tapped row.
     */
    public interface HallmarkSelectListener {
        void onHallmarkSelected(RedeemRule rule);
    }
}

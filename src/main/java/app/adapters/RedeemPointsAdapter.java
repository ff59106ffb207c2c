/*
 * Shows redeem rules below a header row and reports the tapped rule to an
 * OnHallmarkSelectedListener. Position 0 is the header, and every later position p stands for
 * redeemItems[p - 1], both when binding and when handling a click. Binding also covers
 * RedeemAmountViewHolder rows, which pair the brand's currency symbol with an amount and a points
 * count.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.RedeemRule;
import app.rewards.model.VendorBrand;
import app.util.AppContext;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RedeemRule> redeemItems = new ArrayList<>();
    /**
     * Brand whose currency symbol is placed in front of the amounts on amount rows.
     */
    private VendorBrand currencyInfo;
    LayoutInflater inflater;
    /**
     * Passed to every rule holder, which calls it with the rule that was tapped.
     */
    OnHallmarkSelectedListener listener;

    public RedeemPointsAdapter(Context context, List<RedeemRule> redeemItems, VendorBrand info, OnHallmarkSelectedListener listener) {
        this.redeemItems = redeemItems;
        this.currencyInfo = info;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        AppContext appContext = new AppContext(context);

        appContext.getApplicationId();
    }

    /**
     * Receives the RedeemRule behind a tapped row.
     */
    public interface OnHallmarkSelectedListener{
        void onHallmarkSelected(RedeemRule info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // View type 0 occurs only at position 0, so exactly one header holder is built.
        if(i == 0){
            view = this.inflater.inflate(R.layout.recyclerview_redeemed_point_header, viewGroup, false);
            viewHolder = new RedeemHeaderViewHolder(view);

        }else{

            view = this.inflater.inflate(R.layout.recyclerview_dialog_redeem_point_rule, viewGroup, false);
            viewHolder = new RedeemRuleViewHolder(view, this.listener);
        }

        return viewHolder;
    }

    /**
     * The header row binds nothing, so its holder keeps no view references.
     */
    private class RedeemHeaderViewHolder extends RecyclerView.ViewHolder {
        RedeemHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RedeemRule info;
        if(holder instanceof RedeemRuleViewHolder){
            // Position 1 maps to redeemItems[0] because the header takes position 0.
            info = this.redeemItems.get(i - 1);
            RedeemRuleViewHolder ruleViewHolder = (RedeemRuleViewHolder) holder;
            ruleViewHolder.pointsText.setText(info.getPoints());
            ruleViewHolder.descriptionText.setText(info.getRedeem_description());
            // The bound rule is kept as the row view's tag.
            ruleViewHolder.itemView.setTag(info);
        }else if(holder instanceof RedeemAmountViewHolder){
            info = this.redeemItems.get(i - 1);
            RedeemAmountViewHolder redeemViewHolder = (RedeemAmountViewHolder) holder;
            // With symbol "$", amount 5 and points 100, the row reads "$5 for " and "100 points".
            redeemViewHolder.amountText.setText(this.currencyInfo.getCurrency_symbol() + info.getAmount() + " for ");
            redeemViewHolder.pointsText.setText(info.getPoints() + " points");
            redeemViewHolder.itemView.setTag(info);
        }
    }

    // position 0 is the header, the rules follow it
    @Override
    public int getItemViewType(int position) {
        // 0 is the header view type and 1 is the rule-row view type.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public int getItemCount() {
        // The extra slot is the header.
        return this.redeemItems.size() + 1;
    }

    private class RedeemAmountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView amountText;
        TextView pointsText;
        OnHallmarkSelectedListener listener;
        RedeemPointsAdapter owner;

        protected RedeemAmountViewHolder() {
            super(null);
        }

        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The rule is read through owner using the same minus-one offset as in binding.
            this.listener.onHallmarkSelected((RedeemRule) this.owner.redeemItems.get(getAdapterPosition() - 1));
        }
    }

    private class RedeemRuleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView descriptionText;
        OnHallmarkSelectedListener listener;
        TextView pointsText;

        public RedeemRuleViewHolder(View itemView, OnHallmarkSelectedListener listener) {
            super(itemView);
            this.listener = listener;
            this.pointsText = itemView.findViewById(R.id.recyclerview_redeem_point_rule_points);
            this.descriptionText = itemView.findViewById(R.id.recyclerview_redeem_point_rule_redeem_description);
            // The whole row is the click target, so a tap anywhere on it selects the rule.
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The list is read at tap time through the enclosing adapter; the NO_POSITION check
            // above keeps this from evaluating get(-2).
            this.listener.onHallmarkSelected((RedeemRule) RedeemPointsAdapter.this.redeemItems.get(getAdapterPosition() - 1));
        }
    }
}

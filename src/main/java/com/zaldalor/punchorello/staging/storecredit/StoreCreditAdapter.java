/*
 * Shows a list of StoreCredit entries in a RecyclerView, followed by one footer row that signals
 * another page is loading. The item count is the list size plus one, and the position equal to the
 * list size is the footer (view type 0), every other position a credit row (type 1). footerVisible
 * remembers the requested footer state, so a footer view created later starts in the right state,
 * and showViewHolderFooter and hideViewHolderFooter update both the flag and any existing footer
 * view. The list is shared with the caller: the constructor keeps the given list and getData
 * returns that same list, which the list fragment appends to directly.
 */
package com.zaldalor.punchorello.staging.storecredit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.storecredit.model.StoreCredit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreCreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor, so outside changes appear once the adapter
     * is notified.
     */
    private List<StoreCredit> items = new ArrayList<>();
    Context context;
    /**
     * Last footer view inflated; null until the footer row is first created, in which case show
     * and hide only set the flag.
     */
    View footerView;
    boolean footerVisible;

    public StoreCreditAdapter(Context context,List<StoreCredit> items) {
        this.items = items;
        this.context = context;
    }

    public List<StoreCredit> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer: 3 credits give 4 rows, positions 0 to 2 credits and 3 the
        // footer; an empty list gives a lone footer.
        return items.size()+1;
    }

    //Footer view method
    @Override
    public int getItemViewType(int position) {
        // Footer only at the last position, e.g. position 3 of a 3-item list.
        return (position == items.size()) ? 0 : 1;
    }
    public void hideViewHolderFooter() {
        footerVisible = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            Log.e("footer", "is gone");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Footer holders carry no data, so only credit rows are bound.
            if (holder instanceof StoreCreditViewHolder) {
                final StoreCredit item = items.get(position);
                // Shown when the balance is null or empty.
                String balance ="N/A";

                if (!TextUtils.isEmpty(item.getBalance()))
                {
                    // Example: balance "12.5" with symbol "$" shows "$12.50"; a balance that does
                    // not parse throws, the catch below runs, and the remaining setText calls for
                    // this row are skipped.
                    Double balanceAmount = Double.parseDouble(item.getBalance());
                    // At least one integer digit and exactly two decimals, so 0.5 becomes "0.50".
                    DecimalFormat df = new DecimalFormat("#0.00");
                    balance = item.getCurrencySymbol() + df.format(balanceAmount);
                }
                ((StoreCreditViewHolder) holder).nameView.setText(item.getStoreName());
                ((StoreCreditViewHolder) holder).descriptionView.setText(item.getAddressBlock());
                ((StoreCreditViewHolder) holder).amountView.setText(balance);
                // The date line is set only when the item has a valid date.
                if (item.getValidDate() != null) {
                    ((StoreCreditViewHolder) holder).dateView.setText("Balance as of " + new DateUtils().convertToDateWithTimeLocalised(item.getValidDate()));
                }
                ((StoreCreditViewHolder) holder).itemView.setTag(item);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 is a credit row; anything else is built as the footer.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_itemstorecredit,parent, false);
            holder = new StoreCreditViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.common_footer, parent, false);
            footerView = view;
            // Applies the stored flag so a footer created after a show or hide call matches it.
            if (footerVisible)
                footerView.setVisibility(View.VISIBLE);
            else
                footerView.setVisibility(View.GONE);
            holder = new FooterViewHolder(footerView);
        }
        return holder;
    }
    public void showViewHolderFooter() {
        footerVisible = true;
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            Log.e("footer", "is visible");
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footerLayout;
        FooterViewHolder(View view) {
            super(view);
            footerLayout = (LinearLayout) view.findViewById(R.id.footer);
            // The inner footer layout starts hidden when the footer is off at creation time.
            if(!footerVisible)
                footerLayout.setVisibility(View.GONE);
        }
    }

    public class StoreCreditViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView descriptionView;
        public final TextView amountView;
        public final TextView dateView;

        public StoreCreditViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            descriptionView = (TextView) view.findViewById(R.id.description);
            amountView = (TextView) view.findViewById(R.id.amount);
            dateView = (TextView) view.findViewById(R.id.date);
        }
    }

}

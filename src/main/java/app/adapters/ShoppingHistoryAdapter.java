/*
 * Lists shopping history entries with their total, location and date, and reports a tapped entry
 * by its inventory transaction id. Rows are view type 1, and view type 0 builds a footer whose
 * visibility follows showFooter at the moment it is created. The history list is the caller's,
 * held by reference, and clearData empties it in place. Binding fills only history rows, reading
 * the currency symbol from GlobalState and formatting dates through DateUtils.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.History.ui.OnHistoryItemClickListener;
import com.zaldalor.punchorello.staging.History.ui.model.ShoppingHistoryItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShoppingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ShoppingHistoryItem> historyItems = new ArrayList<>();
    OnHistoryItemClickListener listener;
    View footerView;
    /**
     * Read only when a footer holder is created; changing it later does not affect footers already
     * built.
     */
    private boolean showFooter = true;


    public ShoppingHistoryAdapter(Context context, List<ShoppingHistoryItem> data, OnHistoryItemClickListener listener) {
        this.context = context;
        this.historyItems = data;
        this.listener = listener;
    }


    /**
     * Empties the caller's list itself and sends no change notification, so the caller has to
     * notify the adapter for the rows to go away.
     */
    public void clearData() {
        if (!historyItems.isEmpty()) {
            historyItems.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are history rows (1), and any position at or past its size is
        // the footer type (0).
        if (position < historyItems.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_shopping_history, parent, false);
            viewHolder = new HistoryItemViewHolder(view);
        } else {
            // The newest footer view is kept in footerView. Its visibility is set here, and
            // FooterViewHolder also hides the inner footer layout when showFooter is false.
            footerView = LayoutInflater.from(context).inflate(R.layout.common_footer, parent, false);
            if (showFooter) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            viewHolder = new FooterViewHolder(footerView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders receive no binding.
        if (viewHolder instanceof HistoryItemViewHolder) {
            GlobalState gs = GlobalState.G;
            DateUtils dateUtils = new DateUtils();
            final ShoppingHistoryItem _item = historyItems.get(position);
            String temp = "N/A";
            // A null or empty total shows "N/A". Otherwise the string is parsed and printed with
            // two decimals after the merchant's currency symbol, so "12.5" with "$" shows
            // "$12.50". A non-numeric total makes parseDouble throw.
            if (!TextUtils.isEmpty(_item.getTotal_amount())) {
                Double amount = Double.parseDouble(_item.getTotal_amount());
                DecimalFormat df2 = new DecimalFormat("#0.00");
                temp = (gs.getMerchantSetting().getCurrency_symbol() + df2.format(amount));

            }
            final String total = temp;
            ((HistoryItemViewHolder) viewHolder).totalAmountText.setText(total);
            ((HistoryItemViewHolder) viewHolder).locationText.setText(_item.getLocation_name());
            ((HistoryItemViewHolder) viewHolder).timeStampText.setText("Transaction Date: " + dateUtils.convertToDateWithoutTimeLocalised(_item.getTransaction_time()));
            ((HistoryItemViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHistoryItemClicked(_item.getInventory_transaction_id());
                }
            });

        }

    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footer;

        FooterViewHolder(View itemView) {
            super(itemView);

            footer = (LinearLayout) itemView.findViewById(R.id.footer);
            if (!showFooter) {
                footer.setVisibility(View.GONE);
            }

        }
    }

    private class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        TextView totalAmountText;
        TextView locationText;
        TextView timeStampText;


        public HistoryItemViewHolder(View itemView) {
            super(itemView);

            totalAmountText = (TextView) itemView.findViewById(R.id.recyclerview_shopping_history_history_total_amount);
            timeStampText = (TextView) itemView.findViewById(R.id.recyclerview_shopping_history_time_stamp);
            locationText = (TextView) itemView.findViewById(R.id.recycle_view_location_name);
        }
    }
}

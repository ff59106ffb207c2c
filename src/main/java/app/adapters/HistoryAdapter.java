/*
 * Displays history or message entries in a RecyclerView, followed by one extra footer row that
 * callers show or hide. Every item row uses the single type given to the constructor. Type 1
 * builds a HistoryViewHolder bound to the history message and time stamp, type 2 builds a
 * MessageViewHolder bound to the message and issue date, and both inflate the same layout. The
 * last position has type 0 and gets the footer. footerVisible keeps the chosen footer state so a
 * footer created later starts in it, and footerView keeps the most recent footer so the show and
 * hide calls can change it directly.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.History.reward.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HistoryItem> items = new ArrayList<HistoryItem>();
    LayoutInflater inflater;
    /**
     * Row type used for every item row; onCreateViewHolder recognises only historyViewType and
     * messageViewType.
     */
    int viewType;
    private int historyViewType = 1;
    private int messageViewType = 2;

    /**
     * Remembered so that a footer inflated after a show or hide call starts in the requested
     * state.
     */
    private boolean footerVisible = true;
    private View footerView;


    public HistoryAdapter(Context context, List<HistoryItem> items, int viewType){
        this.items = items;
        this.viewType = viewType;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the caller's list in place without notifying, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void clearData()
    {
        if (!items.isEmpty()) items.clear();
    }


    @Override
    public int getItemCount() {
        // One extra row for the footer: with 3 items there are 4 rows, and position 3 is the
        // footer.
        return (items.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the items map to type 0, which onCreateViewHolder turns into the footer.
        return (position < items.size()) ? viewType : 0;
    }

    public void hideViewHolderFooter() {
        footerVisible = false;
        // INVISIBLE keeps the footer's space, whereas a footer created while hidden is set to
        // GONE.
        if (footerView != null) footerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A fresh DateUtils is made on every bind; it formats the stored time stamps for the local
        // display.
        DateUtils dateUtils = new DateUtils();
        // The footer holder matches neither branch and so is not bound.
        if (holder instanceof HistoryViewHolder) {
            // Only item positions reach these holders, so position is always within the items list
            // here.
            HistoryItem item = items.get(position);
            ((HistoryViewHolder) holder).messageView.setText(item.getHistory_message());
            ((HistoryViewHolder) holder).timeView.setText(dateUtils.convertToDateWithTimeLocalised(item.getTime_stamp()));
        } else if (holder instanceof MessageViewHolder){
            // Message rows read getMessage and getIssue_date rather than the history fields.
            HistoryItem item = items.get(position);
            ((MessageViewHolder) holder).messageView.setText(item.getMessage());
            ((MessageViewHolder) holder).timeView.setText(dateUtils.convertToDateWithTimeLocalised(item.getIssue_date()));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder;
        View view;
        if (type == historyViewType){
            view = inflater.inflate(R.layout.recyclerview_history, viewGroup, false);
            holder = new HistoryViewHolder(view);
        }else if (type == messageViewType){
            view = inflater.inflate(R.layout.recyclerview_history, viewGroup, false);
            holder = new MessageViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.common_footer, viewGroup, false);
            // Only the most recently created footer is kept, and it is the one the show and hide
            // calls change.
            footerView = view;
            if (footerVisible) footerView.setVisibility(View.VISIBLE);
            else{
                footerView.setVisibility(View.GONE);
            }
            holder = new FooterViewHolder(footerView);
        }

        return holder;
    }

    public void showViewHolderFooter() {
        footerVisible = true;
        // Like hideViewHolderFooter, this checks for null, since no footer may have been created
        // yet.
        if (footerView != null) footerView.setVisibility(View.VISIBLE);
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView messageView;
        TextView timeView;

        public HistoryViewHolder(View v) {
            super(v);
            messageView = (TextView) v.findViewById(R.id.recyclerview_history_history_message);
            timeView = (TextView) v.findViewById(R.id.recyclerview_history_time_stamp);
        }
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView messageView;
        TextView timeView;

        MessageViewHolder(View v) {
            super(v);
            messageView = (TextView) v.findViewById(R.id.recyclerview_history_history_message);
            timeView = (TextView) v.findViewById(R.id.recyclerview_history_time_stamp);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footerLayout;
        FooterViewHolder(View view) {
            super(view);
            footerLayout = (LinearLayout) view.findViewById(R.id.footer);
            // The inner footer layout is also hidden, so a footer created while hidden shows
            // nothing even if its root is made visible again later.
            if (!footerVisible) {
                footerLayout.setVisibility(View.GONE);
            }
        }
    }
}

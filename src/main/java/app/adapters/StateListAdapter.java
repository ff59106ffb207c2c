/*
 * Shows a list of states by name, narrows it as the user types a prefix, and reports the tapped
 * StateInfo to a selection listener. Two lists are kept: items, which is what the RecyclerView
 * shows, and originalItems, a snapshot that every filter run searches. The filter swaps items for
 * a new list of matches and redraws. Taps travel from the holder to a click listener built in
 * onCreateViewHolder, which looks the state up in whichever list is current.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.StateSelectionListener;
import app.rewards.model.StateInfo;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.StateViewHolder> implements Filterable {
    LayoutInflater inflater;
    StateSelectionListener selectionListener;
    private List<StateInfo> items;
    private List<StateInfo> originalItems;
    private StateFilter filter;

    public StateListAdapter(Context context, List<StateInfo> states, StateSelectionListener listener) {
        this.items = states;
        // A snapshot taken now. Filtering always searches this copy, so later changes to the
        // caller's list do not reach the filter, while items starts out as the caller's list
        // itself.
        this.originalItems = new ArrayList<>(states);
        this.selectionListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new StateFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Points items back at the snapshot without notifying, so the caller must call a notify method
     * for the rows to redraw. Afterwards, items and originalItems are the same list.
     */
    public void resetData() {
        items = originalItems;
    }

    @Override
    public void onBindViewHolder(StateViewHolder holder, int position) {
        StateInfo state = items.get(position);
        holder.nameText.setText(state.getState_name());

        holder.itemView.setTag(state);
    }

    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_states, parent, false);
        StateViewHolder viewHolder = new StateViewHolder(view, new OnStateClickListener() {
            @Override
            public void onStateItemClicked(View v, int position) {

                // A tap on a holder with no current position (-1) is dropped here rather than in
                // the holder.
                if (position == RecyclerView.NO_POSITION) return;
                selectionListener.getSelectedState(items.get(position));
            }
        });


        return viewHolder;
    }

    public class StateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        OnStateClickListener listener;

        public StateViewHolder(View itemView, OnStateClickListener listener) {
            super(itemView);

            this.listener = listener;
            nameText = (TextView) itemView.findViewById(R.id.recyclerview_state_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onStateItemClicked(itemView, getAdapterPosition());
        }
    }

    public class StateFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (prefix != null && prefix.length() != 0) {
                List<StateInfo> foodList = new ArrayList<>();
                for (StateInfo state : originalItems) {
                    // Case-insensitive prefix match on the state name: "ne" keeps "Nevada" and
                    // "New York" but not "Maine".
                    if (state.getState_name().toUpperCase().startsWith(prefix.toString().toUpperCase())) {
                        foodList.add(state);
                    }
                }
                results.values = foodList;
                results.count = foodList.size();
            } else {
                // A null or empty query brings back the full snapshot.
                results.values = originalItems;
                results.count = originalItems.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Every result replaces items, so a query with no matches shows an empty list.
            if (results.count == 0) {
                items = (List<StateInfo>) results.values;
                notifyDataSetChanged();
            } else {
                items = (List<StateInfo>) results.values;
                notifyDataSetChanged();
            }

        }

    }


    public interface OnStateClickListener {
        void onStateItemClicked(View v, int position);
    }
}

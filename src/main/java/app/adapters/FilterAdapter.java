/*
 * Shows a list of filter items as tappable rows and reports the tapped item to a FilterListener.
 * onCreateViewHolder gives each holder an inner FilterItemListener that looks the position up in
 * the adapter's filters list. A tap on a row therefore travels from the holder's onClick, through
 * that inner listener, to filterListener.onFilterSelected with the FilterItem at the row's current
 * adapter position. The constructor keeps a reference to the caller's list rather than a copy.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FilterListener;
import app.rewards.model.FilterItem;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list show up here once the adapter is notified.
     */
    List<FilterItem> filters = new ArrayList<>();
    LayoutInflater inflater;
    FilterListener filterListener;




    public FilterAdapter(Context context, List<FilterItem> filters, FilterListener filterListener) {
        this.filters = filters;
        this.filterListener = filterListener;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.recyclerview_reward_filter, parent, false);
        // The position is looked up in filters when the click happens, not when the holder is
        // made, so a recycled holder reports whatever item sits at that position now.
        return new FilterViewHolder(view, new FilterItemListener() {
            @Override
            public void onFilterItemClicked(int position) {
               Log.e("filtercode", "" + position);
                filterListener.onFilterSelected(filters.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterItem filter = filters.get(position);
        holder.nameText.setText(filter.getFilterName());
        // The tag keeps the bound item on the row view; click handling here goes by adapter
        // position, not by this tag.
        holder.itemView.setTag(filter);



    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FilterItemListener listener;
        TextView nameText;

        public FilterViewHolder(View itemView, FilterItemListener listener) {
            super(itemView);
            this.listener = listener;

            nameText = (TextView) itemView.findViewById(R.id.recyclerview_reward_filter_name);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is -1 and appears while the item is being removed or before layout;
            // returning here keeps filters.get(-1) from throwing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Log.e("filtercode", "" + getAdapterPosition());
            listener.onFilterItemClicked(getAdapterPosition());
        }
    }

    public interface FilterItemListener {
        void onFilterItemClicked(int position);
    }
}

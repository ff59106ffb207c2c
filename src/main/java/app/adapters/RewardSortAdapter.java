/*
 * Lists sort options by name and sends the tapped SortOption to the SortTypeListener given at
 * construction. Each holder keeps a small click interface that the adapter fills in when creating
 * the row, and that callback looks up the option by position when the tap happens.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SortTypeListener;
import app.rewards.model.SortOption;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class RewardSortAdapter extends RecyclerView.Adapter<RewardSortAdapter.SortViewHolder> {
    List<SortOption> sortItems = new ArrayList<>();
    SortTypeListener listener;
    LayoutInflater inflater;

    public RewardSortAdapter(Context context, List<SortOption> sortItems, SortTypeListener listener) {
        this.sortItems = sortItems;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return sortItems.size();
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {
        SortOption sortItem = sortItems.get(position);
        holder.sortNameView.setText(sortItem.getSortName());

        // Tags the row view with its option so code holding only the view can reach the option.
        holder.itemView.setTag(sortItem);
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_reward_sort, parent, false);
        // The option is looked up when the row is tapped, not when it is created, so a recycled
        // holder reports whatever option is currently at its position.
        return new SortViewHolder(view, new SortClickListener() {

            @Override
            public void onRewardSortItemClicked(int position) {
                listener.selectedSortType(sortItems.get(position));
            }
        });
    }

    public interface SortClickListener {
        void onRewardSortItemClicked(int position);
    }

    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        SortClickListener listener;
        TextView sortNameView;

        public SortViewHolder(View itemView, SortClickListener listener) {
            super(itemView);
            this.listener = listener;
            sortNameView = (TextView) itemView.findViewById(R.id.recyclerview_reward_sort_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores taps on rows that have no adapter position, so an invalid index never
            // reaches the list.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onRewardSortItemClicked(getAdapterPosition());
        }
    }
}

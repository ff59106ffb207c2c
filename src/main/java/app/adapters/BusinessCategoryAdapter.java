/*
 * Lists TagInfo business categories by name and reports the one the user taps. Each holder turns a
 * row tap into an adapter position and hands it to a nested listener built in onCreateViewHolder.
 * That listener looks up the TagInfo in the list and passes it to the outer listener given to the
 * constructor, so the caller receives the item itself rather than a position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.TagInfo;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class BusinessCategoryAdapter extends RecyclerView.Adapter<BusinessCategoryAdapter.BusinessCategoryViewHolder> {
    LayoutInflater inflater;
    /**
     * Written with its full name because, inside this class, the simple name
     * BusinessCategoryListener means the nested interface declared below, which has a different
     * method.
     */
    app.callbacks.BusinessCategoryListener listener;
    private List<TagInfo> categories =new ArrayList<>();

    public BusinessCategoryAdapter(Context context, List<TagInfo> categories,app.callbacks.BusinessCategoryListener listener) {
        // Keeps the caller's list itself, not a copy, so any change the caller makes to it is what
        // the next bind and getItemCount see.
        this.categories = categories;
        this.listener=listener;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(BusinessCategoryViewHolder holder, int position) {
        TagInfo info=categories.get(position);
        holder.tagNameText.setText(info.getTag_name());
    }

    @Override
    public BusinessCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_business_category, parent, false);
        BusinessCategoryViewHolder viewHolder = new BusinessCategoryViewHolder(view, new BusinessCategoryListener() {
            @Override
            public void onBusinessCategoryItemClicked(int position) {
                // The position comes from getAdapterPosition. A tap during a pending layout (-1)
                // is ignored by the holder.
                listener.onBusinessCategorySelected(categories.get(position));
            }
        });

        return viewHolder;
    }

    class BusinessCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tagNameText;
        BusinessCategoryListener listener;

        public BusinessCategoryViewHolder(View itemView,BusinessCategoryListener listener) {
            super(itemView);

            this.listener=listener;
            tagNameText=(TextView)itemView.findViewById(R.id.recyclerview_business_category_tag_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onBusinessCategoryItemClicked(getAdapterPosition());
        }
    }

    /**
     * Package-private link between a holder's tap and the adapter's lookup; within this class it
     * hides the same-named type from app.callbacks.
     */
    interface BusinessCategoryListener{
        void onBusinessCategoryItemClicked(int position);
    }
}

/*
 * Shows a list of Interest items, each as a name and a check box, and keeps each item's enable
 * flag in step with what the user taps. The adapter holds the caller's list by reference and
 * changes its items in place, so the caller sees the new flags without copying them back. Each
 * holder forwards taps to a listener that the adapter builds in onCreateViewHolder. That listener
 * writes into the list, and a row tap also asks for a rebind so the check box redraws.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.Interest;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class BrandInterestAdapter extends RecyclerView.Adapter<BrandInterestAdapter.BrandInterestViewHolder>{
    LayoutInflater inflater;
    private List<Interest> brands=new ArrayList<>();

    public BrandInterestAdapter(Context context, List<Interest> brands) {
        // The default empty list is replaced by the caller's own list, not a copy; getItemCount,
        // binding and both tap handlers all read and write this one list.
        this.brands = brands;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public void onBindViewHolder(BrandInterestViewHolder holder, int position) {
        Interest interest=brands.get(position);
        holder.nameText.setText(interest.getName());
        holder.enableCheckBox.setChecked(interest.isEnable());

        // Stores the bound Interest as the row's tag, so anything holding only the row view can
        // reach its item through getTag.
        holder.itemView.setTag(interest);
    }

    @Override
    public BrandInterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_brand_interest, parent, false);
        BrandInterestViewHolder viewHolder = new BrandInterestViewHolder(view, new BrandInterestListener() {
            @Override
            public void onInterestCheckBoxClicked(boolean enable,int position) {
                // A check box change stores its new state directly; no rebind is needed because
                // the box already shows that state.
                brands.get(position).setEnable(enable);
            }

            @Override
            public void onInterestItemClicked(boolean enable,int position) {
                // Flips the flag that was read at tap time: a row that was enabled (true) becomes
                // false, and notifyItemChanged rebinds it so setChecked redraws the box as
                // unchecked. That setChecked can fire onCheckedChanged, which stores the same
                // value again.
                if(enable){
                    brands.get(position).setEnable(false);
                }else {
                    brands.get(position).setEnable(true);
                }
                notifyItemChanged(position);
            }
        });


        return viewHolder;
    }

    public class BrandInterestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        TextView nameText;
        CheckBox enableCheckBox;
        BrandInterestListener listener;

        public BrandInterestViewHolder(View itemView, BrandInterestListener listener) {
            super(itemView);
            this.listener=listener;
            itemView.setOnClickListener(this);

            nameText=(TextView)itemView.findViewById(R.id.recyclerview_brand_interest_name);
            enableCheckBox =(CheckBox)itemView.findViewById(R.id.recyclerview_brand_interest_enable_check_box);

            enableCheckBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder with no adapter position, for example while a layout is pending, drops the
            // tap rather than indexing the list with -1.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onInterestItemClicked(brands.get(getAdapterPosition()).isEnable(),getAdapterPosition());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onInterestCheckBoxClicked(isChecked,getAdapterPosition());
        }
    }

    public interface BrandInterestListener{
        void onInterestCheckBoxClicked(boolean enable,int position);
        void onInterestItemClicked(boolean enable,int position);
    }
}

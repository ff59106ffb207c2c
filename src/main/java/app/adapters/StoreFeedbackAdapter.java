/*
 * Lists StoreDetail names as a picker inside an AlertDialog. A tap writes the chosen store's name
 * into an EditText, dismisses the dialog and reports the position to a StoreSelectionListener. The
 * caller supplies the dialog, the field and the list; the adapter keeps references to all three.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.StoreDetail;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class StoreFeedbackAdapter extends RecyclerView.Adapter<StoreFeedbackAdapter.StoreViewHolder>{
    StoreSelectionListener selectionListener;
    LayoutInflater inflater;
    private List<StoreDetail> stores = new ArrayList<>();
    private androidx.appcompat.app.AlertDialog dialog;
    private EditText storeNameField;
    public StoreFeedbackAdapter(Context context, List<StoreDetail> stores, StoreSelectionListener selectionListener, androidx.appcompat.app.AlertDialog dialog, EditText storeNameField){
        this.stores=stores;
        this.inflater = LayoutInflater.from(context);
        this.dialog=dialog;
        this.storeNameField=storeNameField;
        this.selectionListener=selectionListener;
    }

    /**
     * Receives an index rather than the StoreDetail, so the implementer resolves it against the
     * same list passed to the constructor.
     */
    public interface StoreSelectionListener{
        void setSelectedStore(int position);
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        StoreDetail store = stores.get(position);
        holder.storeName.setText(store.getStore_name());
        holder.itemView.setTag(store);
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_feedback_store, parent, false);
        StoreViewHolder holder = new StoreViewHolder(view, new StoreClickListener() {
            @Override
            public void storeItemClicked(View view, int position) {
                // Fills the field, dismisses the dialog, then notifies. The listener therefore
                // runs with the field already updated and the dialog already dismissed.
                StoreDetail store = stores.get(position);
                storeNameField.setText(store.getStore_name());
                dialog.dismiss();
                selectionListener.setSelectedStore(position);
            }
        });
        return holder;
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView storeName;
        public StoreViewHolder(View itemView, final StoreClickListener listener) {
            super(itemView);
            storeName = (TextView) itemView.findViewById(R.id.recyclerview_feedback_store_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps while the row has no adapter position are dropped before any list
                    // lookup.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.storeItemClicked(view, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Connects the holder's click to the adapter, which maps the position to a StoreDetail.
     */
    interface StoreClickListener {
        void storeItemClicked(View v, int position);
    }

}

/*
 * Lists stores for gift cards in a RecyclerView, one row per StoreAddress showing its store name.
 * Each row reports a tap as its current adapter position to OnGiftCardStoreSelectedListener. The
 * caller's list is held by reference, so any change to it must be followed by a notify call on
 * this adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.StoreAddress;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class GiftCardStoreAdapter extends RecyclerView.Adapter<GiftCardStoreAdapter.StoreViewHolder> {
	List<StoreAddress> stores = new ArrayList<StoreAddress>();
	LayoutInflater inflater;
	OnGiftCardStoreSelectedListener listener;

	public GiftCardStoreAdapter(Context context, List<StoreAddress> stores,
			OnGiftCardStoreSelectedListener listener) {
		this.stores = stores;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return stores.size();
	}

	@Override
	public void onBindViewHolder(StoreViewHolder holder, int position) {
		// Only the store name is bound; the other fields of StoreAddress are not shown.
		StoreAddress address = stores.get(position);
		holder.storeName.setText(address.getStore_name());
	}

	@Override
	public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.recyclerview_gift_card_store,
				parent, false);
		return new StoreViewHolder(view);
	}

	public class StoreViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener{
		TextView storeName;

		public StoreViewHolder(View view) {
			super(view);
			// The whole row is clickable, not just the name text.
			view.setOnClickListener(this);
			storeName = (TextView) view
					.findViewById(R.id.recyclerview_gift_card_store_name);
		}
		@Override
		public void onClick(View view) {
			// The position can be RecyclerView.NO_POSITION (-1) while the row is being removed;
			// such a tap is ignored.
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			listener.onGiftCardStoreSelected(getAdapterPosition());
		}

	}
	/**
	 * position is an index into the stores list, usable to read the chosen StoreAddress.
	 */
	public interface OnGiftCardStoreSelectedListener{
		public void onGiftCardStoreSelected(int position);
	}
}

/*
 * Shows gift cards in a RecyclerView in one of two layouts, chosen once by the constructor's
 * viewType: compact rows hold the card number with the balance, and full rows add the vendor name
 * and a logo image. getItemViewType maps the constructor's viewType to a row type,
 * onCreateViewHolder turns that type into a holder class, and onBindViewHolder fills the fields of
 * whichever class it is given. Compact rows report taps to OnCardSelectedListener with the section
 * index and row position; full rows have no click handler.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.GiftCard;
import app.util.DecimalFormatter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class GiftCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	List<GiftCard> cards = new ArrayList<GiftCard>();
	LayoutInflater inflater;
	/**
	 * Handed back unchanged to the listener, so a screen with several card lists can tell which
	 * one was tapped.
	 */
	int sectionIndex;
	/**
	 * 0 selects the compact layout; any other value selects the full layout.
	 */
	int viewType;
	OnCardSelectedListener listener;
	DecimalFormatter currencyFormatter;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	/**
	 * Construct an instance For compact layout use 0 for viewType, for full
	 * layout use 1 for viewType,
	 */
	public GiftCardAdapter(Context context, int sectionIndex, int viewType,
			List<GiftCard> cards, OnCardSelectedListener listener) {
		this.cards = cards;
		this.sectionIndex = sectionIndex;
		this.viewType = viewType;
		this.listener = listener;
		this.currencyFormatter = new DecimalFormatter();
		// Initialises the shared ImageLoader singleton with a default configuration each time an
		// adapter is constructed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		DisplayImageOptions.Builder defaultOptions = new DisplayImageOptions.Builder();

		defaultOptions.cacheInMemory(true);

		defaultOptions.cacheOnDisk(true);
		// Show default icon when loading the image

		defaultOptions.showImageOnLoading(R.drawable.ic_launcher);
		// Logos are cached in memory and on disk, and the launcher icon shows while an image
		// loads.
		this.displayOptions = defaultOptions.build();

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return cards.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row gets the same type: viewType 0 gives 0, and viewType 1 (or any other value)
		// gives -1, which onCreateViewHolder treats as full.
		int rtnPosition = -1;
		if (viewType == 0) {
			rtnPosition = 0;
		}

		return rtnPosition;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GiftCard card = cards.get(position);
		// The holder's class follows from the row type, so this test picks the same layout
		// onCreateViewHolder chose.
		if (holder instanceof CompactCardViewHolder) {
			((CompactCardViewHolder) holder).giftCardNo.setText(card
					.getGift_card_no()
					+ "  "
					+ card.getCurrency_symbol()
					+ currencyFormatter.twoDigitBehindDecimal(card.getBalance()));

		} else {
			// The card's logo path is appended to a fixed uploads base URL; the loader fetches it
			// asynchronously into the row's ImageView.
			String vendorLogo = "https://loyalty.example/Merchant/uploads"
					+ card.getVendor_logo();
			imageLoader.displayImage(vendorLogo,
					((FullCardViewHolder) holder).vendorLogo, displayOptions);
			((FullCardViewHolder) holder).vendorName.setText(card
					.getVendor_name());
			((FullCardViewHolder) holder).giftCardNo.setText(card
					.getGift_card_no());
			((FullCardViewHolder) holder).balance.setText(card
					.getCurrency_symbol()
					+ currencyFormatter.twoDigitBehindDecimal(card.getBalance()));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		View view;
		// Only type 0 gets the compact layout; every other type, including -1, falls through to
		// the full layout.
		if (viewType == 0) {
			view = inflater.inflate(R.layout.recyclerview_gift_card, parent,
					false);
			holder = new CompactCardViewHolder(view);

		} else {
			view = inflater.inflate(R.layout.recyclerview_gift_card_full,
					parent, false);
			holder = new FullCardViewHolder(view);
		}

		return holder;
	}

	public class CompactCardViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener {
		TextView giftCardNo;

		public CompactCardViewHolder(View itemView) {
			super(itemView);
			giftCardNo = (TextView) itemView
					.findViewById(R.id.recyclerview_gift_card_gift_card_no);
			// The whole row is the click target.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the row is being
			// removed, so such a tap is ignored.
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			// The position is read again at tap time rather than stored at bind time, so it stays
			// correct after rows move.
			listener.onCardSelected(sectionIndex, getAdapterPosition());
		}
	}

	public class FullCardViewHolder extends RecyclerView.ViewHolder {
		ImageView vendorLogo;
		TextView vendorName;
		TextView giftCardNo;
		TextView balance;

		public FullCardViewHolder(View itemView) {
			super(itemView);
			vendorLogo = (ImageView) itemView
					.findViewById(R.id.recyclerview_gift_card_full_vendor_logo);
			vendorName = (TextView) itemView
					.findViewById(R.id.recyclerview_gift_card_full_vendor_name);
			giftCardNo = (TextView) itemView
					.findViewById(R.id.recyclerview_gift_card_full_gift_card_no);
			balance = (TextView) itemView
					.findViewById(R.id.recyclerview_gift_card_full_balance);
		}

	}

	/**
	 * Implemented by the screen hosting the list; cardIndex is the row's position in the cards
	 * list.
	 */
	public interface OnCardSelectedListener {
		public void onCardSelected(int sectionIndex, int cardIndex);
	}
}

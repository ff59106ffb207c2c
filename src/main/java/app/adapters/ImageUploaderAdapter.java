/*
 * Shows image-upload choices, each as an icon and a name, in a RecyclerView and reports which one
 * was tapped. Each holder gets its own ImageUploadItemListener, which passes the tapped adapter
 * position on to the ImageUploaderListener given to the constructor through
 * getSelectedImageUploader. A tap whose row has no valid position is dropped before it reaches
 * that listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ImageUploaderListener;
import app.rewards.model.ImageUploadItem;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class ImageUploaderAdapter extends
		RecyclerView.Adapter<ImageUploaderAdapter.ImageUploaderViewHolder> {
	List<ImageUploadItem> uploaders = new ArrayList<ImageUploadItem>();
	LayoutInflater inflater;
	ImageUploaderListener selector;

	public ImageUploaderAdapter(Context context,
			List<ImageUploadItem> uploaders, ImageUploaderListener selector) {
		this.uploaders = uploaders;
		this.selector = selector;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return uploaders.size();
	}

	@Override
	public void onBindViewHolder(ImageUploaderViewHolder holder, int position) {
		ImageUploadItem uploader = uploaders.get(position);
		holder.icon.setImageResource(uploader.getImageUploadIcon());
		holder.name.setText(uploader.getImageUploadName());
		// Tags the row with its item, so code holding only the view can reach the ImageUploadItem.
		holder.itemView.setTag(uploader);

	}

	@Override
	public ImageUploaderViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = inflater.inflate(R.layout.recyclerview_image_uploader,
				parent, false);
		// Each holder gets its own listener; the clicked view is not passed on, only the position.
		return new ImageUploaderViewHolder(view, new ImageUploadItemListener() {

			@Override
			public void onImageUploadItemClicked(View view, int position) {
				selector.getSelectedImageUploader(position);

			}

		});
	}

	public class ImageUploaderViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener {
		ImageUploadItemListener itemListener;
		ImageView icon;
		TextView name;

		public ImageUploaderViewHolder(View itemView,
				ImageUploadItemListener itemListener) {
			super(itemView);
			this.itemListener = itemListener;
			this.icon = (ImageView) itemView
					.findViewById(R.id.recyclerview_image_uploader_icon);
			this.name = (TextView) itemView
					.findViewById(R.id.recyclerview_image_uploader_name);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// NO_POSITION (-1) occurs while a row is being removed or before layout; such taps are
			// ignored.
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			itemListener.onImageUploadItemClicked(v, getAdapterPosition());

		}
	}

	public interface ImageUploadItemListener {
		public void onImageUploadItemClicked(View view, int position);
	}
}

/*
 * Full-screen dialog fragment that shows one uploaded image in a ZoomableImageView, loaded with
 * the Universal Image Loader singleton. newInstance stores the image path under "param1". onCreate
 * sets up the loader and the display options, onCreateView inflates the layout and starts the
 * download for that path, and onStart stretches the window to fill the screen. Tapping the toolbar
 * or its back icon closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.ZoomableImageView;

public class ZoomableImageFragment extends DialogFragment implements View.OnClickListener {
  /**
   * Process-wide singleton, shared with any other user of ImageLoader.
   */
  ImageLoader imageLoader = ImageLoader.getInstance();
  /**
   * Built in onCreate and used by the displayImage call in onCreateView.
   */
  DisplayImageOptions options;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @return A new instance of fragment ZoomableImageFragment.
   */
  public static ZoomableImageFragment newInstance(String param1) {
    // Create the fragment through this method, because onCreateView reads "param1" from the
    // arguments without a null check.
    ZoomableImageFragment fragment = new ZoomableImageFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The framework re-creates fragments through a public no-argument constructor, so this
   * constructor must stay.
   */
  public ZoomableImageFragment() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dialog_zoomable_image_toolbar: {
        dismiss();
        break;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Both values are read and discarded; the path is read again in onCreateView.
      getArguments().getString("param1");
      getArguments().getString("param2");
    }
    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
    // Initialises the shared loader with a default configuration each time a fragment is created.
    imageLoader.init(config);
    DisplayImageOptions.Builder displayImageOptionsBuilder =
        new DisplayImageOptions.Builder();
    // Images are cached in memory and on disk, and the launcher icon is shown until the download
    // finishes.
    displayImageOptionsBuilder.cacheInMemory(true);
    displayImageOptionsBuilder.cacheOnDisk(true);
    displayImageOptionsBuilder.showImageOnLoading(R.drawable.ic_launcher);
    options = displayImageOptionsBuilder.build();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View view = inflater.inflate(R.layout.dialog_zoomable_image, container, false);
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.dialog_zoomable_image_toolbar);
    toolbar.setOnClickListener(this);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    final ZoomableImageView picture = (ZoomableImageView) view.findViewById(R.id.dialog_zoomable_image_picture);

    // The argument is appended to the uploads base address with no separator, so it must carry its
    // own leading slash: "/logo.png" yields ".../uploads/logo.png".
    imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + getArguments().getString("param1"),
        picture,
        options, new ImageLoadingListener() {
          @Override
          public void onLoadingStarted(String imageUri, View view) {

          }

          @Override
          public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

          }

          @Override
          public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The loaded bitmap is also set on the view directly once loading completes; the other
            // listener callbacks do nothing.
            picture.setImageBitmap(loadedImage);
          }

          @Override
          public void onLoadingCancelled(String imageUri, View view) {

          }
        });
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // getDialog() returns null when the fragment is not shown as a dialog, hence the check; after
    // super.onStart() has shown the dialog, MATCH_PARENT in both dimensions makes it fill the
    // screen.
    if (dialog != null) {
      dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
  }
}

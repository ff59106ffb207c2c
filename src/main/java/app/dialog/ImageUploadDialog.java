/*
 * Offers a two-row choice between gallery and camera in a RecyclerView dialog.
 * createImageUploadDialog makes this object the adapter's listener, so a tap reaches
 * getSelectedImageUploader, which launches the pick or capture intent from the base context as an
 * Activity and then dismisses the dialog. createImageUploadDialog2 uses platform icons and hands
 * taps to the caller's listener instead, so launching intents and dismissing are left to the
 * caller. Each call replaces the stored options, dialog and adapter, and dismiss acts on whichever
 * dialog was built last.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ImageUploaderAdapter;
import app.callbacks.ImageUploaderListener;
import app.rewards.model.ImageUploadItem;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Image upload dialog allows the user to choose the source of the photo. Either from a gallery
 * or via a camera.
 */
public class ImageUploadDialog extends ContextWrapper implements ImageUploaderListener {

    private RecyclerView                recyclerView;
    /**
     * Null until one of the create methods runs; dismiss and getSelectedImageUploader both depend
     * on it.
     */
    private AlertDialog               dialog;
    ImageUploaderAdapter        adapter;
    private List<ImageUploadItem> options;

    public ImageUploadDialog(Context base,String tag) {
        super(base);

    }

    public AlertDialog createImageUploadDialog() {
        options = new ArrayList<>();
        // Row order matters: index 0 is the gallery and index 1 is the camera, matching the
        // positions handled in getSelectedImageUploader.
        options.add(new ImageUploadItem("Gallery",R.drawable.ic_photo_black_24dp));
        options.add(new ImageUploadItem("Camera",R.drawable.ic_photo_camera_black_24dp));

        dialog = null;
        View v = null;
        dialog = new AlertDialog.Builder(this)
                .setTitle("Choose Action")
                .create();

        v = View.inflate(this, R.layout.dialog_image_uploader_option, null);

        recyclerView = (RecyclerView) v.findViewById(R.id.dialog_image_uploader_option_recyclerview);
        CustomLinearLayoutManager2 layoutManager = new CustomLinearLayoutManager2(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable dividerDrawable;
        // The getDrawable overload that takes a theme exists only from API 21, so older devices
        // use the single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerDrawable = getResources().getDrawable(R.drawable.divider, getTheme());
        }else {
            dividerDrawable = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new CustomDivider(dividerDrawable,false,true));

        // Passing this object as the listener routes taps back to getSelectedImageUploader below.
        adapter = new ImageUploaderAdapter(this,options,this);
        recyclerView.setAdapter(adapter);

        dialog.setView(v);
        return dialog;
    }

    public AlertDialog createImageUploadDialog2(ImageUploaderListener listener) {
        options = new ArrayList<>();
        options.add(new ImageUploadItem("Gallery",android.R.drawable.ic_menu_gallery));
        options.add(new ImageUploadItem("Camera",android.R.drawable.ic_menu_camera));

        dialog = null;
        View v = null;
        dialog = new AlertDialog.Builder(this)
                .setTitle("Choose Action")
                .create();

        v = View.inflate(this, R.layout.dialog_image_uploader_option, null);

        recyclerView = (RecyclerView) v.findViewById(R.id.dialog_image_uploader_option_recyclerview);
        CustomLinearLayoutManager2 layoutManager = new CustomLinearLayoutManager2(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable dividerDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerDrawable = getResources().getDrawable(R.drawable.divider, getTheme());
        }else {
            dividerDrawable = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new CustomDivider(dividerDrawable,false,true));

        // Here the caller's listener gets the taps; this object is not given to the adapter, so
        // its own handler does not run for dialogs built this way.
        adapter = new ImageUploaderAdapter(this,options,listener);
        recyclerView.setAdapter(adapter);

        dialog.setView(v);
        return dialog;
    }

    public void dismiss(){
        dialog.dismiss();
    }


    @Override
    public void getSelectedImageUploader(int position) {
        // Positions follow the options list; any other position does nothing and leaves the dialog
        // open.
        switch (position){
            case 0:
                // Request code 1 marks a gallery pick in the activity's result callback; the base
                // context must be an Activity or the cast throws.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity)getBaseContext()).startActivityForResult(photoPickerIntent, 1);
                dialog.dismiss();
                break;
            case 1:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app can handle image capture; then nothing
                // is launched, but the dialog still closes. Request code 2 marks a capture.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    ((Activity)getBaseContext()).startActivityForResult(intent, 2);
                }
                dialog.dismiss();
                break;
        }
    }
}

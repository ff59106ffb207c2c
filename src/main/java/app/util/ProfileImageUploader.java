/*
 * Turns a camera or gallery photo into a Base64 string, shows it in an ImageView and sends it with
 * the user's contact id and auth key through ProfileImagePresenter. The class is also the
 * presenter's callback. showProgress creates a loading dialog that dismissProgress closes, success
 * goes to the ImageUploadFinishListener, and failures only show a toast. The last gallery bitmap
 * is kept in a field and recycled before the next gallery pick.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import app.request2.RequestType;
import app.callbacks.ImageUploadFinishListener;
import app.presenter.contract.ProfileImageContract;
import app.rewards.model.ContactAuth;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.presenter.impl.ProfileImagePresenter;
import app.callback.ProfileImageCallback;

import com.zaldalor.custom.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

public class ProfileImageUploader extends ContextWrapper implements ProfileImageCallback{
    private Bitmap bitmap;
    private Context context;
    /**
     * Null until showProgress runs, so dismissProgress does nothing before any request.
     */
    private LoadingDialog progressDialog;
    private ImageUploadFinishListener uploadListener;
    private ProfileImageContract imageService;

    public ProfileImageUploader(Context applicationContext, ImageUploadFinishListener listener) {
        super(applicationContext);
        this.context = applicationContext;
        this.uploadListener = listener;

        imageService = new ProfileImagePresenter(this);
    }

    /**
     * Decodes only the bounds first, then picks a power-of-two sample size that keeps both sides
     * at or above 300 pixels. Catching Throwable also covers OutOfMemoryError, and in that case
     * null is returned.
     */
    private Bitmap decodeScaledBitmap(String filePath, ImageView photo) {
        try{
            final int TARGET_IMAGE_SIZE = 300;
            BitmapFactory.Options imageWidthOptions = new BitmapFactory.Options();
            imageWidthOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, imageWidthOptions);

            // Find the correct scale value. It should be the power of 2.
            int halfWidth = imageWidthOptions.outWidth / 2;
            int halfHeight = imageWidthOptions.outHeight / 2;
            int scaleFactor = 1;
            // For a 4000x3000 image the halves are 2000x1500. The factor doubles to 2, 4 and 8 and
            // stops when 1500/8 = 187 falls under 300, so the image decodes at about 500x375.
            while ((halfWidth / scaleFactor) >= TARGET_IMAGE_SIZE && (halfHeight / scaleFactor) >= TARGET_IMAGE_SIZE) {
                scaleFactor *= 2;
            }


            BitmapFactory.Options downsampleTo = new BitmapFactory.Options();
            downsampleTo.inSampleSize = scaleFactor;
            photo.setImageBitmap(BitmapFactory.decodeFile(filePath, downsampleTo));
            // The file is decoded twice with the same options: one bitmap goes to the view and a
            // separate one goes to the caller.
            return BitmapFactory.decodeFile(filePath, downsampleTo);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The camera result's "data" extra holds a bitmap, which is compressed as full-quality JPEG
     * before encoding.
     */
    public void convertCameraImageToBase64(UserProfile userProfile, Intent pictureTakenIntent, String imageCapturePath,
                                               ImageView photo) {

        // This is for camera
        Bitmap imageBitmap = (Bitmap) pictureTakenIntent.getExtras().get("data");
        photo.setImageBitmap(imageBitmap);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byte_arr =  stream.toByteArray();
        // Base64.DEFAULT wraps its output with line breaks, so the sent string contains newlines.
        String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        this.imageService.sendDataToChangeProfileImage(new ContactAuth(userProfile.getContact_id(),userProfile.getAuth_key(), image_str));
    }

    public void convertGalleryImageToBase64(UserProfile userProfile, Intent fromGalleryIntent, ImageView photo) {

        // Frees the previous gallery bitmap before decoding a new one, and this is the only place
        // the field is recycled.
        if (bitmap != null) {
            bitmap.recycle();
        }

        // This is for gallery
        String[] filePath = { MediaStore.Images.Media.DATA };
        // Gets the picked image's file path from the MediaStore DATA column, read from the
        // cursor's first row.
        Cursor c = getContentResolver().query(fromGalleryIntent.getData(),
                filePath, null, null, null);
        c.moveToFirst();
        int columnIndex = c.getColumnIndex(filePath[0]);
        String picturePath = c.getString(columnIndex);
        c.close();
        bitmap = decodeScaledBitmap(picturePath, photo);
        // A decoding failure ends the upload quietly: nothing is sent and no callback fires.
        if (bitmap == null) {
            return;
        }


        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        compressBitmap(stream, bitmap, picturePath);

        byte[] byte_arr =  stream.toByteArray();

        String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        int nh = (int) ( bitmap.getHeight() * (512.0 / bitmap.getWidth()) );
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
        this.imageService.sendDataToChangeProfileImage(new ContactAuth(userProfile.getContact_id(), userProfile.getAuth_key(), image_str));
    }

    /**
     * Chooses JPEG quality from the file size in whole kilobytes: under 100 gives 80, 101 to 199
     * gives 50, and 201 to 299 gives 20. Exactly 100 or 200 KB, and anything from 300 up, fall
     * through to 10.
     */
    private void compressBitmap(ByteArrayOutputStream stream, Bitmap bitmap, String picturePath) {
        File newFile = new File(Uri.parse(picturePath).getPath());

        long file_size = newFile.length() / 1024;

        int compressionFactor;

        if (file_size < 100) {
            compressionFactor = 80;
        } else if (file_size > 100 && file_size < 200) {
            compressionFactor = 50;
        } else if (file_size > 200 && file_size < 300) {
            compressionFactor = 20;
        } else {
            compressionFactor = 10;
        }

        // PNG is lossless, so the quality value has no effect there. The extension check ignores
        // case, and any other ending, such as "jpg", "JPG" or "webp", is written as JPEG.
        if (picturePath.toLowerCase(Locale.ROOT).endsWith("png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, compressionFactor, stream);
        }

        else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressionFactor, stream);
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onChangeProfileImageSuccess(String convertedImage, ErrorInfo errorInfo) {

        // Passes the server's converted image and error info straight to the listener given at
        // construction.
        this.uploadListener.onUploadImageFinish(convertedImage, errorInfo);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Failures only show a toast, and the upload listener is not told.
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        this.progressDialog = new LoadingDialog(this.context);
        this.progressDialog.show();
    }
}

package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the barcodescanner (zbar) library's camera view (me.dm7.barcodescanner:zbar, served
 * only on the old support library): there is no camera here. A run hands in what the camera would
 * read with scan(contents): the view whose camera is started gets the result on the main thread,
 * once; a code handed in while no camera runs waits for the next startCamera.
 */
public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private static ZBarScannerView started;
    private static Result waiting;

    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        TextView hint = new TextView(context);
        hint.setText("Point the camera at the code");
        hint.setTextColor(Color.WHITE);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Opens no camera and takes no camera id, unlike the library's startCamera(int). It only makes
     * this view the one that scan feeds, replacing any view started earlier.
     */
    public void startCamera() {
        Result result;
        synchronized (ZBarScannerView.class) {
            started = this;
            result = waiting;
            waiting = null;
        }
        if (result != null) {
            deliver(this, result);
        }
    }

    public void stopCamera() {
        synchronized (ZBarScannerView.class) {
            if (started == this) {
                started = null;
            }
        }
    }

    /** Hands in a code as the camera would read it (format QRCODE). */
    public static void scan(String contents) {
        scan(new Result(contents, BarcodeFormat.QRCODE));
    }

    public static void scan(Result result) {
        ZBarScannerView view;
        synchronized (ZBarScannerView.class) {
            view = started;
            if (view == null) {
                // Only one code waits: a second scan before startCamera replaces the first.
                waiting = result;
                return;
            }
        }
        deliver(view, result);
    }

    private static void deliver(final ZBarScannerView view, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The library stops scanning after a result; the handler starts the camera again
                // when it wants another.
                view.stopCamera();
                if (view.resultHandler != null) {
                    view.resultHandler.handleResult(result);
                }
            }
        });
    }
}

/*
 * All drawing goes through one Matrix. fitToView resets it to the fitted scale whenever the size
 * or the drawable changes, pinches scale it about the fingers' focus point, and one-finger drags
 * translate it. After each scale or drag, keepInside corrects the translation before
 * setImageMatrix applies the result. The scale is clamped relative to fitScale, so zooming out
 * never goes below the fitted size.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture starts fitted to the view and can be zoomed with two fingers (up to
 * MAX_SCALE times the fitted size) and moved with one while zoomed in.
 */
public class ZoomableImageView extends AppCompatImageView {

    /**
     * Relative to the fitted scale: with fitScale 0.5, the scale can reach 2.0.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix imageMatrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues, reused so gestures do not allocate.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    /**
     * Lower bound for pinch scaling; fitToView recomputes it.
     */
    private float fitScale = 1f;
    /**
     * Last touch point; each move is applied as the difference from it.
     */
    private float lastX, lastY;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The MATRIX scale type makes the view draw with imageMatrix instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // The resulting scale is clamped, not the factor. With fitScale 1, a current scale
                // of 3.5 and a factor of 1.5, the target is 4.
                float target = Math.max(fitScale, Math.min(fitScale * MAX_SCALE, current * factor));
                // Turns the clamped target back into a factor: 4 / 3.5 in that example.
                factor = target / current;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the focus point can push the picture off an edge, so the
                // translation is corrected before it is shown.
                keepInside();
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits on every size change, which also discards any zoom in effect.
        fitToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Can also run from the superclass constructor when the layout sets a source. imageMatrix
        // is still null then, which is why fitToView checks it.
        fitToView();
    }

    /** Scales the picture to fit the view and centres it. */
    private void fitToView() {
        Drawable drawable = getDrawable();
        if (imageMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // Uniform scale of the tighter side: a 2000x1000 picture in a 1000x1000 view gives
        // min(0.5, 1.0) = 0.5, so the picture becomes 1000x500.
        fitScale = Math.min(getWidth() / dw, getHeight() / dh);
        imageMatrix.reset();
        imageMatrix.postScale(fitScale, fitScale);
        // Splits the leftover space evenly: in that example, (1000 - 500) / 2 = 250 px above and
        // below.
        imageMatrix.postTranslate((getWidth() - dw * fitScale) / 2f, (getHeight() - dh * fitScale) / 2f);
        setImageMatrix(imageMatrix);
    }

    private float currentScale() {
        imageMatrix.getValues(values);
        // Reads only the X scale; every scale call here is uniform, so Y matches it.
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the picture centred along a side where it is smaller than the view, else edge to edge. */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        imageMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float width = drawable.getIntrinsicWidth() * scale;
        float height = drawable.getIntrinsicHeight() * scale;
        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];
        // A picture narrower than the view is centred. A wider one has x clamped between viewWidth
        // minus pictureWidth and 0, so no gap shows at either edge. Example: a 2000 px picture in
        // a 1000 px view allows x from -1000 to 0, and an x of 50 becomes 0.
        float dx = width <= getWidth() ? (getWidth() - width) / 2f - x : Math.min(0, Math.max(getWidth() - width, x)) - x;
        float dy = height <= getHeight() ? (getHeight() - height) / 2f - y : Math.min(0, Math.max(getHeight() - height, y)) - y;
        imageMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first so it can follow two-finger gestures; the
        // switch below handles panning.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch under way. At the fitted scale keepInside
                // recentres the picture, so a drag has no effect until it is zoomed.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                    setImageMatrix(imageMatrix);
                }
                // Updated even when no pan happened, so the first one-finger move after a pinch
                // does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from another finger: pointer index 1 if
                // index 0 lifted, otherwise index 0.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Consumes every event, including ACTION_DOWN, so this view goes on receiving the rest of
        // each gesture.
        return true;
    }
}

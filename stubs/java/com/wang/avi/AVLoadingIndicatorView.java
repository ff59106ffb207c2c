package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AVLoadingIndicatorView library (not served by any registry): a loading view
 * that draws one of the two indicators the app names, "BallSpinFadeLoaderIndicator" (a ring of
 * dots fading round) or "LineScaleIndicator" (five bars rising and falling), in the given colour.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator = "BallSpinFadeLoaderIndicator";

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The attrs go only to View. The library's indicatorName and indicatorColor XML attributes are
     * not read, so a layout shows white dots until setIndicator and setIndicatorColor are called.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint.setColor(Color.WHITE);
        setMinimumWidth((int) (48 * getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    public void setIndicator(String indicatorName) {
        this.indicator = indicatorName;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), size = Math.min(w, h);
        int step = (int) (System.currentTimeMillis() / 100 % 8);
        int alpha = paint.getAlpha();
        // Any name other than LineScaleIndicator draws the spinning dots, where the library has
        // many more indicators.
        if ("LineScaleIndicator".equals(indicator)) {
            float bar = size / 9;
            for (int i = 0; i < 5; i++) {
                float scale = 0.4f + 0.6f * Math.abs(((step + i) % 8) - 4) / 4f;
                float left = (w - size) / 2 + bar * (2 * i);
                canvas.drawRect(left, h / 2 - size / 2 * scale, left + bar, h / 2 + size / 2 * scale, paint);
            }
        } else {
            float radius = size / 10;
            for (int i = 0; i < 8; i++) {
                double angle = Math.PI / 4 * i;
                paint.setAlpha(alpha * (1 + (i + 8 - step) % 8) / 8);
                canvas.drawCircle(w / 2 + (float) Math.cos(angle) * (size / 2 - radius),
                        h / 2 + (float) Math.sin(angle) * (size / 2 - radius), radius, paint);
            }
            paint.setAlpha(alpha);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(100);
        }
    }
}

package com.warkiz.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for the IndicatorSeekBar library (not served by any registry): a seek bar from min to
 * max with the current value shown above it in the indicator text format, where "${PROGRESS}"
 * stands for the value. Built through IndicatorSeekBar.with(context).
 */
public class IndicatorSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private final TextView indicator;
    private final SeekBar seekBar;
    private final int min;
    private String indicatorTextFormat = "${PROGRESS}";
    private OnSeekChangeListener listener;

    IndicatorSeekBar(Builder builder) {
        super(builder.context);
        setOrientation(VERTICAL);
        // Min and max are rounded to whole numbers, so the bar moves in steps of one. The library
        // also offers float progress through getProgressFloat, which this stub lacks.
        min = Math.round(builder.min);
        indicator = new TextView(builder.context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.indicatorTextSize);
        if (builder.indicatorColor != 0) {
            indicator.setBackgroundColor(builder.indicatorColor);
        }
        seekBar = new SeekBar(builder.context);
        seekBar.setMax(Math.round(builder.max) - min);
        seekBar.setProgressTintList(ColorStateList.valueOf(builder.trackProgressColor));
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(builder.thumbColor);
        thumb.setStroke(2, builder.trackProgressColor);
        int thumbPixels = Math.round(builder.thumbSize * getResources().getDisplayMetrics().density);
        thumb.setSize(thumbPixels, thumbPixels);
        seekBar.setThumb(thumb);
        seekBar.setOnSeekBarChangeListener(this);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showProgress();
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public int getProgress() {
        return min + seekBar.getProgress();
    }

    public void setIndicatorTextFormat(String format) {
        this.indicatorTextFormat = format;
        showProgress();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void showProgress() {
        indicator.setText(indicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress())));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        showProgress();
        if (listener != null) {
            // The SeekParams is empty here, unlike the library's, which carries the progress and
            // whether the user moved the bar.
            listener.onSeeking(new SeekParams());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }
}

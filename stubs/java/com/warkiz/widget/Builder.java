package com.warkiz.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * Stand-in for the IndicatorSeekBar library: the settings of an IndicatorSeekBar before build().
 * showIndicatorType is taken and not used: the stand-in always shows its value above the bar.
 */
public class Builder {

    final Context context;
    float max = 100;
    float min = 0;
    int indicatorColor;
    int indicatorTextSize = 14;
    int thumbColor = Color.WHITE;
    int thumbSize = 14;
    int trackProgressColor = Color.DKGRAY;

    Builder(Context context) {
        this.context = context;
    }

    public Builder max(float max) {
        this.max = max;
        return this;
    }

    public Builder min(float min) {
        this.min = min;
        return this;
    }

    public Builder showIndicatorType(int type) {
        return this;
    }

    public Builder indicatorColor(int color) {
        this.indicatorColor = color;
        return this;
    }

    public Builder indicatorTextSize(int size) {
        this.indicatorTextSize = size;
        return this;
    }

    public Builder thumbColor(int color) {
        this.thumbColor = color;
        return this;
    }

    public Builder thumbSize(int size) {
        this.thumbSize = size;
        return this;
    }

    public Builder trackProgressColor(int color) {
        this.trackProgressColor = color;
        return this;
    }

    /**
     * The size is ignored, so the bar keeps the platform SeekBar's track height, unlike the
     * library, which sets it.
     */
    public Builder trackProgressSize(int size) {
        return this;
    }

    public IndicatorSeekBar build() {
        return new IndicatorSeekBar(this);
    }
}

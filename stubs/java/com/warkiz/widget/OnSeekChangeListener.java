package com.warkiz.widget;

/**
 * Stand-in for the IndicatorSeekBar library: told of each change and of each touch on the bar.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}

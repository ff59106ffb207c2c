package com.warkiz.widget;

/**
 * Stand-in for the IndicatorSeekBar library: the value while the bar is moved.
 */
public class SeekParams {

    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}

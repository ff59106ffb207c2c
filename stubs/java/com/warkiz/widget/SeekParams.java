package com.warkiz.widget;

/**
 * Stand-in for the IndicatorSeekBar library: handed to onSeeking while the bar is moved. Its
 * listener reads nothing from it, so it carries nothing.
 */
public class SeekParams {

    SeekParams() {
    }
}

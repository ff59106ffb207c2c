/*
 * Gives the slider library a bare ImageView for each slide, with no caption or frame.
 */
package com.app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A slider page that shows only its image, filling the slide.
 */
public class ImageSliderView extends BaseSliderView {

    public ImageSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(getContext());
        // FIT_XY stretches the image to the slide's exact size and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The same ImageView is passed as both arguments, so the base class binds its events to
        // the view that also shows the image.
        bindEventAndShow(imageView, imageView);
        return imageView;
    }
}

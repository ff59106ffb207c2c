package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Small working replacement for AndroidImageSlider's slide (com.daimajia.slider 1.1.5, served
 * only on the old support library): one image page of a SliderLayout. A subclass builds the page
 * in getView and calls bindEventAndShow, which loads the image with Picasso and wires the click.
 */
public abstract class BaseSliderView {

    public enum ScaleType { CenterCrop, CenterInside, Fit }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        this.scaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    public abstract View getView();

    protected void bindEventAndShow(View v, ImageView targetImageView) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        // Only a URL source is loaded, with no placeholder, error image or load callback, unlike
        // the library, which also takes a file or a resource.
        if (url == null) {
            return;
        }
        RequestCreator request = Picasso.get().load(url);
        switch (scaleType) {
            case Fit:
                request.fit();
                break;
            case CenterCrop:
                request.fit().centerCrop();
                break;
            case CenterInside:
                request.fit().centerInside();
                break;
            default:
                break;
        }
        request.into(targetImageView);
    }
}

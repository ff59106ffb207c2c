package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for AndroidImageSlider's slider (com.daimajia.slider 1.1.5, served
 * only on the old support library): shows its slides one at a time and moves to the next one
 * every duration milliseconds while it is on screen.
 */
public class SliderLayout extends FrameLayout {

    private final List<View> slides = new ArrayList<>();
    private int current = 0;
    private long duration = 4000;
    private boolean cycling = false;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!slides.isEmpty()) {
                show((current + 1) % slides.size());
            }
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slider) {
        View view = slider.getView();
        slides.add(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(current);
        updateCycle();
    }

    /** Time between two slides, in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
        if (cycling) {
            removeCallbacks(next);
            postDelayed(next, duration);
        }
    }

    /**
     * Switches slides by visibility alone, with no ViewPager, swiping, transition or indicator,
     * unlike the library's SliderLayout.
     */
    private void show(int index) {
        current = index;
        for (int i = 0; i < slides.size(); i++) {
            slides.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    private void updateCycle() {
        boolean run = isAttachedToWindow() && slides.size() > 1 && duration > 0;
        if (run && !cycling) {
            postDelayed(next, duration);
        } else if (!run && cycling) {
            removeCallbacks(next);
        }
        cycling = run;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        cycling = false;
        super.onDetachedFromWindow();
    }
}

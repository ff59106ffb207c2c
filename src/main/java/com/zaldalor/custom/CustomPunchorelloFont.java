/*
 * A TextView that sets its typeface from the bundled asset Comfortaa-Regular.ttf in each of its
 * three constructors, except in the layout editor preview.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomPunchorelloFont extends TextView {

    public CustomPunchorelloFont(Context context) {
        super(context);
        // The editor preview skips the asset load, so the view shows the default typeface there.
        if (!isInEditMode()) {
            applyPunchorelloTypeface();
        }
    }

    private void applyPunchorelloTypeface() {
        // Each instance loads the font file again; if the asset is absent, createFromAsset throws
        // and construction fails.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Comfortaa-Regular.ttf");
        setTypeface(tf);
    }

    public CustomPunchorelloFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyPunchorelloTypeface();
        }
    }

    public CustomPunchorelloFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyPunchorelloTypeface();
        }
    }
}

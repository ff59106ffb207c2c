/*
 * A TextView that sets its typeface from the bundled asset Rage-Italic.ttf in each of its three
 * constructors, except during layout editor preview.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RageItalicFont extends TextView {

    public RageItalicFont(Context context) {
        super(context);
        // The editor preview skips the asset load and keeps the default typeface.
        if (!isInEditMode()) {
            applyRageItalicTypeface();
        }
    }

    private void applyRageItalicTypeface() {
        // A new Typeface is created per instance; a missing asset makes createFromAsset throw
        // during construction.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Rage-Italic.ttf");
        setTypeface(tf);
    }

    public RageItalicFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyRageItalicTypeface();
        }
    }

    public RageItalicFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyRageItalicTypeface();
        }
    }
}

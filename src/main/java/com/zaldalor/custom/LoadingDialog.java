/*
 * Sets up a plain Dialog entirely in its constructor, so a caller only has to set content and show
 * it.
 */
package com.zaldalor.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * A dialog with no frame that holds the loading indicator its caller sets as content, and keeps
 * the screen from being used until it is dismissed.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must run before any content is set, because requestWindowFeature fails once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cannot dismiss it; code has to call dismiss.
        setCancelable(false);
    }
}

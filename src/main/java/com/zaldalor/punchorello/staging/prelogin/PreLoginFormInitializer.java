/*
 * Builds a styler over the given context and applies its phone-input rules, passing null and
 * ignoring the saved-state bundle.
 */
package com.zaldalor.punchorello.staging.prelogin;

import android.content.Context;
import android.os.Bundle;

public class PreLoginFormInitializer {
    public void createInitialRule(Context context, Bundle savedInstanceState) {
        PreLoginFormStyler styler = new PreLoginFormStyler(context);
        styler.applyInitialRule(null);

    }
}

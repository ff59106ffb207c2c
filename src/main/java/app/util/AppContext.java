/*
 * Wraps an Android Context and reports a fixed application id of 2.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;

public class AppContext extends ContextWrapper {

    public AppContext(Context base) {
        super(base);
    }

    public int getApplicationId() {
        return 2;
    }
}

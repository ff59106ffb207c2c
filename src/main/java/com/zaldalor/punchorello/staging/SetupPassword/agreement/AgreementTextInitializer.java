/*
 * Builds an AgreementTextBinder on the given context and applies it only for application ids 1 to
 * 3, the ids for which the binder produces text; any other id does nothing.
 */
package com.zaldalor.punchorello.staging.SetupPassword.agreement;

import android.content.Context;
import android.os.Bundle;

import app.util.AppContext;

public class AgreementTextInitializer {
    public void createInitialRule(Context context, Bundle savedInstanceState) {
        switch (new AppContext(context).getApplicationId()) {
            case 1:
            case 2:
            case 3:
                new AgreementTextBinder(context).applyInitialRule(savedInstanceState);
                break;
        }
    }
}

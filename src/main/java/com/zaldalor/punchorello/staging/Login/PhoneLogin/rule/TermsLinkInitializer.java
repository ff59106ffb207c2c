/*
 * Runs the set-password screen setup only for application ids 1, 2 and 3, handing the context and
 * bundle to a new TermsLinkBinder. For any other id the screen is left untouched.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.rule;

import android.content.Context;
import android.os.Bundle;

import app.util.AppContext;

public class TermsLinkInitializer {
    public void createInitialRule(Context mContext, Bundle bundle) {
        AppContext app = new AppContext(mContext);

        // All three cases do the same work; the id only controls whether the binder runs at all.
        switch (app.getApplicationId()) {
            case 1:
                TermsLinkBinder setPasswordTermsLinkBinder = new TermsLinkBinder(mContext);
                setPasswordTermsLinkBinder.applyInitialRule(bundle);
                break;
            case 2:
                TermsLinkBinder setPasswordTermsLinkBinder2 = new TermsLinkBinder(mContext);
                setPasswordTermsLinkBinder2.applyInitialRule(bundle);
                break;
            case 3:
                TermsLinkBinder setPasswordTermsLinkBinder3 = new TermsLinkBinder(mContext);
                setPasswordTermsLinkBinder3.applyInitialRule(bundle);
                break;
            default:
                break;
        }
    }
}

/*
 * Picks the registration form by application id and applies its initial setup once: id 1 uses
 * PrimaryRegisterForm, ids 2 and 3 use MerchantRegisterForm, and any other id applies nothing.
 */
package com.zaldalor.punchorello.staging.Register.form;

import android.content.Context;
import android.os.Bundle;

import app.util.AppContext;

public class RegisterFormFactory {
    public void createInitialRule(Context base, Bundle savedInstanceState) {
        // The form rules depend on which application id this build runs as
        switch (new AppContext(base).getApplicationId()) {
            case 1:
                new PrimaryRegisterForm(base).applyInitialRule(savedInstanceState);
                break;
            case 2:
            case 3:
                new MerchantRegisterForm(base).applyInitialRule(savedInstanceState);
                break;
        }
    }
}

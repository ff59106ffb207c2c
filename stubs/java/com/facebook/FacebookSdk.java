package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (Facebook sign-in is a service that is not rebuilt
 * here). The stand-in has no app id and talks to no server, so there is nothing to set up.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Empty; the SDK's version reads the app id from the manifest.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}

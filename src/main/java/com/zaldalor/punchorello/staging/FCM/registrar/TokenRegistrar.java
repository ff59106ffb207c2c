/*
 * Sends a device token to the server and can be told the screen paused.
 */
package com.zaldalor.punchorello.staging.FCM.registrar;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.FCM.model.TokenRequest;

public interface TokenRegistrar extends ScreenPauseListener
{
    void registerToken(TokenRequest request);
}

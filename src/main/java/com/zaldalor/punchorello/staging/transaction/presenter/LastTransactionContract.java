/*
 * Gives a screen one call to start the last-transaction lookup with its credentials, along with
 * whatever ScreenPauseListener adds.
 */
package com.zaldalor.punchorello.staging.transaction.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.transaction.model.AuthCredentials;

public interface LastTransactionContract extends ScreenPauseListener {

    void request(AuthCredentials authRequest);
}

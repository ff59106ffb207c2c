/*
 * Check-user presenter contract, adding nothing beyond the inherited screen-pause callback.
 */
package com.zaldalor.punchorello.staging.checkuser.presenter;

import app.progress.ScreenPauseListener;

public interface CheckUserContract extends ScreenPauseListener {
}

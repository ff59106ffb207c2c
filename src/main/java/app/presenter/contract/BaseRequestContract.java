package app.presenter.contract;

import app.progress.ScreenPauseListener;

/**
 * BaseRequestContract : Request contract that adds nothing to {@link ScreenPauseListener}.
 */
public interface BaseRequestContract extends ScreenPauseListener {
}

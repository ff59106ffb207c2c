/*
 * Presenter contract whose request method takes a CodeRequest, on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.CodeRequest;

public interface RewardListener extends ScreenPauseListener {

    void request(CodeRequest requestModel);
}

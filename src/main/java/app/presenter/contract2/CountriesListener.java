/*
 * Presenter contract with one no-argument request method, on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;

public interface CountriesListener extends ScreenPauseListener {

    void requestCountries();
}

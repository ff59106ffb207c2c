/*
 * Presenter contract taking a CitiesRequest through postDataForCity, on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.CitiesRequest;

public interface CityListener extends ScreenPauseListener {

    void postDataForCity(CitiesRequest citiesRequest);
}

/*
 * Receives the loaded list of CityLocation entries, on top of the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.CityLocation;

import java.util.List;

public interface CitiesView extends ProgressListener {
    void onCityLoadSuccess(List<CityLocation> cities);
}

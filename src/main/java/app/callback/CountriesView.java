/*
 * Receives the list of CountryInfo entries once countries load, plus the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.CountryInfo;

import java.util.List;

public interface CountriesView extends ProgressListener {
    void onCountriesSuccess(List<CountryInfo> countries);
}

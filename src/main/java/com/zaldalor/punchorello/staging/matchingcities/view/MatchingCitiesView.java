/*
 * Screen callbacks for the city lookup: matching locations on OK, or onNoCityFound when the server
 * answers FAIL.
 */
package com.zaldalor.punchorello.staging.matchingcities.view;

import app.progress.ProgressListener;
import app.rewards.model.Location2;

import java.util.List;

public interface MatchingCitiesView extends ProgressListener {
    void onSuccessMatchingCities(List<Location2> matchingCitiesResponse);

    void onNoCityFound();
}

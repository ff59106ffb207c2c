/*
 * Receives the BrandInfo list of matching merchants, plus the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.BrandInfo;

import java.util.List;

public interface MatchingBrandsView extends ProgressListener {
    void onMatchingMerchantsSuccess(List<BrandInfo> brands);
}

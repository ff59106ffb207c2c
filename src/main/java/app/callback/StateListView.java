/*
 * Receives the loaded StateInfo list, plus the inherited ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.StateInfo;

import java.util.List;

public interface StateListView extends ProgressListener {
    public void onStatesLoadSuccess(List<StateInfo> states);


}

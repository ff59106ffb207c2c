/*
 * Callback for a history load: success receives HistoryItem entries, completion receives an
 * ErrorInfo, and progress events come from ProgressListener.
 */
package com.zaldalor.punchorello.staging.History.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import com.zaldalor.punchorello.staging.History.reward.model.HistoryItem;

import java.util.List;

public interface HistoryCallback extends ProgressListener {
    void onHistorySuccess(List<HistoryItem> items);
    void onHistoryFinished(ErrorInfo message);
}

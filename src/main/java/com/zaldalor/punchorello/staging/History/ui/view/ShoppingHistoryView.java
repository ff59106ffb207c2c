/*
 * Shopping history view callbacks beyond those inherited from ProgressListener: success receives
 * the parsed rows, and finished receives a FAIL reply's message and status.
 */
package com.zaldalor.punchorello.staging.History.ui.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.History.ui.model.ShoppingHistoryItem;

import java.util.List;

public interface ShoppingHistoryView extends ProgressListener {

    void onShoppingHistorySuccess(List<ShoppingHistoryItem> items);

    void onShoppingHistoryFinished(ErrorInfo info);

}

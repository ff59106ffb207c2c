/*
 * Callback receiving the id of a tapped history item.
 */
package com.zaldalor.punchorello.staging.History.ui;

public interface OnHistoryItemClickListener {

    void onHistoryItemClicked(String id);
}

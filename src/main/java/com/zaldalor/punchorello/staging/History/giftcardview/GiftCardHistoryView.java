/*
 * Gift-card history view: adds a success callback carrying the history items to the shared
 * HistoryCallback methods.
 */
package com.zaldalor.punchorello.staging.History.giftcardview;

import com.zaldalor.punchorello.staging.History.reward.model.HistoryItem;
import com.zaldalor.punchorello.staging.History.callback.HistoryCallback;

import java.util.List;

public interface GiftCardHistoryView extends HistoryCallback {
    void giftCardHistoryForCustomerSuccess(List<HistoryItem> items);

}

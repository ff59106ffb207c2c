/*
 * Receives store credit results: the list on OK, onNoStoreCredit on FAIL, plus inherited progress
 * callbacks.
 */
package com.zaldalor.punchorello.staging.storecredit.view;

import app.progress.ProgressListener;

import com.zaldalor.punchorello.staging.storecredit.model.StoreCredit;

import java.util.List;

public interface StoreCreditView extends ProgressListener {

    void onStoreCreditSuccess(List<StoreCredit> data);
    void onNoStoreCredit();
}

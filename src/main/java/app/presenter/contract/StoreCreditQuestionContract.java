/*
 * Contract for submitting a store credit question, keyed by auth key, contact and store.
 */
package app.presenter.contract;

import app.progress.ScreenPauseListener;

public interface StoreCreditQuestionContract extends ScreenPauseListener {
    void dataForSetStoreCreditQuestion (String authKey, String contactId, String storeId, String questionId);
}

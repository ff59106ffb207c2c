/*
 * Takes an AuthRequest through currentTransaction; unlike its siblings, it does not extend
 * ScreenPauseListener.
 */
package app.presenter.contract2;

import app.settings.AuthRequest;

public interface TransactionListener {

    void currentTransaction(AuthRequest transactionRequest);

}

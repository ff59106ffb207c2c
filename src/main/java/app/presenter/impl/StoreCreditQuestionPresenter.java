/*
 * Presenter that submits a store credit question. dataForSetStoreCreditQuestion shows progress and
 * passes the auth key, contact id, store id and question text to a StoreCreditQuestionRequester,
 * with this presenter as listener. Each reply dismisses progress before reaching the view, and
 * failures carry SET_STORE_CREDIT_QUESTION. onScreenPause dismisses progress and stops the
 * requester.
 */
package app.presenter.impl;

import app.presenter.contract.StoreCreditQuestionContract;
import app.request.StoreCreditQuestionRequest;
import app.request.impl.StoreCreditQuestionRequester;
import app.request2.RequestType;
import app.response.StoreCreditQuestionListener;
import app.rewards.model.ErrorInfo;

public class StoreCreditQuestionPresenter implements StoreCreditQuestionContract, StoreCreditQuestionListener {
    /**
     * Written fully qualified because the presenter implements
     * app.response.StoreCreditQuestionListener, which has the same simple name; this field is the
     * screen callback.
     */
    private app.callback.StoreCreditQuestionListener view;
    private StoreCreditQuestionRequest interactor;

    public StoreCreditQuestionPresenter(app.callback.StoreCreditQuestionListener view) {
        this.view = view;
        this.interactor = new StoreCreditQuestionRequester();
    }

    @Override
    public void dataForSetStoreCreditQuestion(String authKey, String contactId, String storeId, String questionText) {
        view.showProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        interactor.requestForSetStoreCreditQuestion(authKey, contactId, storeId, questionText, this);
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo, String questionText) {
        view.dismissProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        // The argument order is swapped here: the requester gives the ErrorInfo and then the text,
        // while the view takes the text and then the ErrorInfo.
        view.onStoreCreditQuestionSuccess(questionText, errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        view.onServerNetworkIssue(RequestType.SET_STORE_CREDIT_QUESTION, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo error) {
        view.dismissProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        view.onInvalidResponse(RequestType.SET_STORE_CREDIT_QUESTION, error);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        interactor.stopRequest();
    }
}

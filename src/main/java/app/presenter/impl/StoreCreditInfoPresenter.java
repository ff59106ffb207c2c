/*
 * Presenter that fetches store credit info. dataToGetStoreCreditInfo shows progress and passes the
 * auth key, contact, store and site ids to a StoreCreditInfoRequester, with this presenter as
 * listener. The requester replies through onSuccess, onServerNetworkIssue or onInvalidResponse,
 * and each of them dismisses progress before forwarding to the view with
 * RequestType.GET_STORE_CREDIT_INFO. onScreenPause dismisses progress and stops the requester.
 */
package app.presenter.impl;

import app.presenter.contract.StoreCreditInfoContract;
import app.request.StoreCreditRequest;
import app.request.impl.StoreCreditInfoRequester;
import app.request2.RequestType;
import app.response.StoreCreditInfoListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.VendorAccount;

public class StoreCreditInfoPresenter implements StoreCreditInfoContract, StoreCreditInfoListener {
    /**
     * Written fully qualified because the presenter implements
     * app.response.StoreCreditInfoListener, which has the same simple name; this field is the
     * screen callback.
     */
    private app.callback.StoreCreditInfoListener view;
    private StoreCreditRequest interactor;

    public StoreCreditInfoPresenter(app.callback.StoreCreditInfoListener view) {
        this.view = view;
        this.interactor = new StoreCreditInfoRequester();
    }

    @Override
    public void dataToGetStoreCreditInfo(String authKey, String contactId, String storeId, String siteId) {
        view.showProgress(RequestType.GET_STORE_CREDIT_INFO);
        interactor.requestToGetStoreCreditInfo(authKey, contactId, storeId, siteId, this);
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo, VendorAccount account) {
        view.dismissProgress(RequestType.GET_STORE_CREDIT_INFO);
        // The ErrorInfo and VendorAccount are forwarded in the order received, preceded by the
        // RequestType.
        view.onGetStoreCreditInfoSuccess(RequestType.GET_STORE_CREDIT_INFO, errorInfo, account);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.GET_STORE_CREDIT_INFO);
        view.onServerNetworkIssue(RequestType.GET_STORE_CREDIT_INFO, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo error) {
        view.dismissProgress(RequestType.GET_STORE_CREDIT_INFO);
        view.onInvalidResponse(RequestType.GET_STORE_CREDIT_INFO, error);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_STORE_CREDIT_INFO);
        interactor.stopRequest();
    }
}

/*
 * Presenter for rejecting a promotion. dataToSetPromotionRejection shows progress and passes the
 * auth key, id and promotion id to a PromotionRejectionRequester, with this presenter as listener.
 * The requester later calls onSuccess, onServerNetworkIssue or onInvalidResponse, and each of them
 * dismisses progress and then forwards to the PromotionRejectionView, tagged
 * SET_PROMOTION_REJECTION. onScreenPause dismisses progress and stops the requester.
 */
package app.presenter.impl;

import app.presenter.contract.PromotionRejectionContract;
import app.request.PromotionRejectionRequest;
import app.request.impl.PromotionRejectionRequester;
import app.request2.RequestType;
import app.response.PromotionRejectionListener;
import app.rewards.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionRejectionView;

public class PromotionRejectionPresenter implements PromotionRejectionContract,PromotionRejectionListener{
    private PromotionRejectionView view;
    private PromotionRejectionRequest interactor;

    public PromotionRejectionPresenter(PromotionRejectionView view) {
        this.view = view;
        this.interactor = new PromotionRejectionRequester();
    }

    @Override
    public void dataToSetPromotionRejection(String authKey, String contactId, String promotionId) {
        view.showProgress(RequestType.SET_PROMOTION_REJECTION);
        interactor.requestDataForSetPromotionRejection(authKey, contactId, promotionId, this);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.SET_PROMOTION_REJECTION);
        view.onServerNetworkIssue(RequestType.SET_PROMOTION_REJECTION, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo error) {
        view.dismissProgress(RequestType.SET_PROMOTION_REJECTION);
        view.onInvalidResponse(RequestType.SET_PROMOTION_REJECTION, error);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_PROMOTION_REJECTION);
        interactor.stopRequest();
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo) {
        // As in the other result methods, dismissProgress is called before the view's success
        // handler runs.
        view.dismissProgress(RequestType.SET_PROMOTION_REJECTION);
        view.onSetPromotionRejectionSuccess(RequestType.SET_PROMOTION_REJECTION, errorInfo);
    }
}

/*
 * Presenter for marking a promotion as worked. requestDataToSetPromotionWorked shows progress and
 * hands the auth key, id and promotion id to a PromotionWorkedRequester, with this presenter as
 * listener. Its success, network-issue and invalid-response replies each dismiss progress first
 * and then forward to the PromotionWorkedView, tagged SET_PROMOTION_WORKED. onScreenPause
 * dismisses progress and stops the requester.
 */
package app.presenter.impl;

import app.presenter.contract.PromotionWorkedContract;
import app.request.PromotionWorkedRequest;
import app.request.impl.PromotionWorkedRequester;
import app.request2.RequestType;
import app.response.PromotionWorkedListener;
import app.rewards.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionWorkedView;

public class PromotionWorkedPresenter implements PromotionWorkedContract,PromotionWorkedListener{
    private PromotionWorkedView view;
    private PromotionWorkedRequest interactor;

    public PromotionWorkedPresenter(PromotionWorkedView view) {
        this.view = view;
        this.interactor = new PromotionWorkedRequester();
    }

    @Override
    public void requestDataToSetPromotionWorked(String authKey, String contactId, String promotionId) {
        view.showProgress(RequestType.SET_PROMOTION_WORKED);
        interactor.requestDataForSetPromotionWorked(authKey, contactId, promotionId, this);
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.SET_PROMOTION_WORKED);
        view.onSetPromotionWorkedSuccess(RequestType.SET_PROMOTION_WORKED, errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.SET_PROMOTION_WORKED);
        view.onServerNetworkIssue(RequestType.SET_PROMOTION_WORKED, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo error) {
        view.dismissProgress(RequestType.SET_PROMOTION_WORKED);
        view.onInvalidResponse(RequestType.SET_PROMOTION_WORKED, error);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_PROMOTION_WORKED);
        // Stopping follows dismissal, and this method sends no result to the view for a paused
        // request.
        interactor.stopRequest();
    }
}

/*
 * Presenter for discarding a promotion that can serve one of two kinds of screen. Each constructor
 * fills only one view field, either a PromotionDetailView or a generic ProgressView. The methods
 * pick their target by checking view first and then fallbackView, and they send progress and
 * results to the first one that is not null, so the detail screen wins when it is set.
 * dataForSetPromotionDiscardRequest starts the request on a PromotionDiscardRequester with this
 * presenter as listener, and onScreenPause dismisses progress and stops it.
 */
package app.presenter.impl;

import app.presenter.contract.PromotionDiscardContract;
import app.request.PromotionDiscardRequest;
import app.request.impl.PromotionDiscardRequester;
import app.request2.RequestType;
import app.response.PromotionDiscardListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.callback.ProgressView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDetailView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDiscardView;

public class PromotionDiscardPresenter implements PromotionDiscardContract,PromotionDiscardListener{
    /**
     * Set only by the PromotionDetailView constructor; when it is non-null it receives every
     * progress and result call.
     */
    PromotionDetailView view;
    /**
     * Set only by the ProgressView constructor, and used only when view is null.
     */
    ProgressView fallbackView;
    PromotionDiscardView promotionScreen;
    PromotionDiscardRequest interactor;

    public PromotionDiscardPresenter(PromotionDetailView view) {
        this.view = view;
        interactor = new PromotionDiscardRequester();
    }

    public PromotionDiscardPresenter(ProgressView view) {
        this.fallbackView = view;
        interactor = new PromotionDiscardRequester();
    }

    @Override
    public void dataForSetPromotionDiscardRequest(UserProfile userProfile, String notificationLogId) {
        if(this.view!=null) {
            this.view.showProgress(RequestType.SET_PROMOTION_DISCARD);
        }else if(this.fallbackView!=null){
            this.fallbackView.showProgress(RequestType.SET_PROMOTION_DISCARD );
        }else{
            this.promotionScreen.showProgress(RequestType.SET_PROMOTION_DISCARD );
        }
        interactor.requestDataToSetPromotionDiscard(userProfile, notificationLogId, this);
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo) {
        if(this.view!=null) {
            view.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            // The detail view receives the discard result through its get-promotion callback, with
            // null as the second argument and the tag SET_PROMOTION_DISCARD.
            this.view.onGetPromotionSuccess(RequestType.SET_PROMOTION_DISCARD, null, errorInfo);
        }else if(this.fallbackView!=null){
            fallbackView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            // The generic view gets the shared onSuccess form, keyed by RequestType.
            this.fallbackView.onSuccess(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        }else {
            promotionScreen.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            this.promotionScreen.onSetPromotionDiscardSuccess(errorInfo);
        }
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        if(this.view!=null) {
            view.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            this.view.onServerNetworkIssue(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        }else if(this.fallbackView!=null){
            fallbackView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            this.fallbackView.onServerNetworkIssue(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        }else {
            promotionScreen.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            this.promotionScreen.onServerNetworkIssue(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        }
    }

    @Override
    public void onInvalidResponse(ErrorInfo error) {
        if(this.view!=null) {
            view.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            this.view.onInvalidResponse(RequestType.SET_PROMOTION_DISCARD, error);
        }else {
            fallbackView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            this.fallbackView.onInvalidResponse(RequestType.SET_PROMOTION_DISCARD, error);
        }
    }

    @Override
    public void onScreenPause() {
        if(this.view!=null) {
            view.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
        }else if(this.fallbackView!=null){
            fallbackView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
        }else {
            promotionScreen.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
        }
        // This runs after the branch, so the requester is stopped whichever view field is
        // attached.
        interactor.stopRequest();
    }
}

/*
 * Presenter that connects a communication-setting screen to its requester.
 * dataForSetCommunicationSetting shows progress and hands the request to a
 * CommunicationSettingRequester, with this presenter as listener. The requester then reports
 * through one of the three result methods, and each of them dismisses progress before forwarding
 * to the view. onScreenPause dismisses progress and stops the requester, and every view call
 * carries RequestType.SET_COMMUNICATION_SETTING.
 */
package app.presenter.impl;

import app.presenter.contract.CommunicationSettingContract;
import app.request.CommunicationSettingRequest;
import app.request.impl.CommunicationSettingRequester;
import app.request2.RequestType;
import app.response.CommunicationSettingListener;
import app.rewards.model.ErrorInfo;
import app.settings.BrandSettingsRequest;

/**
 * CommunicationSettingPresenter : It is presenter, which is handles business logic.
 * It sent the callback to {@link app.callback.CommunicationSettingListener} view through
 * interface.
 */
public class CommunicationSettingPresenter implements CommunicationSettingContract, CommunicationSettingListener {
    /**
     * Written fully qualified because the presenter itself implements
     * app.response.CommunicationSettingListener, which has the same simple name; this field is the
     * screen-side callback.
     */
    private app.callback.CommunicationSettingListener view;
    private CommunicationSettingRequest interactor;

    /**
     * Constructor for class CommunicationSettingPresenter.
     *
     * @param view {@link app.callback.CommunicationSettingListener}
     */
    public CommunicationSettingPresenter(app.callback.CommunicationSettingListener view) {
        this.view = view;
        // The requester is built here rather than passed in, so each presenter instance has its
        // own.
        interactor = new CommunicationSettingRequester();
    }

    @Override
    public void dataForSetCommunicationSetting(BrandSettingsRequest request) {
        view.showProgress(RequestType.SET_COMMUNICATION_SETTING);
        // Passing this makes the presenter the listener, so results come back through the on...
        // methods below.
        interactor.requestSetCommunicationSetting(request, this);
    }

    @Override
    public void onSetCommunicationSettingSuccess(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        view.onSetCommunicationSettingSuccess(errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        view.onServerNetworkIssue(RequestType.SET_COMMUNICATION_SETTING, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo error) {
        view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        view.onInvalidResponse(RequestType.SET_COMMUNICATION_SETTING, error);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        interactor.stopRequest();
    }
}

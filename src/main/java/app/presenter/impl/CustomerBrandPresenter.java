/*
 * Presenter that loads a customer's brand settings. request shows progress and asks a
 * CustomerBrandRequester for the settings, passing this presenter as listener. The requester
 * answers through the success, network-issue or invalid-response method, and each of them
 * dismisses progress before forwarding to the BrandSettingListener view. onScreenPause dismisses
 * progress and stops the requester, and every view call is tagged
 * RequestType.CUSTOMER_BRAND_SETTING.
 */
package app.presenter.impl;

import app.presenter.contract.CustomerBrandContract;
import app.request.CustomerBrandRequest;
import app.request.impl.CustomerBrandRequester;
import app.request2.RequestType;
import app.response.CustomerBrandSettingListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.FeatureFlag;
import app.rewards.model.Interest;
import com.zaldalor.punchorello.staging.Interest.brandsetting.BrandSettingListener;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;

import java.util.List;

public class CustomerBrandPresenter implements CustomerBrandContract, CustomerBrandSettingListener{
    /**
     * Both fields are package-private, unlike those of the sibling presenters, so other classes in
     * app.presenter.impl can read or replace them.
     */
    BrandSettingListener view;
    CustomerBrandRequest interactor;

    public CustomerBrandPresenter(BrandSettingListener view) {
        this.view = view;
        this.interactor = new CustomerBrandRequester();
    }

    @Override
    public void request(BrandSettingRequest request) {
        view.showProgress(RequestType.CUSTOMER_BRAND_SETTING);
        interactor.requestCustomerBrandSettings(request, this);
    }

    @Override
    public void onCustomerBrandSettingSuccess(List<FeatureFlag> features, List<FeatureFlag> activeFeatures, List<Interest> interests, List<Interest> subscribedInterests, ErrorInfo error) {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        view.onCustomerBrandSettingSuccess(features, activeFeatures,interests, subscribedInterests, error);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo error) {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        view.onInvalidResponse(RequestType.CUSTOMER_BRAND_SETTING, error);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        interactor.stopRequest();
    }
}

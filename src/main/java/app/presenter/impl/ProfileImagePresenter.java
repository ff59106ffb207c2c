/*
 * Presenter for changing the profile image. sendDataToChangeProfileImage shows progress and passes
 * the ContactAuth to a ProfileImageRequester, with this presenter as listener. Each reply, whether
 * upload completion, network issue or invalid response, dismisses progress before it reaches the
 * ProfileImageCallback view. onScreenPause dismisses progress and stops the requester.
 */
package app.presenter.impl;

import app.presenter.contract.ProfileImageContract;
import app.request.ProfileImageRequest;
import app.request.impl.ProfileImageRequester;
import app.request2.RequestType;
import app.response.UploadImageListener;
import app.rewards.model.ContactAuth;
import app.rewards.model.ErrorInfo;
import app.callback.ProfileImageCallback;

public class ProfileImagePresenter implements ProfileImageContract, UploadImageListener {
    private ProfileImageCallback view;
    private ProfileImageRequest interactor;

    public ProfileImagePresenter(ProfileImageCallback view) {
        this.view = view;
        interactor = new ProfileImageRequester();
    }

    @Override
    public void sendDataToChangeProfileImage(ContactAuth contactAuth) {
        view.showProgress(RequestType.CHANGE_PROFILE_IMAGE);
        interactor.requestChangeProfileImage(contactAuth, this);
    }

    @Override
    public void onUploadImageTaskCompleted(String imageUrl, ErrorInfo error) {
        view.dismissProgress(RequestType.CHANGE_PROFILE_IMAGE);
        view.onChangeProfileImageSuccess(imageUrl, error);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.CHANGE_PROFILE_IMAGE);
        view.onServerNetworkIssue(RequestType.CHANGE_PROFILE_IMAGE, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo error) {
        view.dismissProgress(RequestType.CHANGE_PROFILE_IMAGE);
        view.onInvalidResponse(RequestType.CHANGE_PROFILE_IMAGE, error);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CHANGE_PROFILE_IMAGE);
        interactor.stopRequest();
    }
}

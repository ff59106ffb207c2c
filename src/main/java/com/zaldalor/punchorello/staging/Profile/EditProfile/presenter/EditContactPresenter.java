/*
 * Sends the user's changed contact details to the server through Retrofit and reports the outcome
 * to the view. request stores the contact data and profile, shows progress and enqueues the call
 * with this object as its callback, and onResponse then branches on the reply status. An AUTH_FAIL
 * reply starts one login extension. After it succeeds, onExtendLoginSuccess resends the same
 * stored request, and a second AUTH_FAIL ends with the logout message. A screen pause cancels any
 * call in flight.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.EditContactRequest;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.EditContactResponse;
import com.zaldalor.punchorello.staging.Profile.EditProfile.view.EditContactView;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditContactPresenter implements EditContactInteractor, ExtendLoginListener, Callback<EditContactResponse>
{
    private EditContactView view;
    Call<EditContactResponse> call;
    private ApiService apiService;
    EditContactRequest contactInfo;
    private UserProfile userInfo;
    /**
     * Set once a login extension has been tried for the current request, so a repeated AUTH_FAIL
     * fails instead of looping.
     */
    private boolean loginExtended;
    public EditContactPresenter(EditContactView view)
    {
        this.view = view;
    }
    @Override
    public void request(EditContactRequest contactInfo, UserProfile userProfile)
    {
        this.contactInfo = contactInfo;
        this.userInfo = userProfile;
        // Reset here so each new request gets its own single retry after an auth failure.
        loginExtended = false;
        view.showProgress(RequestType.EDIT_CONTACT_INFORMATION);

        // A new client and ApiService are built for each request. onExtendLoginSuccess reuses this
        // apiService, so it works only after request has run.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);


        call = apiService.editContactInformation(contactInfo);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
        if(call!=null){
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
        view.onServerNetworkIssue(RequestType.EDIT_CONTACT_INFORMATION,new ErrorInfo("Please Logout and login again","Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess()
    {
        // Resends the contactInfo kept by request. Progress is still showing because the AUTH_FAIL
        // path did not dismiss it.
        call = apiService.editContactInformation(contactInfo);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<EditContactResponse> call, Response<EditContactResponse> response) {

        if(response.isSuccessful()){
            // Any casing of OK counts as success, and the view gets the profile passed to request,
            // not data from the reply.
            if(response.body().getStatus().equalsIgnoreCase("OK"))
            {
                view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
                view.onEditContactInformationSuccess(userInfo);
            }
            else
            if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                // This is the second AUTH_FAIL for the same request, so report the failure instead
                // of extending again.
                if(loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract presenter = new ExtendLoginPresenter(this);
                // The extension takes its credentials from the valid user info in global state,
                // not from the profile passed to request.
                UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);
                presenter.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
            }else
            {
                view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
                view.onInvalidResponse(RequestType.EDIT_CONTACT_INFORMATION,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
        }
        else
        {
            // A non-2xx HTTP status is reported exactly like a transport failure in onFailure.
            view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
            view.onServerNetworkIssue(RequestType.EDIT_CONTACT_INFORMATION,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<EditContactResponse> call, Throwable t)
    {
        view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
        view.onServerNetworkIssue(RequestType.EDIT_CONTACT_INFORMATION,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }
}

/*
 * Sends the redemption through Retrofit and maps the server's status to calls on the view. An
 * AUTH_FAIL triggers one extend-login through ExtendLoginPresenter, and on its success the stored
 * request is sent again with the same ApiService; a second AUTH_FAIL for the same redemption
 * reports failure instead of looping. The last call is kept in redeemCall so onScreenPause can
 * cancel it.
 */
package com.zaldalor.punchorello.staging.VisaCard.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemRequest;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemResponse;
import com.zaldalor.punchorello.staging.VisaCard.view.VisaCardRedeemListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemPresenterImpl implements RedeemPresenter, Callback<RedeemResponse>,
		ExtendLoginListener {

	/**
	 * Latest enqueued call, replaced by the retry, so onScreenPause cancels whichever attempt is
	 * in flight.
	 */
	Call<RedeemResponse> redeemCall;
	private RedeemRequest redeemRequest;
	private ApiService apiService;
	private VisaCardRedeemListener view;
	/**
	 * Set on the first AUTH_FAIL of a redemption and reset by redeemHallmark, capping extend-login
	 * attempts at one per redemption.
	 */
	private boolean loginExtended;

	public RedeemPresenterImpl(VisaCardRedeemListener view) {

		this.view = view;
	}

	@Override
	public void redeemHallmark(RedeemRequest redeemRequest) {

		this.redeemRequest = redeemRequest;
		loginExtended = false;
		view.showProgress(RequestType.REDEEM_HALLMARK);
		// A fresh client and service are built per redemption; apiService and redeemRequest are
		// kept for the retry in onExtendLoginSuccess.
		OkHttpClient client = new OkHttpClientFactory().build();
		apiService = new RetrofitFactory().build(client).create(ApiService.class);
		redeemCall = apiService.redeemNgcGiftCard(redeemRequest);
		redeemCall.enqueue(this);
	}

	@Override
	public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {

		// A 2xx response is dispatched on its status, ignoring case; every handled status except
		// AUTH_FAIL closes the progress dialog first.
		if (response.isSuccessful()) {
			if (response.body().getStatus().equalsIgnoreCase("OK")) {
				view.dismissProgress(RequestType.REDEEM_HALLMARK);
				view.onRedeemNgcGiftCardSuccess(response.body());
			}
			else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
				view.dismissProgress(RequestType.REDEEM_HALLMARK);
				view.onInvalidResponse(RequestType.REDEEM_HALLMARK,
						new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
			}
			else if (response.body().getStatus().equalsIgnoreCase("NOT_FOUND")) {
				view.dismissProgress(RequestType.REDEEM_HALLMARK);
				view.onAddressNotFound(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
			}
			else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
				// A second AUTH_FAIL after the login was already extended ends the flow instead of
				// extending again.
				if (loginExtended) {
					onExtendLoginFailure();
					return;
				}
				loginExtended = true;
				// session expired: extend the login, the request is retried on success
				ExtendLoginContract extendLoginPresenter = new ExtendLoginPresenter(this);
				// The stored user profile JSON is parsed for the auth key and contact id the
				// extend-login request needs.
				UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
				extendLoginPresenter.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
			}
		}
		else {
			// Non-2xx responses are reported like a network failure.
			view.dismissProgress(RequestType.REDEEM_HALLMARK);
			view.onServerNetworkIssue(RequestType.REDEEM_HALLMARK, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
		}
	}

	@Override
	public void onFailure(Call<RedeemResponse> call, Throwable t) {

		// Retrofit also lands here for a cancelled call, which is why the view checks isAdded
		// before showing a toast.
		view.dismissProgress(RequestType.REDEEM_HALLMARK);
		view.onServerNetworkIssue(RequestType.REDEEM_HALLMARK, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
	}

	@Override
	public void onExtendLoginSuccess() {

		// The progress dialog stays up from the first attempt. The retry's result comes back
		// through onResponse, where another AUTH_FAIL ends in onExtendLoginFailure.
		redeemCall = apiService.redeemNgcGiftCard(redeemRequest);
		redeemCall.enqueue(this);
	}

	@Override
	public void onExtendLoginFailure() {

		view.dismissProgress(RequestType.REDEEM_HALLMARK);
		view.onServerNetworkIssue(RequestType.REDEEM_HALLMARK,
				new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
	}

	@Override
	public void onScreenPause() {

		// Copying redeemCall to a local before the null check means the cancel acts on the same
		// call that was tested.
		view.dismissProgress(RequestType.REDEEM_HALLMARK);
		Call<RedeemResponse> call = redeemCall;
		if (call != null) {
			call.cancel();
		}
	}
}

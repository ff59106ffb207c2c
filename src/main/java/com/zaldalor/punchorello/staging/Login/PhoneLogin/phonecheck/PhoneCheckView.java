/*
 * Declares the view callbacks for a phone-number check: matched user accounts on success,
 * navigation to password setup, and the inherited ProgressListener events.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.phonecheck;

import app.progress.ProgressListener;
import app.request2.RequestType;
import app.rewards.model.UserAccount;

import java.util.List;

public interface PhoneCheckView extends ProgressListener {
  void onCheckPhoneNoSuccess(List<UserAccount> data);

  void navigateToSetupPassword(RequestType response, UserAccount user);
}

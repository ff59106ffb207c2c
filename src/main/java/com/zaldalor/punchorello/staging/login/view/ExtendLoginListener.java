/*
 * The two outcomes of a login extension, as reported by ExtendLoginPresenter.
 */
package com.zaldalor.punchorello.staging.login.view;

public interface ExtendLoginListener {
    void onExtendLoginSuccess();
    void onExtendLoginFailure();
}

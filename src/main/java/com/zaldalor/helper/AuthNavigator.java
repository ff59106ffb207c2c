/*
 * Starts one of five sign-in related screens (email login, phone login, forgot password,
 * registration, password setup) from the stored Context, attaching the same RegistrationRequest to
 * every launch under the extra key "ticket". A caller builds one navigator per request and calls
 * whichever open method the user picked; each call only starts the activity and returns.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.content.Intent;

import app.rewards.model.RegistrationRequest;

import com.zaldalor.punchorello.staging.ForgotPassword.ForgotPasswordActivity;
import com.zaldalor.punchorello.staging.Login.EmailLogin.EmailLoginActivity;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.PhoneLoginActivity;
import com.zaldalor.punchorello.staging.Register.RegisterUserActivityV3;
import com.zaldalor.punchorello.staging.SetupPassword.SetupPasswordActivity;

public class AuthNavigator {
    Context context;

    /**
     * Set once in the constructor and never replaced, so every screen opened by this instance
     * receives the same request object.
     */
    private RegistrationRequest ticket;

    public AuthNavigator(Context context,RegistrationRequest ticket) {
        this.context = context;
        this.ticket = ticket;
    }

    public void openEmailLogin() {
        Intent intent = new Intent(this.context, EmailLoginActivity.class);
        // The receiving screens must read the request back under this exact key; all five methods
        // use it.
        intent.putExtra("ticket", ticket);
        this.context.startActivity(intent);
    }
    public void openForgotPassword() {
        Intent intent = new Intent(this.context, ForgotPasswordActivity.class);
        intent.putExtra("ticket", ticket);
        this.context.startActivity(intent);
    }
    public void openPhoneLogin() {
        Intent intent = new Intent(this.context, PhoneLoginActivity.class);
        intent.putExtra("ticket", ticket);
        this.context.startActivity(intent);
    }
    public void openRegistration(){
        Intent intent = new Intent(this.context, RegisterUserActivityV3.class);
        intent.putExtra("ticket", ticket);
        this.context.startActivity(intent);
    }
    public void openSetupPassword(){
        Intent intent = new Intent(this.context, SetupPasswordActivity.class);
        intent.putExtra("ticket", ticket);
        this.context.startActivity(intent);
    }

}

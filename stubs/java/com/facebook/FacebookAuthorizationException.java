package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookAuthorizationException: the login was refused, for
 * example because the user denied the app or the account could not be signed in.
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}

package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's AccessToken: the token a Facebook login grants, kept as the
 * current token until logout. In this stand-in the token also carries the account's public
 * profile as the Facebook app handed it in, which is what a Graph "me" request answers from.
 */
public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final JSONObject profile;

    public AccessToken(String token, String userId, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Kept in memory only; the SDK also caches the token and broadcasts the change.
        currentAccessToken = accessToken;
    }

    JSONObject getProfile() {
        return profile;
    }
}

package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance-id result (see FirebaseInstanceId): the token the push service
 * gave this app instance.
 */
public interface InstanceIdResult {

    /**
     * The only member here; Firebase's InstanceIdResult also has getId.
     */
    String getToken();
}

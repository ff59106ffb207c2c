/*
 * Every started intent that has extras goes to onMessageReceived. Unlike Firebase's class, this
 * one has no onNewToken, onDeletedMessages or onMessageSent.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's push service (real delivery needs the maker's project
 * keys). A run delivers a push message the way the push service would: it starts the app's
 * service (declared for com.google.firebase.MESSAGING_EVENT) with an intent whose extras are the
 * message, the data keys as they are and the notification under gcm.notification.title and
 * gcm.notification.body, and the service hands it to onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}

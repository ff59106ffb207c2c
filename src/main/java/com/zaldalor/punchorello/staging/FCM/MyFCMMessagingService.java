/*
 * Turns each incoming push message into a system notification. onMessageReceived reads the app id
 * to pick a channel id and small icon into fields. It asks NotificationIntentFactory for a launch
 * intent from the message's data map, and only if one comes back does it wrap it in a
 * PendingIntent. It then makes sure the channel exists on Android O and later, and posts the
 * notification that buildNotification assembles from those shared fields.
 */
package com.zaldalor.punchorello.staging.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.util.AppContext;
import app.util.NotificationIntentFactory;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaldalor.childrensorchard.R;

import org.json.JSONObject;

public class MyFCMMessagingService extends FirebaseMessagingService
{
    private String channelId = "channel_01";
    private int smallIconRes;
    Context context;

    /**
     * Reads the context, channel id and icon fields that onMessageReceived sets, so it must run
     * after them; auto-cancel removes the notification once it is tapped.
     */
    private Notification buildNotification(String text, PendingIntent pIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(smallIconRes);
        builder.setContentText(text);
        builder.setContentIntent(pIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND |
                Notification.DEFAULT_VIBRATE |
                Notification.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= 26)
        {
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        return notification;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        context = getApplicationContext();

        AppContext appContext = new AppContext(context);
        int appId = appContext.getApplicationId();
        // Ids other than 1, 2 and 3 leave channelId and smallIconRes as the field initialisers or
        // an earlier message left them.
        switch (appId)
        {
            case 1:
                channelId = "channel_dp01";
                smallIconRes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.small_logo_device_pitstop_silhouette : R.drawable.small_logo_device_pitstop;
                break;

            case 2:
                channelId = "channel_co01";
                smallIconRes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_stat_small_icon_silhoutte : R.drawable.small_logo;
                break;

            case 3:
                channelId = "channel_ce01";
                smallIconRes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.nty_clothing_splash_logo : R.drawable.nty_clothing_small_logo;
                break;
        }

        JSONObject jObject = new JSONObject(message.getData());
        Intent pIntent = null;

        // A message without a data payload gets no intent and so posts no notification.
        if (message.getData().size() > 0)
        {
            JSONObject json = new JSONObject(message.getData());
            NotificationIntentFactory notificationIntentFactory = new NotificationIntentFactory(getApplicationContext());
            pIntent = notificationIntentFactory.handleNotification(json);
        }

        if (pIntent != null)
        {
            // The current time, cut to an int, serves as both request code and notification id, so
            // messages arriving at different milliseconds normally get their own entries instead
            // of replacing one another.
            PendingIntent intent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), pIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel mChannel = new NotificationChannel(channelId, "com.example.rewards", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);
            }

            // The body is null when the message carries only data and no notification part.
            notificationManager.notify((int) System.currentTimeMillis(), buildNotification(message.getNotification() != null ? message.getNotification().getBody() : null, intent));
        }
    }
}

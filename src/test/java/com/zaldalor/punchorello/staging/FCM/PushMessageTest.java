package com.zaldalor.punchorello.staging.FCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Notification.MessageActivity;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    /** Hands a message to the app's messaging service the way the push service does; returns what it posted then. */
    private List<Notification> push(String... keysAndValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Robolectric.buildService(MyFCMMessagingService.class, intent).create().startCommand(0, 1);
        return shadowOf(manager).getAllNotifications();
    }

    private Intent target(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageShowsNotificationCountsAndOpensTheMessage() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        List<Notification> shown = push("type", "NTMSG", "id", "501", "alert", "Spring sale this weekend",
                "gcm.notification.body", "Spring sale this weekend");
        assertEquals(1, shown.size());
        assertEquals("Spring sale this weekend", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals(1, GlobalState.G.getValidNotificationCounter());
        RecyclerView drawer = home.findViewById(R.id.activity_base_drawer_recyclerview);
        assertEquals("1", ((TextView) SignedInStart.row(drawer, 5).findViewById(R.id.recyclerview_drawer_notification_counter)).getText().toString());

        Intent open = target(shown.get(0));
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(MessageActivity.class, open).setup();
        ServiceRule.settle();
        assertTrue(service.body("SetNotificationViewed").contains("\"notification_id\":\"501\""));
    }

    @Test
    public void eachTypeOpensItsTarget() throws Exception {
        assertEquals(PreLoginActivity.class.getName(), target(push("type", "NTP", "id", "301", "gcm.notification.body", "New promotion").get(0)).getComponent().getClassName());

        ServiceRule.signIn();
        Intent credit = target(push("type", "NTSCQ", "id", "41", "alert", "Accept $12 store credit?", "vendor_id", "2", "store_id", "11",
                "gcm.notification.body", "Accept $12 store credit?").get(0));
        assertEquals(RewardCardActivity.class.getName(), credit.getComponent().getClassName());
        assertEquals("41", credit.getStringExtra("question_id"));
        assertEquals("RewardCardForStoreCustomer", credit.getStringExtra("ServiceCase"));
        Intent card = target(push("type", "NTCT", "id", "301", "gcm.notification.body", "You earned a punch").get(0));
        assertEquals("301", card.getStringExtra("reward_card_id"));
        assertTrue(push("gcm.notification.body", "No data, no notification").isEmpty());
        assertEquals(1, push("type", "NTMSG", "id", "502", "alert", "Doors open at nine").size());
    }
}

/*
 * Covers the drawer's notification list: loading pages from getMyNotifications, opening one
 * message, and the empty, expired and unreadable replies. openList queues the replies before
 * selecting drawer item 9, so each request the list makes takes the next queued reply in turn.
 * Opening a message goes through MessageActivity, which marks the message viewed when it starts.
 */
package com.zaldalor.punchorello.staging.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.NavigationItem;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * An OK reply with an empty data array, used as the last page.
     */
    private static final String NO_MORE = "{\"status\":\"OK\",\"message\":\"\",\"data\":[]}";

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Replies must be queued before selectItem(9), because the list asks for them when it opens.
     * settle then lets the pages arrive.
     */
    private RewardCardActivity openList(String... replies) throws Exception {
        RewardCardActivity home = SignedInStart.home();
        service.reply("getMyNotifications", replies);
        home.selectItem(9);
        ServiceRule.settle();
        return home;
    }

    @Test
    public void listShowsMessagesAndOpensOneMarkedViewed() throws Exception {
        String page = new String(Files.readAllBytes(Paths.get("stubs/server/data/getMyNotifications.json")), "UTF-8");
        // One page from the file, then an empty page; together they give three rows.
        RewardCardActivity home = openList(page, NO_MORE);
        RecyclerView list = home.findViewById(R.id.fragment_user_notification_recycler_list);
        View row = SignedInStart.row(list, 1);
        assertEquals("You earned a punch at Springfield.", ((TextView) row.findViewById(R.id.recyclerview_user_notification_message)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());

        // Tapping row 0 starts MessageActivity with that notification's id, 501.
        SignedInStart.row(list, 0).performClick();
        Intent message = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("501", message.getStringExtra("notification_id"));

        // Built from the captured intent, the message screen sends SetNotificationViewed for the
        // same id and shows the store and the message.
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, message).setup().get();
        ServiceRule.settle();
        assertTrue(service.body("SetNotificationViewed").contains("\"notification_id\":\"501\""));
        assertEquals("Children's Orchard Springfield", ((TextView) screen.findViewById(R.id.store_name)).getText().toString());
        assertEquals("Spring sale this weekend: 20% off all outerwear.", ((TextView) screen.findViewById(R.id.activity_message_message_content)).getText().toString());
    }

    @Test
    public void aMessageOpensFromTheDrawerOfTheSearchScreen() throws Exception {
        SignedInStart.home();
        // The search screen is a MainActivity opened with a NavigationItem extra, and its own
        // drawer reaches the same list through item 9.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("navigation", new NavigationItem(2, true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, search).setup().get();
        activity.selectItem(9);
        ServiceRule.settle();
        SignedInStart.row(activity.findViewById(R.id.fragment_user_notification_recycler_list), 0).performClick();
        // From this screen the message is started for a result.
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void emptyFailedAndExpiredReplies() throws Exception {
        RewardCardActivity home = openList(NO_MORE);
        // An empty first page shows the no-result layout.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_user_notification_no_result_layout).getVisibility());

        service.reply("getMyNotifications", "{\"status\":\"AUTH_FAIL\",\"message\":\"\"}", NO_MORE);
        home.selectItem(9);
        ServiceRule.settle();
        assertEquals(1, service.count("extendLogin"));
        // Three list requests in all: the first open, the refused one, and its retry after the
        // single extension.
        assertEquals(3, service.count("getMyNotifications"));

        // A reply that is not JSON shows the connection issue layout instead of the list.
        service.reply("getMyNotifications", "oops");
        home.selectItem(9);
        ServiceRule.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_user_notification_connection_issue_layout).getVisibility());
    }
}

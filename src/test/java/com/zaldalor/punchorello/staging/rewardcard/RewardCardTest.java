/*
 * Tests the home screen's reward card, its reward tab, a card opened from a message, and the
 * card's history screen, using ServiceRule's replies. Each test starts from SignedInStart, which
 * signs in and runs the splash screen into the home screen. follow() clicks a view, checks which
 * activity the click started, and builds that activity from the same intent. The text() and row()
 * helpers read what is shown, and service.body() and service.count() check what was sent.
 */
package com.zaldalor.punchorello.staging.rewardcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.History.HistoryActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The reward card on the home screen (Home and Reward tabs), a card opened from its message, and the card's history. */
@RunWith(RobolectricTestRunner.class)
public class RewardCardTest {

    /**
     * Starts the web server for each test and points service.url at it.
     */
    @Rule
    public ServiceRule service = new ServiceRule();

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lays the list out through SignedInStart.row, so row N has a view, then reads one TextView
     * inside it.
     */
    static String row(RecyclerView list, int position, int id) {
        return ((TextView) SignedInStart.row(list, position).findViewById(id)).getText().toString();
    }

    /** Clicks a view of the home screen and opens the activity it starts. */
    static <T extends Activity> T follow(Activity from, int id, Class<T> type) {
        // Drops intents queued by earlier steps, so the intent read after the click is the one
        // this click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Checks the target class before building, so a wrong target fails on the class name
        // instead of on a cast.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        ServiceRule.settle();
        return activity;
    }

    @Test
    public void theHomeTabShowsThePointCardAndTheRewardTabItsRewards() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        assertEquals("240", text(home, R.id.fragment_reward_card_only_completed_cards));
        assertEquals("Current Points", text(home, R.id.fragment_reward_card_only_point_or_ready_reward_text));
        // The rules button swaps the points for the redeem and earn rules.
        home.findViewById(R.id.fragment_reward_card_only_rules_button).performClick();
        RecyclerView rules = home.findViewById(R.id.fragment_reward_card_point_card_redeem_point_rule_recyclerview);
        assertEquals(View.VISIBLE, rules.getVisibility());
        assertEquals("$15 off your purchase", row(rules, 2, R.id.recyclerview_redeem_point_rule_redeem_description));

        ((ViewPager) home.findViewById(R.id.activity_reward_card_view_pager)).setCurrentItem(1);
        ServiceRule.settle();
        // The reward tab's request carries store 12.
        assertTrue(service.body("GetRewardPromotion").contains("\"store_id\":\"12\""));
        assertEquals("Rewards Available : 1", text(home, R.id.fragment_reward_available_text));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.fragment_reward_available_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theRewardTabDropsItsOfflineNoticeOnceOnlineAndItsRequestWhenLeft() throws Exception {
        ActivityController<RewardCardActivity> controller = SignedInStart.homeController();
        RewardCardActivity home = controller.get();
        ((ViewPager) home.findViewById(R.id.activity_reward_card_view_pager)).setCurrentItem(1);
        ServiceRule.settle();
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Keeps the network info so it can be restored, then reports no active network. The pause
        // and resume make the tab check the connection again.
        shadowOf(manager).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_archive_no_network_layout).getVisibility());
        shadowOf(manager).setActiveNetworkInfo(network);
        // Resuming with the network back hides the notice once the tab's reply has been handled.
        controller.pause().resume();
        ServiceRule.settle();
        assertEquals(View.GONE, home.findViewById(R.id.fragment_archive_no_network_layout).getVisibility());

        // Left while its request is out, the tab's report finds no screen to show on.
        service.reply("GetRewardPromotion", "{\"status\":\"FAIL\",\"message\":\"No rewards\"}");
        service.slow("GetRewardPromotion");
        controller.pause().resume().pause().stop().destroy();
        ServiceRule.settle();
        assertEquals(3, service.count("GetRewardPromotion"));
    }

    @Test
    public void aPunchMessageOpensItsCard() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        // Selects menu item 9 and opens row 1 of the notification list. That row's click starts a
        // RewardCardActivity, built here from its intent.
        home.selectItem(9);
        ServiceRule.settle();
        SignedInStart.row(home.findViewById(R.id.fragment_user_notification_recycler_list), 1).performClick();
        RewardCardActivity card = Robolectric.buildActivity(RewardCardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ServiceRule.settle();
        // The card opened from the message is fetched by its own reward card id.
        assertTrue(service.body("rewardCard").contains("\"reward_card_id\":\"301\""));
        assertEquals("240", text(card, R.id.fragment_reward_card_only_completed_cards));
    }

    @Test
    public void theHistoryOfTheCard() throws Exception {
        HistoryActivity history = follow(SignedInStart.home(), R.id.activity_reward_card_history_button, HistoryActivity.class);
        // The first history request asks from position 0 for card 5001.
        assertTrue(service.body("history").contains("\"position\":\"0\",\"reward_card_id\":\"5001\""));
        assertEquals("CARD HISTORY", text(history, R.id.activity_history_card_history_text));
        assertEquals("Redeemed Points:75", text(history, R.id.activity_history_redeemed_count));
        RecyclerView list = history.findViewById(R.id.activity_history_recycler_view);
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        assertEquals("Redeemed 100 points for $5 off", row(list, 1, R.id.recyclerview_history_history_message));

        service.reply("history", "{\"status\":\"FAIL\",\"message\":\"No history found\"}");
        // A new home screen is built, so the history screen is opened again under the refused
        // reply, and it shows its no-result layout.
        history = follow(SignedInStart.home(), R.id.activity_reward_card_history_button, HistoryActivity.class);
        assertEquals(View.VISIBLE, history.findViewById(R.id.activity_history_no_result_layout).getVisibility());
    }
}

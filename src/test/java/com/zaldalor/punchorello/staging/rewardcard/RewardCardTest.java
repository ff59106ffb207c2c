package com.zaldalor.punchorello.staging.rewardcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.rewards.model.RewardPoints;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.History.HistoryActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.RegisterPhysicalRewardCardActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.RedeemRuleListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.RewardCardListActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The reward card on the home screen (Home and Reward tabs) and what starts from it: joining,
 * redeeming points, the linked physical cards and the card's history.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardCardTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String row(RecyclerView list, int position, int id) {
        return ((TextView) SignedInStart.row(list, position).findViewById(id)).getText().toString();
    }

    /** Clicks a view of the home screen and opens the activity it starts. */
    static <T extends Activity> T follow(Activity from, int id, Class<T> type) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        ServiceRule.settle();
        return activity;
    }

    static void pickRuleAndConfirm(int position) {
        SignedInStart.row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_redeem_point_rule_recyclerview), position).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServiceRule.settle();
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
        assertTrue(service.body("GetRewardPromotion").contains("\"store_id\":\"12\""));
        assertEquals("Rewards Available : 1", text(home, R.id.fragment_reward_available_text));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.fragment_reward_available_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aCardOpenedByIdAndJoiningItsProgram() throws Exception {
        SignedInStart.home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardCardActivity.class)
                .putExtra("ServiceCase", "RewardCard").putExtra("reward_card_id", "5001");
        RewardCardActivity card = Robolectric.buildActivity(RewardCardActivity.class, intent).setup().get();
        ServiceRule.settle();
        assertTrue(service.body("rewardCard").contains("\"reward_card_id\":\"5001\""));
        assertEquals("240", text(card, R.id.fragment_reward_card_only_completed_cards));

        // Joining adds the program to the wallet, and the screen loads the card again.
        card.findViewById(R.id.fragment_reward_card_only_join_button).performClick();
        ServiceRule.settle();
        String body = service.body("addToWallet");
        assertTrue(body, body.contains("\"reward_program_id\":\"71\"") && body.contains("\"store_id\":\"12\""));
        assertEquals(2, service.count("rewardCard"));
        service.reply("addToWallet", "{\"status\":\"FAIL\",\"message\":\"You already have this card\"}");
        card.findViewById(R.id.fragment_reward_card_only_join_button).performClick();
        ServiceRule.settle();
        assertEquals("You already have this card", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemsAChosenRuleAndShowsTheNewBalance() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        RedeemRuleListActivity redeem = follow(home, R.id.fragment_reward_card_only_grandstay_redeem_button, RedeemRuleListActivity.class);
        redeem.findViewById(R.id.activity_redeem_rule_list_redeem_options).performClick();
        pickRuleAndConfirm(1);
        String body = service.body("redeemCardByClient");
        assertTrue(body, body.contains("\"points\":\"100\",\"reward_card_id\":\"5001\",\"store_id\":\"12\""));
        assertEquals("100 points redeemed", ShadowToast.getTextOfLatestToast());
        assertTrue(redeem.isFinishing());
        Intent result = shadowOf(redeem).getResultIntent();
        assertEquals("140", ((RewardPoints) result.getSerializableExtra("reward_card")).getBalance_points());
        // The card screen shows the balance it gets back.
        shadowOf(home).receiveResult(new Intent(home, RedeemRuleListActivity.class), 1, result);
        assertEquals("140", text(home, R.id.fragment_reward_card_only_completed_cards));
    }

    @Test
    public void pointsAreCheckedBeforeARedeemAndAFailReplyKeepsTheScreen() throws Exception {
        String reply = new String(Files.readAllBytes(Paths.get("stubs/server/data/currentTransaction.json")), "UTF-8");
        service.reply("currentTransaction", reply.replace("\"balance_points\":\"240\"", "\"balance_points\":\"60\""));
        RewardCardActivity home = SignedInStart.home();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.fragment_reward_card_only_grandstay_redeem_button).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Insufficient Points", ShadowToast.getTextOfLatestToast());

        service.reply("currentTransaction", reply);
        RedeemRuleListActivity redeem = follow(SignedInStart.home(), R.id.fragment_reward_card_only_grandstay_redeem_button, RedeemRuleListActivity.class);
        // 250 points is more than the balance of 240: nothing is sent.
        redeem.findViewById(R.id.activity_redeem_rule_list_redeem_options).performClick();
        pickRuleAndConfirm(2);
        assertEquals("Insufficient Point", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service.count("redeemCardByClient"));

        service.reply("redeemCardByClient", "{\"status\":\"FAIL\",\"message\":\"Please redeem at the store counter\"}");
        redeem.findViewById(R.id.activity_redeem_rule_list_redeem_options).performClick();
        pickRuleAndConfirm(1);
        assertEquals("Please redeem at the store counter", ShadowToast.getTextOfLatestToast());
        assertFalse(redeem.isFinishing());
    }

    @Test
    public void listsTheLinkedCardsAndRegistersANewOne() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        RewardCardListActivity cards = follow(home, R.id.fragment_reward_card_only_freshslice_managecards_button, RewardCardListActivity.class);
        RecyclerView rows = cards.findViewById(R.id.rv_activity_reward_card_list);
        assertEquals(2 + 1, rows.getAdapter().getItemCount());
        assertEquals("600142000012345", row(rows, 0, R.id.tv_reward_card_list_card_no));
        assertTrue(service.body("GetRewardCards").contains("\"vendor_id\":\"2\""));

        RegisterPhysicalRewardCardActivity register = follow(cards, R.id.btn_reward_card_list_register_button, RegisterPhysicalRewardCardActivity.class);
        EditText number = register.findViewById(R.id.activity_connect_physical_card_reward_card_number_edittext);
        View submit = register.findViewById(R.id.activity_connect_physical_reward_card_submit_button);
        // The number is checked first: missing, then shorter than 12.
        submit.performClick();
        ServiceRule.settle();
        assertEquals("Reward Card Number missing", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        number.setText("60014200001");
        submit.performClick();
        ServiceRule.settle();
        assertEquals("Invalid Reward Card Number", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, service.count("AddReward"));

        service.reply("AddReward", "{\"status\":\"FAIL\",\"message\":\"This card is already registered\"}");
        number.setText("600142000012345");
        submit.performClick();
        ServiceRule.settle();
        assertEquals("This card is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        service.reply("AddReward", "{\"status\":\"OK\",\"message\":\"Your reward card has been registered\"}");
        number.setText("600142000055555");
        submit.performClick();
        ServiceRule.settle();
        assertTrue(service.body("AddReward").contains("\"vendor_id\":\"2\",\"reward_card_number\":\"600142000055555\""));
        assertEquals("Your reward card has been registered", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(register).getResultCode());
        // Result 2 makes the list load again from page 1.
        shadowOf(cards).receiveResult(new Intent(cards, RegisterPhysicalRewardCardActivity.class), 2, new Intent());
        ServiceRule.settle();
        assertEquals(2, service.count("GetRewardCards"));
    }

    @Test
    public void theHistoryOfTheCardAndOfTheGiftCards() throws Exception {
        HistoryActivity history = follow(SignedInStart.home(), R.id.activity_reward_card_history_button, HistoryActivity.class);
        assertTrue(service.body("history").contains("\"position\":\"0\",\"reward_card_id\":\"5001\""));
        assertEquals("CARD HISTORY", text(history, R.id.activity_history_card_history_text));
        assertEquals("Redeemed Points:75", text(history, R.id.activity_history_redeemed_count));
        RecyclerView list = history.findViewById(R.id.activity_history_recycler_view);
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        assertEquals("Redeemed 100 points for $5 off", row(list, 1, R.id.recyclerview_history_history_message));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("service", "giftcard").putExtra("vendor_id", "2");
        history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        ServiceRule.settle();
        assertTrue(service.body("giftCardHistoryForCustomer").contains("\"page_no\":\"1\""));
        assertEquals("GIFT CARD HISTORY", text(history, R.id.activity_history_card_history_text));
        list = history.findViewById(R.id.activity_history_recycler_view);
        assertEquals("Gift card loaded with $50.00", row(list, 1, R.id.recyclerview_history_history_message));

        service.reply("history", "{\"status\":\"FAIL\",\"message\":\"No history found\"}");
        history = follow(SignedInStart.home(), R.id.activity_reward_card_history_button, HistoryActivity.class);
        assertEquals(View.VISIBLE, history.findViewById(R.id.activity_history_no_result_layout).getVisibility());
    }
}

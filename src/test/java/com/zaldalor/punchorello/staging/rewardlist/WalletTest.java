package com.zaldalor.punchorello.staging.rewardlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.NavigationItem;
import app.rewards.model.RewardCard2;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Before;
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
 * The card lists of the drawer's menu ids 3 (wallet), 4 (favourites) and 5 (archive), and the
 * actions on their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    static final String NO_MORE = "{\"status\":\"FAIL\",\"message\":\"No reward cards found\"}";

    @Rule
    public ServiceRule service = new ServiceRule();

    @Before
    public void signIn() throws Exception {
        ServiceRule.signIn();
    }

    static String data(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/" + path + ".json")), "UTF-8");
    }

    static MainActivity open(int menuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("navigation", new NavigationItem(menuId, true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServiceRule.settle();
        return activity;
    }

    /** The wallet; the server answers page 1 with its cards and later pages with FAIL. */
    private MainActivity wallet() throws Exception {
        service.reply("myWallet", data("myWallet"), NO_MORE);
        return open(3);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) SignedInStart.row(list, position).findViewById(id)).getText().toString();
    }

    /** Clicks a view of a row, or the row itself for View.NO_ID. */
    static void tap(RecyclerView list, int position, int id) {
        View row = SignedInStart.row(list, position);
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
        ServiceRule.settle();
    }

    @Test
    public void theWalletListsTheCardsAndOpensOne() throws Exception {
        MainActivity activity = wallet();
        RecyclerView list = activity.findViewById(R.id.fragment_reward_recyclerview);
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        assertEquals("Children's Orchard", text(list, 0, R.id.recyclerview_reward_vendor_name));
        assertEquals("Orchard Rewards", text(list, 0, R.id.recyclerview_reward_reward_program_name));
        assertEquals("1", text(list, 0, R.id.recyclerview_reward_redeemable_no));
        assertEquals("Trade-In Points", text(list, 2, R.id.recyclerview_reward_reward_program_name));
        // Reaching the end of the list asks for page 2, whose FAIL reply ends the paging.
        ServiceRule.settle();
        assertTrue(service.body("myWallet").contains("\"filter_by\":\"RPSA\",\"page_no\":\"2\""));
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_reward_progress_layout).getVisibility());

        SignedInStart.row(list, 0).findViewById(R.id.recyclerview_reward_foreground_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("reward_card_id"));
        assertEquals("RewardCard", next.getStringExtra("ServiceCase"));
    }

    @Test
    public void swipeActionsSendTheirRequestAndUpdateTheList() throws Exception {
        RecyclerView list = wallet().findViewById(R.id.fragment_reward_recyclerview);
        // The remove area beneath the first card takes it out of the wallet.
        tap(list, 0, R.id.recyclerview_reward_background_view);
        assertTrue(service.body("deleteFromWallet").contains("\"reward_card_id\":\"5001\""));
        assertEquals("Reward card removed from your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        assertEquals("Kids Club Points", text(list, 0, R.id.recyclerview_reward_reward_program_name));

        // The heart of the trade-in card (not a favourite) makes it one.
        tap(list, 1, R.id.recyclerview_reward_fav_icon);
        String body = service.body("setFavReward");
        assertTrue(body, body.contains("\"is_favorite\":\"true\",\"reward_program_id\":\"43\""));
        assertEquals("true", ((RewardCard2) SignedInStart.row(list, 1).getTag()).getIs_favorite());
    }

    @Test
    public void filterAndSortAskAgainFromTheFirstPage() throws Exception {
        MainActivity activity = wallet();
        activity.findViewById(R.id.fragment_reward_filter).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_filter_recyclerview), 4, View.NO_ID);
        assertTrue(service.body("myWallet").contains("\"filter_by\":\"RPSR\",\"page_no\":\"1\""));
        assertEquals("Ready Rewards", ((TextView) activity.findViewById(R.id.fragment_reward_filter)).getHint().toString());

        activity.findViewById(R.id.fragment_reward_sort_by_spinner).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_sort_recyclerview), 0, View.NO_ID);
        assertTrue(service.body("myWallet").contains("\"filter_by\":\"RPSR\",\"page_no\":\"1\",\"page_size\":\"10\",\"sort_by\":\"RPSN\""));
    }

    @Test
    public void walletFailRepliesAndAnExpiredSession() throws Exception {
        service.reply("myWallet", NO_MORE);
        assertEquals(View.VISIBLE, open(3).findViewById(R.id.fragment_reward_no_result_layout).getVisibility());

        // A refused removal keeps the card and tells why.
        RecyclerView list = wallet().findViewById(R.id.fragment_reward_recyclerview);
        service.reply("deleteFromWallet", "{\"status\":\"FAIL\",\"message\":\"This card cannot be removed\"}");
        tap(list, 0, R.id.recyclerview_reward_background_view);
        assertEquals("This card cannot be removed", ShadowToast.getTextOfLatestToast());
        assertEquals(3 + 1, list.getAdapter().getItemCount());

        // An expired session is renewed and the wallet asked again.
        int before = service.count("myWallet");
        service.reply("myWallet", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}", data("myWallet"), NO_MORE);
        list = open(3).findViewById(R.id.fragment_reward_recyclerview);
        assertEquals(1, service.count("extendLogin"));
        assertTrue(service.count("myWallet") >= before + 2);
        assertEquals(3 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void favouritesListedAndUnfavouritingTakesACardOff() throws Exception {
        RecyclerView list = open(4).findViewById(R.id.fragment_user_favorite_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Orchard Rewards", text(list, 0, R.id.recyclerview_user_favorite_reward_program_name));

        tap(list, 0, R.id.recyclerview_user_favorite_fav_icon);
        assertTrue(service.body("setFavReward").contains("\"is_favorite\":\"false\",\"reward_program_id\":\"71\""));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kids Club Points", text(list, 0, R.id.recyclerview_user_favorite_reward_program_name));

        // A refused change keeps the card; no favourites at all shows the empty message.
        service.reply("setFavReward", "{\"status\":\"FAIL\",\"message\":\"Could not update favorites\"}");
        tap(list, 0, R.id.recyclerview_user_favorite_fav_icon);
        assertEquals("Could not update favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        service.reply("favRewardCards", "{\"status\":\"FAIL\",\"message\":\"No favorite reward cards\"}");
        assertEquals(View.VISIBLE, open(4).findViewById(R.id.fragment_user_favorite_no_result_layout).getVisibility());
    }

    @Test
    public void theArchiveListsTheCardsAndRestoresOne() {
        RecyclerView list = open(5).findViewById(R.id.fragment_archive_recyclerview);
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        assertEquals("Back to School Points", text(list, 0, R.id.recyclerview_archive_reward_program_name));
        assertEquals("Holiday Points 2024", text(list, 1, R.id.recyclerview_archive_reward_program_name));

        tap(list, 1, R.id.recyclerview_archive_fav_icon);
        assertTrue(service.body("setFavReward").contains("\"reward_program_id\":\"45\""));
        assertEquals("true", ((RewardCard2) SignedInStart.row(list, 1).getTag()).getIs_favorite());

        // A refused restore keeps the card; the restore area beneath it puts it back in the wallet.
        service.reply("restoreReward", "{\"status\":\"FAIL\",\"message\":\"The program has ended\"}");
        tap(list, 0, R.id.recyclerview_archive_background_view);
        assertEquals("The program has ended", ShadowToast.getTextOfLatestToast());
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        service.reply("restoreReward", "{\"status\":\"OK\",\"message\":\"Reward card restored to your wallet\"}");
        tap(list, 0, R.id.recyclerview_archive_background_view);
        assertTrue(service.body("restoreReward").contains("\"reward_card_id\":\"5004\""));
        assertEquals("Reward card restored to your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        assertEquals("Holiday Points 2024", text(list, 0, R.id.recyclerview_archive_reward_program_name));

        service.reply("myArchive", "{\"status\":\"FAIL\",\"message\":\"No archived cards\",\"data\":[]}");
        assertEquals(View.VISIBLE, open(5).findViewById(R.id.fragment_archive_no_result_layout).getVisibility());
    }
}

/*
 * Tests the gift card management screen that the home screen's gift card tab opens, using the
 * replies ServiceRule serves. Before each test, open() signs in through SignedInStart and moves
 * the home pager to the page titled "Gift Card". It then clicks Manage and builds
 * ManageCardsActivity from the intent that click started for a result. Tests drive the screen with
 * tap(), pick() and text(); both tap() and pick() settle the main looper, so replies are handled
 * before any assertion. Requests sent are checked through service.body() and service.count().
 */
package com.zaldalor.punchorello.staging.GiftCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Manage gift cards (ManageCardsActivity): transfer a balance, connect a card, set the default card. */
@RunWith(RobolectricTestRunner.class)
public class ManageGiftCardsTest {

    /**
     * Before each test the rule starts the web server and points the service.url property at it;
     * after the test it clears that property.
     */
    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Kept so that a test can pause, stop and destroy the activity itself.
     */
    private ActivityController<ManageCardsActivity> controller;
    private ManageCardsActivity activity;

    /** Home, its "Gift Card" tab, then the tab's Manage button. */
    @Before
    public void open() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        ViewPager pager = home.findViewById(R.id.activity_reward_card_view_pager);
        // Walks every page and selects the one whose title matches. If no title matches, the
        // current page stays as it was.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("Gift Card".contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        // Lets the tab's requests finish before the Manage button is clicked.
        ServiceRule.settle();
        home.findViewById(R.id.fragment_gift_card_main_layout_manage_gift_card_button).performClick();
        // The Manage button starts the activity for a result. Reusing that intent gives
        // ManageCardsActivity the extras the home screen put in it.
        controller = Robolectric.buildActivity(ManageCardsActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup();
        activity = controller.get();
    }

    /**
     * Clicks a view, then waits until any requests the click set off are answered and handled.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        ServiceRule.settle();
    }

    /** Picks row N of the card list dialog that is showing. */
    private void pick(int row) {
        // Needs a card list dialog to be showing; the latest dialog shown is the one used.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gift_card_recyclerview);
        SignedInStart.row(list, row).performClick();
        ServiceRule.settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void transfersTheBalanceOfOneCardToAnother() {
        tap(R.id.fragment_manage_gift_cards_transfer_balance_button);
        tap(R.id.fragment_transfer_balance_from_gift_card_edittext);
        pick(1);
        // Row 1 of the card list fills the field with that card's number, two spaces, then its
        // balance.
        assertEquals("6001100087654321  $10.00", text(R.id.fragment_transfer_balance_from_gift_card_edittext));
        tap(R.id.fragment_transfer_balance_submit_button);

        // body() returns the last request sent to this path, and the check is a plain substring
        // match, so key order matters.
        assertTrue(service.body("transferGiftCardBalance").contains("\"from_gift_card_no\":\"6001100087654321\",\"to_gift_card_no\":\"6001100012345678\",\"vendor_id\":\"2\""));
        assertEquals("6001100087654321  $0.00", text(R.id.fragment_transfer_balance_from_gift_card_edittext));
        // The ten dollars from the source card are added to the $25.00 the target card shows by
        // default, giving $35.00.
        assertEquals("6001100012345678  $35.00", text(R.id.fragment_transfer_balance_to_gift_card_edittext));
        assertEquals("The balance was transferred", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectsACardAndReturnsToTheGiftCardTab() {
        tap(R.id.fragment_manage_gift_cards_connect_a_gift_card_button);
        ((TextView) activity.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext)).setText("6001100055550000");
        tap(R.id.fragment_connect_gift_card_submit_button);

        assertTrue(service.body("connectToAGiftCard").contains("\"gift_card_no\":\"6001100055550000\""));
        assertEquals("The gift card is now connected to your account", ShadowToast.getTextOfLatestToast());
        // On a successful connect the activity finishes with a result code, which goes back to the
        // home screen that started it.
        assertTrue(activity.isFinishing());
        assertEquals(5, shadowOf(activity).getResultCode());
    }

    @Test
    public void setsTheChosenCardAsDefault() {
        tap(R.id.fragment_manage_gift_cards_set_default_gift_card_button);
        // The field opens already filled with the card shown as the default before any choice is
        // made.
        assertEquals("6001100012345678  $25.00", text(R.id.fragment_set_default_gift_card_edittext));
        tap(R.id.fragment_set_default_gift_card_edittext);
        pick(1);
        tap(R.id.fragment_set_default_gift_card_submit_button);

        assertTrue(service.body("setDefaultGiftCard").contains("\"gift_card_no\":\"6001100087654321\""));
        assertEquals("Your default gift card is set", ShadowToast.getTextOfLatestToast());

        // Left while its request is out, the request is dropped and tells nobody.
        service.slow("setDefaultGiftCard");
        activity.findViewById(R.id.fragment_set_default_gift_card_submit_button).performClick();
        controller.pause().stop().destroy();
        ServiceRule.settle();
        assertEquals(2, service.count("setDefaultGiftCard"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheTransferResentWhileAFailedConnectStays() throws Exception {
        service.reply("extendLogin", "{\"status\":\"OK\",\"message\":\"\",\"data\":\"\"}");
        // The first transfer is refused with AUTH_FAIL; the data file's reply is queued after it
        // and stays for any later transfer.
        service.reply("transferGiftCardBalance", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}",
                new String(Files.readAllBytes(Paths.get("stubs/server/data/transferGiftCardBalance.json")), "UTF-8"));
        tap(R.id.fragment_manage_gift_cards_transfer_balance_button);
        tap(R.id.fragment_transfer_balance_from_gift_card_edittext);
        pick(1);
        tap(R.id.fragment_transfer_balance_submit_button);
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\"}", service.body("extendLogin"));
        // Two requests: the refused one and the one sent again after the session was renewed.
        assertEquals(2, service.count("transferGiftCardBalance"));
        assertEquals("6001100012345678  $35.00", text(R.id.fragment_transfer_balance_to_gift_card_edittext));

        // Goes back from the transfer form, so the next tap reaches the connect button.
        activity.onBackPressed();
        ServiceRule.settle();
        // A single queued reply stays, so every connect request is refused.
        service.reply("connectToAGiftCard", "{\"status\":\"FAIL\",\"message\":\"This gift card is already connected\"}");
        tap(R.id.fragment_manage_gift_cards_connect_a_gift_card_button);
        ((TextView) activity.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext)).setText("6001100012345678");
        tap(R.id.fragment_connect_gift_card_submit_button);
        assertEquals("This gift card is already connected", ShadowToast.getTextOfLatestToast());
        // Unlike a successful connect, a refused one leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}

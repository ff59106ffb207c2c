/*
 * Exercises the home screen's Gift Card tab: the balance and card shown, paying by receipt PIN
 * when the vendor's flag allows it and by QR code otherwise, and what the tab shows after
 * returning from other screens. signIn edits the merchant settings so that the pay option appears
 * at all. Each test then calls open with the receipt flag it needs, and open queues an edited
 * currentTransaction reply before the activity is built. The tap, show and enter helpers settle
 * after clicks, so every assertion sees the state after the replies have been handled. Results
 * from the promotion and management screens are passed back by hand with receiveResult.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.response.GetMerchantSettingResponse;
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

/** The "Gift Card" tab of the home screen (RewardCardActivity): the balance, and paying by receipt PIN or QR code. */
@RunWith(RobolectricTestRunner.class)
public class PayWithGiftCardTest {

    /**
     * A new instance per test method, so queued replies and recorded bodies do not carry across
     * tests.
     */
    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Set by open in each test; the helpers read their views from it.
     */
    private RewardCardActivity activity;

    @Before
    public void signIn() throws Exception {
        // Signs in first; the merchant and module settings below are then replaced for the
        // session.
        ServiceRule.signIn();
        // Pay shows only where the merchant takes gift cards with receipt codes.
        GetMerchantSettingResponse settings = new Gson().fromJson(read("GetMerchantSetting")
                .replace("\"redeem_gift_card_with_receipt_code\":\"false\"", "\"redeem_gift_card_with_receipt_code\":\"true\""), GetMerchantSettingResponse.class);
        // Both setters are fed from the same edited response, so the merchant and module settings
        // stay consistent with each other.
        GlobalState.G.setMerchantSetting(settings.getData().getMerchant_settings(), true);
        GlobalState.G.setModuleSetting(settings.getData().getClient_modules_codes(), true);
    }

    /**
     * Loads the saved response for a call name as UTF-8 text so it can be edited and queued with
     * service.reply.
     */
    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", path + ".json")), "UTF-8");
    }

    /** Opens the home screen and its "Gift Card" tab, with the vendor's redeem_giftcard_by_receipt_code flag set. */
    private void open(boolean receiptPin) throws Exception {
        // The regex matches the flag with any word value and keeps the key through $1, so
        // open(false) writes "false" whatever the file held. This reply must be queued before the
        // activity is built, because the activity requests currentTransaction while it starts.
        service.reply("currentTransaction", read("currentTransaction").replaceAll("(\"redeem_giftcard_by_receipt_code\":)\"\\w+\"", "$1\"" + receiptPin + "\""));
        // The same ServiceCase extra starts the home screen on its current transaction request in
        // HomeScreenTest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardCardActivity.class).putExtra("ServiceCase", "CurrentTransaction");
        activity = Robolectric.buildActivity(RewardCardActivity.class, intent).setup().get();
        ServiceRule.settle();
        show("Gift Card");
    }

    /**
     * Picks the page by title, and the last match wins; settle lets that tab's fragment load
     * before anything in it is tapped.
     */
    private void show(String tab) {
        ViewPager pager = activity.findViewById(R.id.activity_reward_card_view_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (tab.contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        ServiceRule.settle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        ServiceRule.settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the amount or tips dialog that is showing, which copies it to the screen's field. */
    private void enter(int fieldId, int dialogFieldId, String value) {
        // The field tap opens the dialog; the value is set in the dialog before dismiss, and
        // nothing else confirms it.
        tap(fieldId);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(dialogFieldId)).setText(value);
        ShadowDialog.getLatestDialog().dismiss();
    }


    @Test
    public void paysWithTheDefaultCardAndGetsAReceiptPin() throws Exception {
        open(true);
        // The total of $35.00 spans all cards, while the list line shows only the default card's
        // $25.00; that line uses three spaces between number and balance where the QR and
        // management fields use two.
        assertEquals("Balance: $35.00", text(R.id.fragment_gift_card_total_balance));
        assertEquals("6001100012345678   $25.00", text(R.id.fragment_gift_card_gift_card_list));
        assertEquals("Springfield", text(R.id.fragment_gift_card_gift_card_store_list));
        enter(R.id.fragment_gift_card_amount_edittext, R.id.dialog_gift_card_amount_amount_edittext, "18.50");
        enter(R.id.fragment_gift_card_tips_edittext, R.id.dialog_gift_card_tips_amount_edittext, "2");
        tap(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);

        // The whole body is compared, with keys in alphabetical order and every value a string:
        // amount 18.50 as typed, tips 2, store_id 12 from the store shown, and the default card
        // number.
        assertEquals("{\"amount\":\"18.50\",\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\",\"gift_card_no\":\"6001100012345678\",\"store_id\":\"12\",\"tips\":\"2\",\"vendor_id\":\"2\"}",
                service.body("getReceiptPinCode"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_gift_card_receipt_layout).getVisibility());
        assertEquals("482913", text(R.id.fragment_gift_card_receipt_layout_receipt_pin_code));
        // Once a PIN is issued, the amount field is cleared for the next payment.
        assertEquals("", text(R.id.fragment_gift_card_amount_edittext));
    }

    @Test
    public void showsTheCardAsAQrCodeWhenTheStoreTakesNoReceiptPin() throws Exception {
        open(false);
        // With the flag false, Pay works with no amount entered.
        tap(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_gift_card_qr_code_layout).getVisibility());
        assertEquals("6001100012345678  $25.00", text(R.id.fragment_gift_card_qr_code_layout_card_no_and_amount));
        // The image must hold a rendered bitmap, not just be present.
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.fragment_gift_card_qr_code_layout_qr_code)).getDrawable()).getBitmap());
        // The QR path never asks the server for a PIN.
        assertEquals(0, service.count("getReceiptPinCode"));
    }

    @Test
    public void aFailedPinRequestKeepsThePayScreen() throws Exception {
        service.reply("getReceiptPinCode", "{\"status\":\"FAIL\",\"message\":\"Gift card payments are paused at this store\"}");
        open(true);
        enter(R.id.fragment_gift_card_amount_edittext, R.id.dialog_gift_card_amount_amount_edittext, "5");
        tap(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);
        // With no tip entered, the request still carries tips as "0".
        assertTrue(service.body("getReceiptPinCode").contains("\"tips\":\"0\""));
        assertEquals("Gift card payments are paused at this store", ShadowToast.getTextOfLatestToast());
        // On FAIL the message is toasted and the receipt layout stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_gift_card_receipt_layout).getVisibility());
    }

    @Test
    public void aPromotionOpenedFromAnotherTabLeavesTheCardToPayWith() throws Exception {
        open(false);
        show("Promotion");
        RecyclerView promotions = activity.findViewById(R.id.fragment_promotion_only_recyclerview);
        // The row must be expanded before its open coupon button is clicked.
        SignedInStart.row(promotions, 1).findViewById(R.id.recyclerview_promotion_expand_image).performClick();
        SignedInStart.row(promotions, 1).findViewById(R.id.recyclerview_promotion_open_coupon_button).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        BusinessPromotionDetailActivity promotion = Robolectric.buildActivity(BusinessPromotionDetailActivity.class, detail).setup().get();
        ServiceRule.settle();
        promotion.onBackPressed();
        // The promotion's result code and intent are handed to the home screen by hand, since
        // Robolectric does not pass results between separately built activities.
        shadowOf(activity).receiveResult(detail, shadowOf(promotion).getResultCode(), shadowOf(promotion).getResultIntent());

        show("Gift Card");
        tap(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);
        // After that result arrives, Pay still shows the default card at $25.00.
        assertEquals("6001100012345678  $25.00", text(R.id.fragment_gift_card_qr_code_layout_card_no_and_amount));
    }

    @Test
    public void theTabShowsTheBalancesThatManagingTheCardsLeaves() throws Exception {
        open(false);
        // Uses the tab's own Manage button rather than the route through SignedInStart.home.
        tap(R.id.fragment_gift_card_main_layout_manage_gift_card_button);
        Intent manage = shadowOf(activity).getNextStartedActivityForResult().intent;
        ManageCardsActivity cards = Robolectric.buildActivity(ManageCardsActivity.class, manage).setup().get();
        cards.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_button).performClick();
        ServiceRule.settle();
        cards.findViewById(R.id.fragment_transfer_balance_from_gift_card_edittext).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gift_card_recyclerview);
        // Picks the $10.00 card as the source; submit runs with the default card as the target, as
        // in the management test.
        SignedInStart.row(list, 1).performClick();
        cards.findViewById(R.id.fragment_transfer_balance_submit_button).performClick();
        ServiceRule.settle();
        cards.onBackPressed();

        // After the result is received, the tab's list shows the default card at $25.00 plus
        // $10.00, that is $35.00.
        shadowOf(activity).receiveResult(manage, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("6001100012345678   $35.00", text(R.id.fragment_gift_card_gift_card_list));
    }
}

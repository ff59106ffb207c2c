/*
 * Opens a promotion's detail screen the way the list does, with a type extra and a
 * NotificationRequest. Each user action is checked against the request body it sends and the
 * buttons it shows or hides. Every test signs in first, and open loads the promotion through
 * getPromotion. promotionWith changes one flag in the file's promotion, so it must be called
 * before open. tap settles after each click, so assertions always see the reply to the action.
 * Failures appear either as the server's message in a toast or as a no-result text in place of the
 * body.
 */
package com.zaldalor.punchorello.staging.Promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.NotificationRequest;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.PromotionStoresActivity;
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

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** One promotion in detail, opened as the list opens it, and what the user does with it. */
@RunWith(RobolectricTestRunner.class)
public class PromotionDetailTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Every test needs a stored user. The request built in open repeats that user's key and
     * contact id.
     */
    @Before
    public void signIn() throws Exception {
        ServiceRule.signIn();
    }

    /**
     * Builds the screen with promotionType "RPSA" and a request for promotion 701. It then settles
     * so the getPromotion reply is shown before any check.
     */
    private BusinessPromotionDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessPromotionDetailActivity.class)
                .putExtra("promotionType", "RPSA")
                .putExtra("GetPromotionRequest", new NotificationRequest("a1b2c3d4e5", "1001", null, "701"));
        BusinessPromotionDetailActivity activity = Robolectric.buildActivity(BusinessPromotionDetailActivity.class, intent).setup().get();
        ServiceRule.settle();
        return activity;
    }

    /** The stand-in's promotion with one flag set otherwise. */
    private void promotionWith(String key, String value) throws IOException {
        // The replace only matches a flag stored as the string "false"; if the file holds it any
        // other way, the reply is queued unchanged.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/getPromotion.json")), StandardCharsets.UTF_8);
        service.reply("getPromotion", json.replace("\"" + key + "\":\"false\"", "\"" + key + "\":\"" + value + "\""));
    }

    /**
     * Clicks and then settles, so the action's reply has been handled by the time tap returns.
     */
    private static void tap(BusinessPromotionDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        ServiceRule.settle();
    }

    private static String text(BusinessPromotionDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the raw visibility constant, which callers compare with View.VISIBLE or View.GONE.
     */
    private static int shown(BusinessPromotionDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsThePromotion() {
        BusinessPromotionDetailActivity activity = open();
        // The promotion is requested by the id placed in the intent's request.
        assertTrue(service.body("getPromotion").contains("\"promotion_id\":\"701\""));
        assertEquals("Coupon Name : 20% off all outerwear", text(activity, R.id.activity_business_promotion_details_promotion_name));
        assertEquals("Coupon Code :COAT20", text(activity, R.id.activity_business_promotion_details_coupon_code));
        assertTrue(text(activity, R.id.activity_business_promotion_details_promotion_description).startsWith("Save 20% on coats"));
        assertEquals("Show this promotion at the register to redeem it.", text(activity, R.id.activity_business_promotion_details_redeemption_type_message));
        // A promotion not yet in the user's list offers Add and hides Redeem.
        assertEquals(View.VISIBLE, shown(activity, R.id.activity_business_promotion_details_add_to_promotion_button));
        assertEquals(View.GONE, shown(activity, R.id.activity_business_promotion_details_redeem_button));
    }

    @Test
    public void addsItToMyPromotions() {
        BusinessPromotionDetailActivity activity = open();
        tap(activity, R.id.activity_business_promotion_details_add_to_promotion_button);
        // The body adds store id 11 next to the user's key and contact id.
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\",\"promotion_id\":\"701\",\"store_id\":\"11\"}", service.body("addToMyPromotion"));
        assertEquals("Added to your promotions", ShadowToast.getTextOfLatestToast());
        // After a successful Add the two buttons swap.
        assertEquals(View.GONE, shown(activity, R.id.activity_business_promotion_details_add_to_promotion_button));
        assertEquals(View.VISIBLE, shown(activity, R.id.activity_business_promotion_details_redeem_button));
    }

    @Test
    public void redeemsItOnceConfirmed() throws Exception {
        // With in_my_promotion set, Redeem is the action on offer.
        promotionWith("in_my_promotion", "true");
        BusinessPromotionDetailActivity activity = open();
        tap(activity, R.id.activity_business_promotion_details_redeem_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Redeem asks for confirmation first; the request only goes out after the positive button.
        ServiceRule.settle();
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\",\"promotion_id\":\"701\",\"store_id\":\"11\"}", service.body("setPromotionRedeemedByClient"));
        assertEquals("Promotion redeemed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(activity, R.id.activity_business_promotion_details_redeem_button));
        // After redeeming, the redeemed-date row takes the place of the button.
        assertEquals(View.VISIBLE, shown(activity, R.id.activity_business_promotion_details_promotion_redeemed_thru_date_layout));
        assertTrue(text(activity, R.id.activity_business_promotion_details_promotion_redeemed_date).startsWith("Dec 15, 2026"));
    }

    @Test
    public void acceptsIt() {
        BusinessPromotionDetailActivity activity = open();
        tap(activity, R.id.activity_business_promotion_details_accept_button);
        // Accept sends store id "0" and an accept flag, with the keys in a different order from
        // Add.
        assertEquals("{\"promotion_id\":\"701\",\"contact_id\":\"1001\",\"store_id\":\"0\",\"accept\":\"true\",\"auth_key\":\"a1b2c3d4e5\"}", service.body("promotionConfirm"));
        assertEquals(View.GONE, shown(activity, R.id.activity_business_promotion_details_accept_button));
        // Both the Accept and Reject buttons hide once the answer is accepted.
        assertEquals(View.GONE, shown(activity, R.id.activity_business_promotion_details_reject_button));
    }

    @Test
    public void answersWhetherItWorked() throws Exception {
        // With promotion_only set, the thumb buttons appear.
        promotionWith("promotion_only", "true");
        // An expired session is extended and the answer sent again.
        service.reply("setPromotionWorked", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}",
                "{\"status\":\"OK\",\"message\":\"Thanks for letting us know it worked\"}");
        BusinessPromotionDetailActivity activity = open();
        assertEquals(View.VISIBLE, shown(activity, R.id.activity_business_promotion_details_thumb_up_image));
        tap(activity, R.id.activity_business_promotion_details_thumb_up_image);
        assertEquals("{\"contact_id\":\"1001\",\"promotion_id\":\"701\",\"auth_key\":\"a1b2c3d4e5\"}", service.body("setPromotionWorked"));
        assertEquals(1, service.count("extendLogin"));
        // The single AUTH_FAIL costs one extension and one extra send, and both sends carry the
        // same body.
        assertEquals(2, service.count("setPromotionWorked"));
        assertEquals("Thanks for letting us know it worked", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.activity_business_promotion_details_thumb_down_image);
        assertEquals("{\"contact_id\":\"1001\",\"promotion_id\":\"701\",\"auth_key\":\"a1b2c3d4e5\"}", service.body("setPromotionRejection"));
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        // Once this call is queued with no reply text, the next rejection fails and the generic
        // message is shown instead of the server's.
        service.reply("setPromotionRejection");
        tap(activity, R.id.activity_business_promotion_details_thumb_down_image);
        assertEquals("Server/Network issue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discardsItAndCloses() {
        BusinessPromotionDetailActivity activity = open();
        tap(activity, R.id.activity_business_promotion_details_discard_button);
        assertEquals("{\"contact_id\":\"1001\",\"auth_key\":\"a1b2c3d4e5\",\"promotion_id\":\"701\"}", service.body("setPromotionDiscard"));
        assertTrue(activity.isFinishing());
        // Discard sends its request and closes with result code 1 for the screen that opened it.
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void listsItsStores() {
        BusinessPromotionDetailActivity detail = open();
        tap(detail, R.id.activity_business_promotion_details_location_button);
        // Location opens the store list for the same promotion id.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("701", intent.getStringExtra("promotion_id"));
        PromotionStoresActivity activity = Robolectric.buildActivity(PromotionStoresActivity.class, intent).setup().get();
        ServiceRule.settle();
        assertEquals("{\"promotion_id\":\"701\",\"auth_key\":\"a1b2c3d4e5\"}", service.body("PromotionStores"));
        RecyclerView list = activity.findViewById(R.id.activity_promotion_stores_recycle_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 shows the second store's name and its full address on one line.
        View row = SignedInStart.row(list, 1);
        assertEquals("Children's Orchard Chatham", ((TextView) row.findViewById(R.id.recyclerview_promotion_store_business_name)).getText().toString());
        assertEquals("45 Plummer Blvd, Chatham, IL 62629", ((TextView) row.findViewById(R.id.recyclerview_promotion_store_primary_address)).getText().toString());

        service.reply("PromotionStores", "{\"status\":\"FAIL\",\"message\":\"No stores\"}");
        // Built again from the same intent so the refused reply is used; the screen then shows the
        // no-result layout.
        activity = Robolectric.buildActivity(PromotionStoresActivity.class, intent).setup().get();
        ServiceRule.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_reward_store_map_and_list_no_result_layout).getVisibility());
    }

    @Test
    public void refusalsAndFailuresAreShown() {
        service.reply("getPromotion", "{\"status\":\"FAIL\",\"message\":\"Promotion not found\"}");
        BusinessPromotionDetailActivity activity = open();
        // A refused load replaces the body with the removed message, whatever text the server
        // sent.
        assertEquals("This Promotion has been removed", text(activity, R.id.common_no_result_response));
        assertEquals(View.GONE, shown(activity, R.id.activity_business_promotion_details_body_layout));

        // The file's promotion is queued again so the second screen loads normally.
        service.reply("getPromotion", file("getPromotion"));
        service.reply("addToMyPromotion", "{\"status\":\"FAIL\",\"message\":\"Already added to your promotions\"}");
        service.reply("promotionConfirm", "{\"status\":\"FAIL\",\"message\":\"This promotion has ended\"}");
        activity = open();
        tap(activity, R.id.activity_business_promotion_details_add_to_promotion_button);
        assertEquals("Already added to your promotions", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(activity, R.id.activity_business_promotion_details_add_to_promotion_button));
        // A refused Add hides both Add and Redeem, unlike a successful one.
        assertEquals(View.GONE, shown(activity, R.id.activity_business_promotion_details_redeem_button));
        tap(activity, R.id.activity_business_promotion_details_accept_button);
        assertEquals("This promotion has ended", ShadowToast.getTextOfLatestToast());
        // A refused Accept keeps the button showing.
        assertEquals(View.VISIBLE, shown(activity, R.id.activity_business_promotion_details_accept_button));
    }

    /**
     * The IOException is wrapped in an AssertionError, so callers need not declare it and a
     * missing file fails the test.
     */
    private static String file(String name) {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/server/data", name + ".json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

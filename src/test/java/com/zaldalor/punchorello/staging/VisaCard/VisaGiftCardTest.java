package com.zaldalor.punchorello.staging.VisaCard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import app.rewards.model.LoyaltyProgram;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Redeeming points for a Visa gift card (VisaActivity: the info screen, then the submit screen). */
@RunWith(RobolectricTestRunner.class)
public class VisaGiftCardTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void redeemsPointsForAVisaGiftCard() throws Exception {
        ServiceRule.signIn();
        String reply = new String(Files.readAllBytes(Paths.get("stubs/server/data/currentTransaction.json")), "UTF-8");
        LoyaltyProgram program = new Gson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("data"), LoyaltyProgram.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisaActivity.class)
                .putExtra("rewardCard", program.getPoint_card()).putExtra("vendor", program.getVendor());
        VisaActivity activity = Robolectric.buildActivity(VisaActivity.class, intent).setup().get();

        activity.findViewById(R.id.fragment_ngc_info_redeem_ngc_visa_card_button).performClick();
        ServiceRule.settle();
        TextView points = activity.findViewById(R.id.fragment_ngc_submit_toolbar_grandpoints);
        assertEquals("240 GrandPoints", points.getText().toString());
        assertEquals("$5 for 100 points", ((TextView) activity.findViewById(R.id.fragment_ngc_submit_redeem_rule_edittext)).getText().toString());
        activity.findViewById(R.id.fragment_hallmark_gift_submit_for_redemption_button).performClick();
        ServiceRule.settle();

        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\",\"points\":\"100\",\"reward_card_id\":\"5001\",\"vendor_id\":\"2\"}",
                service.body("RedeemNGCGiftCard"));
        assertEquals("140 GrandPoints", points.getText().toString());
        assertEquals("Your Visa gift card will be e-mailed to you", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Tests the referral screen reached from the signed-in home screen. referrals opens it and settles
 * the GetReferral reply. send types an address and taps the send button, then settles the reply.
 * The assertions check the recorded SendReferral body, the toast, any warning dialog, and which
 * view the screen shows.
 */
package com.zaldalor.punchorello.staging.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private RewardCardActivity referrals() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        // selectItem(14) switches the home screen to the content whose referral views these tests
        // read. Settling lets its GetReferral reply fill them.
        home.selectItem(14);
        ServiceRule.settle();
        return home;
    }

    private void send(RewardCardActivity home, String address) {
        ((TextView) home.findViewById(R.id.activity_referral_referral_code)).setText(address);
        home.findViewById(R.id.activity_referral_button).performClick();
        ServiceRule.settle();
    }

    @Test
    public void offerShownAndReferralSent() throws Exception {
        RewardCardActivity home = referrals();
        assertEquals("Give $5, get $5", ((TextView) home.findViewById(R.id.referral_text_header)).getText().toString());
        // The padded address is sent trimmed. After the success toast the field is cleared to an
        // empty string.
        send(home, " sam.park@example.com ");
        assertTrue(service.body("SendReferral").contains("\"referral_code\":\"sam.park@example.com\""));
        assertEquals("Your referral has been sent.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) home.findViewById(R.id.activity_referral_referral_code)).getText().toString());
    }

    @Test
    public void invalidAddressIsNotSentAndAClosedOfferIsNotShown() throws Exception {
        RewardCardActivity home = referrals();
        // An address with nothing after @ is rejected in a dialog, and no request is made.
        send(home, "sam.park@");
        assertEquals("Invalid email address", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, service.count("SendReferral"));

        // The stub is replaced before the screen is reopened, so the second GetReferral reply has
        // allow_customer_referral set to false. The screen then shows its not-available text
        // instead of the offer.
        service.reply("GetReferral", "{\"status\":\"OK\",\"message\":\"\",\"data\":{\"allow_customer_referral\":\"false\"}}");
        home.selectItem(14);
        ServiceRule.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_referral_not_available_text_view).getVisibility());
    }
}

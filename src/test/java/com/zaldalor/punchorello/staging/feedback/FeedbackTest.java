/*
 * Walks the home screen's feedback form through its checks in order. A submit with no store picked
 * raises one warning dialog, and a submit with a store and rating but no message raises another.
 * Only the third submit, with a message entered through its own dialog, sends the request. The
 * last checks read the recorded sendFeedback body, the thank-you toast and the rating bar's state
 * afterwards.
 */
package com.zaldalor.punchorello.staging.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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
public class FeedbackTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * The form reports each missing field in a dialog, so the warning is the latest dialog's
     * message text.
     */
    private static String warning() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void feedbackSentFromTheHomeScreen() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        home.findViewById(R.id.fragment_feedback_submit_button).performClick();
        assertEquals("Please select store", warning());

        home.findViewById(R.id.fragment_feedback_only_location).performClick();
        // Picks row 1 of the store dialog's list. row forces a layout first so the row's view
        // exists to be clicked.
        SignedInStart.row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_store_list_recyclerview), 1).performClick();
        assertEquals("Children's Orchard Champaign", ((TextView) home.findViewById(R.id.fragment_feedback_only_location)).getText().toString());
        ((RatingBar) home.findViewById(R.id.fragment_feedback_ratingbar)).setRating(4);
        home.findViewById(R.id.fragment_feedback_submit_button).performClick();
        assertEquals("Please enter your message", warning());

        home.findViewById(R.id.fragment_feedback_message).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        ((TextView) message.findViewById(R.id.dialog_feedback_message_edittext)).setText("Friendly   staff and well sorted racks. ");
        ((AlertDialog) message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The message dialog was confirmed with its positive button, so the form now has a store,
        // a rating and a message, and this submit goes to the service.
        home.findViewById(R.id.fragment_feedback_submit_button).performClick();
        ServiceRule.settle();
        // The sent message is trimmed and its run of spaces is collapsed to one. The 4 set on the
        // bar is sent as 8.0, twice the bar value, along with store id 12 for the picked row.
        assertTrue(service.body("sendFeedback").contains("\"message\":\"Friendly staff and well sorted racks.\",\"rating\":\"8.0\",\"store_id\":\"12\""));
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        // After a successful send the bar reads 5, not the 4 that was set, so the form does not
        // keep the sent rating.
        assertEquals(5f, ((RatingBar) home.findViewById(R.id.fragment_feedback_ratingbar)).getRating(), 0f);
    }
}

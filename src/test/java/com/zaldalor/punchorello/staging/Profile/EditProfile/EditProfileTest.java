/*
 * Exercises the profile screen reached from drawer item 8: editing fields with the state and city
 * pickers, changing the password, the password rules, a camera picture upload, and recovery from
 * an expired session. The helpers read and set text views directly and tap rows in whatever dialog
 * was shown last, so each step depends on the dialog the previous tap left on top. Results are
 * checked in three places: the request body recorded by ServiceRule, the latest toast, and the
 * user kept in GlobalState.G.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.punchorello.staging.changepassword.validation.PasswordValidator;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Opens home signed in and switches the drawer to item 8. settle lets the profile load before
     * the fields are read.
     */
    private RewardCardActivity profile() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        home.selectItem(8);
        ServiceRule.settle();
        return home;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Writes straight into the view with setText, without focusing or typing.
     */
    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /**
     * Taps a field that opens a list dialog, lets the list fill, then taps the given row. It
     * relies on the picker being the latest dialog shown.
     */
    private static void pick(Activity screen, int field, int list, int row) {
        screen.findViewById(field).performClick();
        ServiceRule.settle();
        SignedInStart.row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(list), row).performClick();
    }

    @Test
    public void profileEditedWithAddressPickers() throws Exception {
        RewardCardActivity home = profile();
        assertEquals("Ann", text(home, R.id.activity_edit_user_profile_firstname));
        assertEquals("May", text(home, R.id.activity_edit_user_profile_dob));
        type(home, R.id.activity_edit_user_profile_firstname, "Anne");
        // Row 1 of the state list is picked, and the check below shows it as Indiana.
        pick(home, R.id.activity_edit_user_profile_states, R.id.dialog_state_option_recyclerview, 1);
        // Typing over the city search filters the whole list again.
        home.findViewById(R.id.activity_edit_user_profile_city).performClick();
        ServiceRule.settle();
        // Kept in a variable so both searches and the row tap go to the same dialog.
        Dialog cities = ShadowDialog.getLatestDialog();
        ((TextView) cities.findViewById(R.id.dialog_city_option_search)).setText("C");
        ServiceRule.settle();
        ((TextView) cities.findViewById(R.id.dialog_city_option_search)).setText("P");
        // "P" replaces "C", so the list is filtered again from the full list. Row 0 of that result
        // is the city later sent as Peoria.
        ServiceRule.settle();
        SignedInStart.row((RecyclerView) cities.findViewById(R.id.dialog_city_option_recyclerview), 0).performClick();
        assertEquals("Indiana", text(home, R.id.activity_edit_user_profile_states));
        home.findViewById(R.id.activity_edit_user_profile_update_info_button).performClick();
        ServiceRule.settle();
        String body = service.body("editContactInformation");
        // The body is passed as the failure message, so a mismatch prints what was sent. The state
        // is sent as the code IN while the field shows Indiana.
        assertTrue(body, body.contains("\"first_name\":\"Anne\"") && body.contains("\"state\":\"IN\",\"city\":\"Peoria\""));
        assertEquals("Profile Saved", ShadowToast.getTextOfLatestToast());
        // A successful save also updates the stored user.
        assertEquals("Anne", GlobalState.G.getUserInfo().getFirst_name());
    }

    @Test
    public void passwordChanged() throws Exception {
        RewardCardActivity home = profile();
        type(home, R.id.activity_edit_user_profile_old_password, "orchard1");
        type(home, R.id.activity_edit_user_profile_new_password, "orchard22");
        type(home, R.id.activity_edit_user_profile_confirm_password, "orchard22");
        home.findViewById(R.id.activity_edit_user_profile_change_password_button).performClick();
        ServiceRule.settle();
        // The new and old passwords are sent side by side, in that order.
        assertTrue(service.body("changePassword").contains("\"new_password\":\"orchard22\",\"old_password\":\"orchard1\""));
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // Success clears the new password field.
        assertEquals("", text(home, R.id.activity_edit_user_profile_new_password));

        // Second attempt: the server's refusal text is shown unchanged.
        service.reply("changePassword", "{\"status\":\"FAIL\",\"message\":\"Old password is wrong\"}");
        type(home, R.id.activity_edit_user_profile_old_password, "orchard9");
        type(home, R.id.activity_edit_user_profile_new_password, "orchard33");
        type(home, R.id.activity_edit_user_profile_confirm_password, "orchard33");
        home.findViewById(R.id.activity_edit_user_profile_change_password_button).performClick();
        ServiceRule.settle();
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs PasswordValidator on three inputs and returns null when they pass, or otherwise the
     * text of the dialog it showed. On a pass the latest dialog is ignored, because it may be left
     * over from an earlier call.
     */
    private String passwordWarning(Activity screen, String old, String changed, String confirm) {
        boolean valid = new PasswordValidator(screen).setUpData(old, changed, confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return valid ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void passwordRules() throws Exception {
        // A bare activity gives the validator a screen to show its dialogs on.
        Activity screen = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        assertEquals("Password field(s) cannot be empty", passwordWarning(screen, "", "", ""));
        assertEquals("Old password is missing", passwordWarning(screen, "", "orchard22", "orchard22"));
        assertEquals("New password is missing", passwordWarning(screen, "orchard1", "", "orchard22"));
        // "abc12" with an empty confirm reports the length, not the missing confirm, so length is
        // checked before the confirm field.
        assertEquals("Password must be at least 6 Characters", passwordWarning(screen, "orchard1", "abc12", ""));
        assertEquals("New password contains blank space", passwordWarning(screen, "orchard1", "abc 123", "abc 123"));
        assertEquals("Confirm password is missing", passwordWarning(screen, "orchard1", "orchard22", ""));
        assertEquals("New password and confirm password mismatch", passwordWarning(screen, "orchard1", "orchard22", "orchard23"));
        // Identical old and new passwords pass every earlier rule and fail only this last one.
        assertEquals("Old password and New password cannot be same", passwordWarning(screen, "orchard1", "orchard1", "orchard1"));
        assertEquals(null, passwordWarning(screen, "orchard1", "orchard22", "orchard22"));
    }

    @Test
    public void pictureTakenWithTheCameraIsUploaded() throws Exception {
        RewardCardActivity home = profile();
        // The camera permission is granted first so that choosing the camera goes straight to the
        // capture intent.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A made-up camera activity with an ACTION_IMAGE_CAPTURE filter lets the capture intent
        // resolve on the shadow package manager.
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, capturing);

        // Clears earlier starts so the next started activity read below is the capture.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.activity_edit_user_profile_image).performClick();
        // Row 1 of the uploader options is the camera choice.
        SignedInStart.row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_uploader_option_recyclerview), 1).performClick();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The result carries a 40x40 bitmap under "data", the extra a capture result uses for its
        // thumbnail.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        ServiceRule.settle();
        // The image is sent inside the request with the contact id and auth key; only the text up
        // to the start of the image value is checked.
        assertTrue(service.body("changeProfileImage").contains("\"contact_id\":\"1001\",\"auth_key\":\"a1b2c3d4e5\",\"image\":\""));
        assertEquals("/profiles/1001.jpg", GlobalState.G.getUserInfo().getProfile_image());
    }

    @Test
    public void expiredSessionIsExtendedAndTheProfileLoadedAgain() throws Exception {
        // The first userContact call gets AUTH_FAIL and the retry gets a full profile.
        service.reply("userContact", "{\"status\":\"AUTH_FAIL\",\"message\":\"\"}", "{\"status\":\"OK\",\"message\":\"\",\"data\":{\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"email\":\"ann.lee@example.com\",\"country\":\"US\",\"gender\":\"female\",\"profile_image\":\"\"}}");
        RewardCardActivity home = profile();
        assertEquals(1, service.count("extendLogin"));
        // The first name comes from the retried reply.
        assertEquals("Ann", text(home, R.id.activity_edit_user_profile_firstname));
    }
}

package com.zaldalor.punchorello.staging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.History.HistoryActivity;
import com.zaldalor.punchorello.staging.History.ui.ShoppingHistoryFragment;
import com.zaldalor.punchorello.staging.Interest.BrandNotificationFragment;
import com.zaldalor.punchorello.staging.Interest.InterestFragment;
import com.zaldalor.punchorello.staging.Notification.NotificationFragment;
import com.zaldalor.punchorello.staging.Profile.EditProfile.EditProfileFragment;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionFragment;
import com.zaldalor.punchorello.staging.qrcode.UserQrCodeFragment;
import com.zaldalor.punchorello.staging.referral.ReferralFragment;
import com.zaldalor.punchorello.staging.search.SearchFragment;
import com.zaldalor.punchorello.staging.settings.SettingsFragment;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in shell: the drawer's items, the QR action, and log-out. */
@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private static Fragment content(BaseDrawerActivity activity) {
        ServiceRule.settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout);
    }

    @Test
    public void everyDrawerItemOpensItsScreen() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        RecyclerView drawer = home.findViewById(R.id.activity_base_drawer_recyclerview);
        assertEquals(12, drawer.getAdapter().getItemCount());
        assertEquals("Hi  Ann Lee", ((TextView) SignedInStart.row(drawer, 0).findViewById(R.id.recyclerview_drawer_header_username)).getText().toString());
        TextView storeFinder = SignedInStart.row(drawer, 2).findViewById(R.id.recyclerview_drawer_menu_name);
        assertEquals("Store Finder", storeFinder.getText().toString());
        // The rows the drawer shows this app, from Store Finder to Settings.
        Class<?>[] targets = {SearchFragment.class, BusinessPromotionFragment.class, EditProfileFragment.class, NotificationFragment.class,
                InterestFragment.class, ReferralFragment.class, ShoppingHistoryFragment.class, BrandNotificationFragment.class, SettingsFragment.class};
        for (int row = 2; row <= 10; row++) {
            SignedInStart.row(drawer, row).performClick();
            assertEquals("row " + row, targets[row - 2], content(home).getClass());
        }
        shadowOf(home.getApplication()).clearNextStartedActivities();
        SignedInStart.row(drawer, 1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardCardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CurrentTransaction", started.getStringExtra("ServiceCase"));
    }

    @Test
    public void theHistoryScreensQrActionShowsTheUsersCode() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        home.findViewById(R.id.activity_reward_card_history_button).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, request).setup().get();
        shadowOf(history).clickMenuItem(R.id.action_qrcode);
        shadowOf(home).receiveResult(request, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        Fragment qr = content(home);
        assertTrue(qr instanceof UserQrCodeFragment);
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.fragment_user_qr_code_full_name)).getText().toString());
        assertNotNull(((ImageView) home.findViewById(R.id.fragment_user_qr_code_image)).getDrawable());

        // Done goes back home.
        home.findViewById(R.id.fragment_user_qr_code_done_button).performClick();
        assertEquals(RewardCardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        RecyclerView drawer = home.findViewById(R.id.activity_base_drawer_recyclerview);
        SignedInStart.row(drawer, 11).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServiceRule.settle();
        assertEquals("", GlobalState.G.getValidUserInfo());
        assertEquals("", GlobalState.G.getDeviceToken());
        assertEquals(PreLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}

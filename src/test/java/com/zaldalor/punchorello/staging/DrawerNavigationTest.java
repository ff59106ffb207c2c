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
import com.zaldalor.punchorello.staging.GiftCard.GiftCardListFragment;
import com.zaldalor.punchorello.staging.History.ui.ShoppingHistoryFragment;
import com.zaldalor.punchorello.staging.Interest.BrandNotificationFragment;
import com.zaldalor.punchorello.staging.Interest.InterestFragment;
import com.zaldalor.punchorello.staging.Notification.NotificationFragment;
import com.zaldalor.punchorello.staging.Profile.EditProfile.EditProfileFragment;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionFragment;
import com.zaldalor.punchorello.staging.archive.view.ArchiveFragment;
import com.zaldalor.punchorello.staging.favorite.FavoriteRewardCardsFragment;
import com.zaldalor.punchorello.staging.qrcode.UserQrCodeFragment;
import com.zaldalor.punchorello.staging.referral.ReferralFragment;
import com.zaldalor.punchorello.staging.rewardlist.RewardListFragment;
import com.zaldalor.punchorello.staging.search.SearchFragment;
import com.zaldalor.punchorello.staging.settings.SettingsFragment;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.rewards.model.NavigationItem;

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
        SignedInStart.row(drawer, 2).performClick();
        assertTrue(content(home) instanceof SearchFragment);

        // Screens return to MainActivity naming the item to open; each id opens its own screen.
        Class<?>[] targets = {null, UserQrCodeFragment.class, SearchFragment.class, RewardListFragment.class,
                FavoriteRewardCardsFragment.class, ArchiveFragment.class, BusinessPromotionFragment.class,
                GiftCardListFragment.class, EditProfileFragment.class, NotificationFragment.class,
                SettingsFragment.class, BrandNotificationFragment.class, InterestFragment.class, null,
                ReferralFragment.class, ShoppingHistoryFragment.class};
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(home, MainActivity.class).putExtra("navigation", new NavigationItem(1, true))).setup();
        for (int id = 1; id < targets.length; id++) {
            if (targets[id] != null) {
                main.newIntent(new Intent(home, MainActivity.class).putExtra("navigation", new NavigationItem(id, true)));
                assertEquals("item " + id, targets[id], content(main.get()).getClass());
            }
        }
        main.newIntent(new Intent(home, MainActivity.class).putExtra("navigation", new NavigationItem(13, true)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Are you sure you want to logout?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        main.newIntent(new Intent(home, MainActivity.class));
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RewardCardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CurrentTransaction", started.getStringExtra("ServiceCase"));
    }

    @Test
    public void qrActionShowsTheUsersCode() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        shadowOf(home).clickMenuItem(R.id.action_qrcode);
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

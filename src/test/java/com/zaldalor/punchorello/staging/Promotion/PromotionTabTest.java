/*
 * Checks the store's promotion list on page index 2 of the home screen's pager, opened after
 * SignedInStart.home starts the signed-in home screen. The test reads the two rows, adds the first
 * one to the user's promotions and opens the second one's detail. Rows are fetched again with
 * SignedInStart.row after every change, because the adapter rebinds them.
 */
package com.zaldalor.punchorello.staging.Promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The store's promotions, the home screen's "Promotion" tab (PromotionOnlyFragment). */
@RunWith(RobolectricTestRunner.class)
public class PromotionTabTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void listsTheStoresPromotionsAddsOneAndOpensOne() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        ((ViewPager) home.findViewById(R.id.activity_reward_card_view_pager)).setCurrentItem(2);
        // Lets the tab's list request finish after the pager moves to index 2.
        ServiceRule.settle();
        RecyclerView list = home.findViewById(R.id.fragment_promotion_only_recyclerview);
        View row = SignedInStart.row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Spring Sale", ((TextView) row.findViewById(R.id.recyclerview_promotion_promotion_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.recyclerview_promotion_add_to_promotion_button).getVisibility());

        // The row's buttons show once its arrow is tapped.
        row.findViewById(R.id.recyclerview_promotion_expand_image).performClick();
        row.findViewById(R.id.recyclerview_promotion_add_to_promotion_button).performClick();
        ServiceRule.settle();
        // The add request carries the session key, the signed-in contact and the first row's
        // promotion id, in that key order.
        assertEquals("{\"auth_key\":\"a1b2c3d4e5\",\"contact_id\":\"1001\",\"promotion_id\":\"301\"}", service.body("addToMyPromotion"));
        assertEquals("Added to My Promotions", ShadowToast.getTextOfLatestToast());
        // Row 0 is fetched again because the list rebinds it after a successful add; the old view
        // may not show the in-my-promotions layout.
        row = SignedInStart.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.recyclerview_promotion_in_my_promotion_layout).getVisibility());

        // Each row's expand arrow must be tapped before its open-coupon button is used.
        SignedInStart.row(list, 1).findViewById(R.id.recyclerview_promotion_expand_image).performClick();
        SignedInStart.row(list, 1).findViewById(R.id.recyclerview_promotion_open_coupon_button).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessPromotionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail activity gets the tapped position, 1, and the list's request as extras.
        assertEquals(1, detail.getIntExtra("promotion_position", -1));
        assertTrue(detail.hasExtra("GetPromotionRequest"));
    }
}

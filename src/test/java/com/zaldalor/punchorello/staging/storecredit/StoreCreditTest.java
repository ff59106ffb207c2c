/*
 * Checks the store credit tab of the signed-in home screen. It moves the pager to its last page,
 * settles the GetStoreLevelCredit call, and reads the list that the reply fills.
 */
package com.zaldalor.punchorello.staging.storecredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class StoreCreditTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void creditTabListsEachStoresBalance() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        ViewPager tabs = home.findViewById(R.id.activity_reward_card_view_pager);
        // The credit tab is the last page, so count − 1 selects it however many tabs there are.
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        ServiceRule.settle();
        // Opening the tab requests page 1 with four items per page.
        assertTrue(service.body("GetStoreLevelCredit").contains("\"page_no\":\"1\",\"page_size\":\"4\""));
        RecyclerView list = home.findViewById(R.id.recycle_view_store_credit_list);
        // row forces a layout so row 1's view exists. The adapter holds 3 items for this reply.
        assertEquals("Children's Orchard Champaign", ((TextView) SignedInStart.row(list, 1).findViewById(R.id.name)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}

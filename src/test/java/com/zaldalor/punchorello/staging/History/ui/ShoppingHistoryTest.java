/*
 * Checks the shopping history screen opened from the home screen's menu. The first tab asks for
 * ITSELL history, and its first row shows the total and location and opens a detail panel.
 * Selecting the second tab sends the request again with ITBUY, and an empty data array shows the
 * no-result layout. That empty reply is queued only after the first request has been answered, so
 * only the second tab receives it.
 */
package com.zaldalor.punchorello.staging.History.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingHistoryTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void historyShownPerTabAndARowOpensItsDetails() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        // 15 is the menu position that opens the history screen through selectItem.
        home.selectItem(15);
        ServiceRule.settle();
        // The default tab sends inventory_type ITSELL.
        assertTrue(service.body("GetShoppingHistory").contains("\"inventory_type\":\"ITSELL\""));
        RecyclerView list = home.findViewById(R.id.activity_shopping_history_recycler_view);
        View row = SignedInStart.row(list, 0);
        assertEquals("$42.75", ((TextView) row.findViewById(R.id.recyclerview_shopping_history_history_total_amount)).getText().toString());
        assertEquals("Children's Orchard Springfield", ((TextView) row.findViewById(R.id.recycle_view_location_name)).getText().toString());

        // The row click shows the detail panel on the home activity; it is closed again before the
        // tab switch.
        row.performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_shopping_history_web_view_linear_layout).getVisibility());
        home.findViewById(R.id.activity_shopping_history_web_view_close_button).performClick();

        // Queued now so that only the ITBUY request gets an empty list.
        service.reply("GetShoppingHistory", "{\"status\":\"OK\",\"message\":\"\",\"data\":[]}");
        ((TabLayout) home.findViewById(R.id.fragment_shopping_history_tab_layout)).getTabAt(1).select();
        // Selecting tab 1 triggers a new request, which settle lets complete before the checks.
        ServiceRule.settle();
        assertTrue(service.body("GetShoppingHistory").contains("\"inventory_type\":\"ITBUY\""));
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_history_no_result_layout).getVisibility());
    }
}

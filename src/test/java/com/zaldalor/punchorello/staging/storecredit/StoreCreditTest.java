package com.zaldalor.punchorello.staging.storecredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.punchorello.staging.StoreCreditDetailActivity;
import com.zaldalor.testing.ServiceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreCreditTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void creditTabListsEachStoresBalance() throws Exception {
        RewardCardActivity home = SignedInStart.home();
        ViewPager tabs = home.findViewById(R.id.activity_reward_card_view_pager);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        ServiceRule.settle();
        assertTrue(service.body("GetStoreLevelCredit").contains("\"page_no\":\"1\",\"page_size\":\"4\""));
        RecyclerView list = home.findViewById(R.id.recycle_view_store_credit_list);
        assertEquals("Children's Orchard Champaign", ((TextView) SignedInStart.row(list, 1).findViewById(R.id.name)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void storeCreditShownAndItsQuestionAnswered() throws Exception {
        ServiceRule.signIn();
        Intent intent = new Intent().putExtra("vendor_id", "2").putExtra("question_id", "41").putExtra("alert", "Accept $12 store credit?");
        StoreCreditDetailActivity screen = Robolectric.buildActivity(StoreCreditDetailActivity.class, intent).setup().get();
        ServiceRule.settle();
        assertTrue(service.body("getStoreCreditInfo").contains("\"vendor_id\":\"2\",\"question_id\":\"41\""));
        assertEquals("Children's Orchard", ((TextView) screen.findViewById(R.id.activity_store_credit_detail_vendor_name)).getText().toString());
        assertEquals("24.50", ((TextView) screen.findViewById(R.id.activity_store_credit_detail_balance)).getText().toString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServiceRule.settle();
        assertTrue(service.body("setStoreCreditQuestion").contains("\"question_id\":\"41\",\"accept\":\"true\""));
        assertEquals("36.50", ((TextView) screen.findViewById(R.id.activity_store_credit_detail_balance)).getText().toString());
    }
}

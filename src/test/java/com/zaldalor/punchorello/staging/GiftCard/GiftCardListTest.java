package com.zaldalor.punchorello.staging.GiftCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.NavigationItem;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.SignedInStart;
import com.zaldalor.testing.ServiceRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift card list of the drawer's "My Gift Cards" item (menu id 7). */
@RunWith(RobolectricTestRunner.class)
public class GiftCardListTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    @Before
    public void signIn() throws Exception {
        ServiceRule.signIn();
    }

    private MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("navigation", new NavigationItem(7, true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServiceRule.settle();
        return activity;
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) SignedInStart.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCardsWithTheirBalance() {
        MainActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.fragment_gift_card_list_gift_card_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Children's Orchard", row(list, 0, R.id.recyclerview_gift_card_full_vendor_name));
        assertEquals("6001100012345678", row(list, 0, R.id.recyclerview_gift_card_full_gift_card_no));
        assertEquals("$25.00", row(list, 0, R.id.recyclerview_gift_card_full_balance));
        assertEquals("$10.00", row(list, 1, R.id.recyclerview_gift_card_full_balance));
        assertTrue(service.body("getGiftCard").contains("\"auth_key\":\"a1b2c3d4e5\""));
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_gift_card_list_progress_layout).getVisibility());
    }

    @Test
    public void aFailReplyShowsNoCardsAndNoNetworkSendsNothing() {
        service.reply("getGiftCard", "{\"status\":\"FAIL\",\"message\":\"No gift cards found\"}");
        MainActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_gift_card_list_no_result_layout).getVisibility());
        assertEquals("You have no gift cards yet.", ((TextView) activity.findViewById(R.id.common_no_result_response)).getText().toString());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_gift_card_list_no_network_layout).getVisibility());
        assertEquals(1, service.count("getGiftCard"));
    }
}

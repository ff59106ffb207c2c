/*
 * Drives MainActivity's list of the user's promotions under Robolectric against the ServiceRule
 * stub server. Each test opens the activity with the "promotion" fragment extra and calls settle
 * so the first getMyPromotions reply reaches the list. It then lays the RecyclerView out so rows
 * are bound, and reads row text and the request bodies the app sent. Replies that differ from the
 * default are set with service.reply before the open that sends the request. The tests cover the
 * first page and its two filters, FAIL and AUTH_FAIL replies, and paging until an empty page.
 */
package com.zaldalor.punchorello.staging.Promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.testing.ServiceRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The user's promotions, the drawer's "My Promotions" item (menu id 6), as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class PromotionListTest {

    /**
     * Stubs the server for each test; body and count read back what the app sent to a named call.
     */
    @Rule
    public ServiceRule service = new ServiceRule();

    @Before
    public void signIn() throws Exception {
        // Runs before each test so every open starts with a signed-in user.
        ServiceRule.signIn();
    }

    private MainActivity open() {
        // The "promotion" extra selects the fragment MainActivity shows. A test may call open
        // again to get a fresh activity that uses whatever replies are queued at that point.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment", "promotion");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets the request started during setup finish, so its reply is in the list before the
        // caller reads it.
        ServiceRule.settle();
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.fragment_business_promotion_recyclerview);
        // Robolectric does not lay views out by itself. Measuring and laying out to a 1080 by 4000
        // area makes RecyclerView bind every row and the footer; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String row(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the position has no bound holder, so the list must come
        // from list() first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersPromotionsAndOpensOne() {
        MainActivity activity = open();
        RecyclerView list = list(activity);
        assertEquals(3 + 1, list.getAdapter().getItemCount()); // the rows and the paging footer
        assertEquals("Children's Orchard", row(list, 0, R.id.recyclerview_user_promotion_vendor_name));
        assertEquals("20% off all outerwear", row(list, 0, R.id.recyclerview_user_promotion_promotion_description));
        assertEquals("Free book with any toy", row(list, 2, R.id.recyclerview_user_promotion_promotion_description));
        // The first request asks for page 1 with a page size of 10 under the default filter.
        assertTrue(service.body("getMyPromotions").contains("\"filter_by\":\"RPSA\",\"page_no\":\"1\",\"page_size\":\"10\""));

        // Tapping row 1 starts the detail activity and passes along the filter the list was loaded
        // with.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessPromotionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RPSA", detail.getStringExtra("promotionType"));

        // The redeemed tab sends a new request with its own filter, and row 0's date label
        // switches to the redeemed wording.
        activity.findViewById(R.id.fragment_business_promotion_redeemed_button).performClick();
        ServiceRule.settle();
        assertTrue(service.body("getMyPromotions").contains("\"filter_by\":\"RPSRD\""));
        assertEquals("Redeemed on ", row(list(activity), 0, R.id.recycleview_user_promotion_expiry_date_text));

        activity.findViewById(R.id.fragment_business_promotion_filter_edittext).performClick();
        // The filter field opens a dialog in which item 2 selects a third filter. The new request
        // starts again at page 1, and the reply again gives three rows plus the footer.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_promotion_filter_listview)).performItemClick(2);
        ServiceRule.settle();
        assertTrue(service.body("getMyPromotions").contains("\"filter_by\":\"PTCB\",\"page_no\":\"1\""));
        assertEquals(3 + 1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void aFailWithNoPromotionsShowsTheEmptyTabAndAuthFailResendsAfterExtendingTheLogin() {
        // A FAIL with an empty data array shows the no-result layout and its message rather than
        // an error.
        service.reply("getMyPromotions", "{\"status\":\"FAIL\",\"message\":\"No promotions\",\"data\":[]}");
        MainActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_business_promotion_no_result_layout).getVisibility());
        assertEquals("You have no promotions here yet.", ((TextView) activity.findViewById(R.id.common_no_result_response)).getText().toString());

        // Two replies are queued: the AUTH_FAIL, then the stub file's page for the resent request.
        service.reply("getMyPromotions", "{\"status\":\"AUTH_FAIL\",\"message\":\"Session expired\"}", file("getMyPromotions"));
        activity = open();
        // Counts add up over the whole test, so the 3 calls include the FAIL sent by the first
        // open.
        assertEquals(1, service.count("extendLogin"));
        assertEquals(3, service.count("getMyPromotions")); // the FAIL, then the AUTH_FAIL and its resend
        assertEquals(3 + 1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void aFullPageAsksForTheNextOneUntilAnEmptyPage() {
        String page = file("getMyPromotions");
        StringBuilder rows = new StringBuilder();
        // Cuts the first row object out of the stub page, from its promotion_id up to the first
        // closing brace followed by a comma. Repeating it ten times makes a page exactly page_size
        // long.
        String row = page.substring(page.indexOf("{\"promotion_id\":\"701\""), page.indexOf("},") + 1);
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append(row);
        }
        // A full page of ten makes the list ask for page 2; the empty second page must stop any
        // further requests.
        service.reply("getMyPromotions", "{\"status\":\"OK\",\"message\":\"\",\"data\":[" + rows + "]}",
                "{\"status\":\"OK\",\"message\":\"\",\"data\":[]}");
        MainActivity activity = open();
        // Laying the list out binds the rows and the footer, and the settle after it lets the page
        // 2 request complete.
        list(activity);
        ServiceRule.settle();
        assertEquals(2, service.count("getMyPromotions"));
        assertTrue(service.body("getMyPromotions").contains("\"page_no\":\"2\""));
        // Scrolling after the empty page must not send a third request, and the list keeps its ten
        // rows plus the footer.
        list(activity).scrollBy(0, 10);
        ServiceRule.settle();
        assertEquals(2, service.count("getMyPromotions"));
        assertEquals(10 + 1, list(activity).getAdapter().getItemCount());
    }

    private static String file(String name) {
        try {
            // The path is relative to the working directory the tests run in. A missing file fails
            // the test with an AssertionError instead of a checked exception.
            return new String(Files.readAllBytes(Paths.get("stubs/server/data", name + ".json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Robolectric tests that seed coupon records into an in-process backend and read them back through
 * the coupon screen opened from the Me tab. Seeding happens under the backend store's lock, and
 * then the tests move the view pager between the unused, used and expired pages. The helper `list`
 * finds the list the user sees on a page. Each check waits with `AppTest.idleUntil` for a row
 * count, so asynchronous page loads can finish. The counts expect ten rows per page and a further
 * page fetched by scrolling to the end.
 */
package yzhl.com.hzd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.android.pub.ui.widget.zrc.widget.ZrcListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.me.view.impl.TicketActivity;
import yzhl.com.hzd.me.view.impl.TicketIntroActivity;
import yzhl.com.hzd.me.view.impl.TicketInvalidFragment;
import yzhl.com.hzd.me.view.impl.TicketUnuseFragment;
import yzhl.com.hzd.me.view.impl.TicketUseFragment;

/** My coupons by state (unused, used, expired) and the coupon rules. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * Assigned before each test; tests lock its store while they add or change records.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
    }

    /**
     * Walks the activity's fragments and returns the list with `listId` from the first fragment of
     * `type` whose view exists. A fragment whose view has not been created yet is skipped. If none
     * qualifies, the test fails with, for example, "no TicketUseFragment".
     */
    static ListView list(TicketActivity tickets, Class<? extends Fragment> type, int listId) {
        for (Fragment f : tickets.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void couponsShowByStateAndTheRulesOpen() throws Exception {
        // Holding the store's lock keeps all thirteen additions inside one block against anything
        // else that takes that lock.
        synchronized (backend.store()) { // thirteen unused coupons: two pages
            for (int i = 0; i < 13; i++) {
                // Each record starts from the first catalogue coupon and only its id (700 to 712)
                // and status "1" are set, so every row shows the catalogue coupon's title and
                // date.
                Map<String, Object> coupon = backend.catalogue().list("coupons").get(0);
                coupon.put("couponId", String.valueOf(700 + i));
                coupon.put("status", "1");
                AppTest.seed(backend).records("coupons").add(coupon);
            }
        }
        HomeActivity home = MeScreens.openMeTab();
        TicketActivity tickets = MeScreens.open(home, R.id.layout_mine_encourage, TicketActivity.class);
        ListView unused = list(tickets, TicketUnuseFragment.class, R.id.unuse_ticket_recyclerview);
        // Thirteen records give one full page of ten before scrolling.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(unused) >= 10, 10000));
        AppTest.scrollToEnd(unused); // the second page loads
        // Exactly 13 after the scroll means the second page added the remaining 3, with none
        // doubled or lost.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(unused) == 13, 10000));
        assertEquals("满减券", AppTest.text(AppTest.itemView(unused, 0), R.id.tv_unuse_item_title));
        assertEquals("2030-12-31", AppTest.text(AppTest.itemView(unused, 0), R.id.tv_unuse_date));

        // one coupon used on an order, one past its date
        synchronized (backend.store()) {
            // `mine` is the seed account's coupon list. Status "2" moves the first coupon to the
            // used page. Back-dating the second while keeping status "1" is what puts it on the
            // expired page.
            List<Map<String, Object>> mine = AppTest.seed(backend).records("coupons");
            mine.get(0).put("status", "2");
            mine.get(1).put("couponDate", "2017-01-01");
        }
        ViewPager pager = (ViewPager) tickets.findViewById(R.id.viewPager_ticket);
        // Page index 1 is the used list; only the coupon set to status "2" should appear there.
        pager.setCurrentItem(1);
        ListView used = list(tickets, TicketUseFragment.class, R.id.use_ticket_recyclerview);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(used) == 1, 10000));
        // Page index 2 is the expired list; its single row is the back-dated coupon, shown with
        // the used/expired stamp visible and the same title.
        pager.setCurrentItem(2);
        ListView invalid = list(tickets, TicketInvalidFragment.class, R.id.ticket_guoqi_recyclerview);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(invalid) == 1, 10000));
        View expired = AppTest.itemView(invalid, 0);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_ticket_used).getVisibility());
        assertEquals("满减券", AppTest.text(expired, R.id.tv_unuse_item_title));

        // The title's message text opens the rules screen; `nextStarted` waits up to two seconds
        // for that start.
        tickets.findViewById(R.id.home_title_message_text).performClick();
        assertNotNull(AppTest.nextStarted(TicketIntroActivity.class, 2000));
    }

    /** A pull-down shows the first page again, and scrolling down still brings the next one. */
    private static void pullDownThenScroll(ListView list) throws InterruptedException {
        // Eleven records fill page one with exactly ten rows. The refresh reloads that page, and
        // `settle` lets it finish before scrolling. Reaching 11 afterwards shows the list still
        // pages after a pull-down.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 10, 10000));
        ((ZrcListView) list).refresh();
        AppTest.settle();
        AppTest.scrollToEnd(list);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 11, 10000));
    }

    @Test
    public void usedAndExpiredCouponsStillPageAfterAPullDown() throws Exception {
        // i from 0 to 10 get status "2" (eleven used); i from 11 to 21 keep status "1" with a past
        // date (eleven expired). Each list therefore has ten rows plus one on its second page.
        synchronized (backend.store()) { // eleven used and eleven expired coupons: two pages each
            for (int i = 0; i < 22; i++) {
                Map<String, Object> coupon = backend.catalogue().list("coupons").get(0);
                coupon.put("couponId", String.valueOf(800 + i));
                coupon.put("status", i < 11 ? "2" : "1");
                if (i >= 11) {
                    coupon.put("couponDate", "2017-01-01");
                }
                AppTest.seed(backend).records("coupons").add(coupon);
            }
        }
        TicketActivity tickets = MeScreens.open(MeScreens.openMeTab(), R.id.layout_mine_encourage, TicketActivity.class);
        ViewPager pager = (ViewPager) tickets.findViewById(R.id.viewPager_ticket);
        // The used page is selected before its list is looked up, then the expired page the same
        // way.
        pager.setCurrentItem(1);
        pullDownThenScroll(list(tickets, TicketUseFragment.class, R.id.use_ticket_recyclerview));
        pager.setCurrentItem(2);
        pullDownThenScroll(list(tickets, TicketInvalidFragment.class, R.id.ticket_guoqi_recyclerview));
    }
}

/*
 * Runs the home task list in three states. The first has a phone follow-up order placed through
 * OrderApi, the second a nurse-visit reservation added straight into the account's records, and
 * the third nothing at all. Every test opens the list the same way: it taps the task bar on home
 * and builds HomeTaskActivity from the intent this starts. It then checks the texts shown and,
 * where a row exists, which detail screen the first row starts and with which id.
 */
package yzhl.com.hzd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.android.pub.ui.widget.zrc.widget.ZrcListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import server.Account;
import server.Backend;
import server.OrderApi;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.AngleLoveDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.OrderDetailActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.home.view.impl.HomeTaskActivity;

/** The daily task list from the home screen's task bar, and the detail a task opens. */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /**
     * Recorded starts are cleared before the click, so nextStarted can only return the intent the
     * task bar caused and not one left from opening home; the test fails fast if none arrives
     * within 5 s.
     */
    private HomeTaskActivity openTasks() throws InterruptedException {
        HomeActivity home = AppTest.openHome();
        AppTest.clearStarted();
        home.findViewById(R.id.layout_home_task_image).performClick();
        Intent toTasks = AppTest.nextStarted(HomeTaskActivity.class, 5000);
        assertNotNull(toTasks);
        // setup() runs the lifecycle, which sets the list loading from the backend.
        return Robolectric.buildActivity(HomeTaskActivity.class, toTasks).setup().get();
    }

    @Test
    public void taskListShowsABookedPhoneFollowUpAndOpensItsOrder() throws Exception {
        // Two days ahead in ms: 2 × 24 × 3600 = 172,800 as int, then × 1000L as long, giving
        // 172,800,000.
        long start = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L;
        // The returned order id is what tapping the row must pass on as the orderId extra.
        int orderId = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 1, start, System.currentTimeMillis(), "血糖控制");
        HomeTaskActivity tasks = openTasks();
        // Waits up to 10 s for the row to appear, then checks that its service type and booked
        // state are shown with it.
        assertTrue(AppTest.shows(tasks, "李明", 10000));
        assertTrue(AppTest.texts(tasks).contains("电话随访"));
        assertTrue(AppTest.texts(tasks).contains("已预约"));
        Account me = backend.store().account(AppTest.SEED_PHONE);
        // Opening the list also connects the chat client, whose user id must become "P-" plus the
        // account id, for example P-42 for account 42.
        assertTrue(AppTest.idleUntil(() -> ("P-" + me.id).equals(RongIMClient.getInstance().getCurrentUserId()), 5000));

        ZrcListView list = (ZrcListView) tasks.findViewById(R.id.listview_task_list);
        // Cleared so the detail start is the next one recorded.
        AppTest.clearStarted();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent toOrder = AppTest.nextStarted(OrderDetailActivity.class, 2000);
        assertEquals(orderId, toOrder.getIntExtra("orderId", 0));
    }

    @Test
    public void taskListShowsABookedNurseVisitAndOpensIt() throws Exception {
        Map<String, Object> seat = new LinkedHashMap<String, Object>();
        seat.put("taskId", 7001);
        seat.put("type", 1);
        seat.put("itemId", 801);
        seat.put("status", 1);
        // The reservation goes straight into the account's records instead of through an API;
        // LinkedHashMap keeps its keys in insertion order.
        backend.store().account(AppTest.SEED_PHONE).records("reservations").add(seat);
        HomeTaskActivity tasks = openTasks();
        assertTrue(AppTest.shows(tasks, "天使关爱", 10000));
        assertTrue(AppTest.texts(tasks).contains("2030-06-15 09:00"));

        ZrcListView list = (ZrcListView) tasks.findViewById(R.id.listview_task_list);
        AppTest.clearStarted();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent toVisit = AppTest.nextStarted(AngleLoveDetailActivity.class, 2000);
        // The row must pass the reservation's taskId, not its itemId.
        assertEquals(7001, toVisit.getIntExtra("taskId", 0));
    }

    @Test
    public void taskListWithNothingBookedSaysSo() throws Exception {
        HomeTaskActivity tasks = openTasks();
        // With nothing booked, the list view is hidden as GONE rather than left empty, and the
        // no-data layout is shown in its place.
        assertTrue(AppTest.idleUntil(() -> tasks.findViewById(R.id.listview_task_list).getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.layout_task_no_data).getVisibility());
    }
}

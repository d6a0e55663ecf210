/*
 * Exercises the service-order list and detail screens against orders placed directly in the
 * backend for the seed account. Each test places orders through OrderApi with times relative to
 * now, opens a screen, and waits for the tab's list to fill. It then acts on rows and checks both
 * the row labels and the stored order maps. The helpers find the visible tab's list, confirm the
 * shared yes/no popup and look up an order by id. Row positions shift as orders are removed, so
 * the steps of the first test must stay in this order.
 */
package yzhl.com.hzd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;
import server.OrderApi;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.OrderDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ServiceHistoryActivity;
import yzhl.com.hzd.doctor.view.impl.fagment.OrderAllFragment;

/** The Me tab's service orders: the list by status, one order's detail, cancel and delete. */
@RunWith(RobolectricTestRunner.class)
public class ManageOrdersTest {

    /**
     * HOUR is a long, so products such as 48 * HOUR stay in long arithmetic when added to
     * currentTimeMillis.
     */
    static final long HOUR = 3600 * 1000L;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    @Test
    public void ordersListOpenCancelAndDelete() throws Exception {
        long now = System.currentTimeMillis();
        // The three orders differ in their time arguments: one 26 hours ahead, one 48 hours back,
        // and one all zero. Those arguments lead the list to show the orders as booked, ended and
        // unpaid.
        int booked = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 1, now + 26 * HOUR, now - HOUR, "血糖波动大");
        int ended = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 102, 2, 0, now - 48 * HOUR, "饮食咨询");
        int unpaid = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 103, 2, 0, 0, "运动建议");

        ServiceHistoryActivity history = Robolectric.buildActivity(ServiceHistoryActivity.class,
                new Intent()).setup().get();
        ListView list = listOf(history, 0);
        // Tab 0 lists all three orders, with the unpaid one first and the booked one last.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 3, 10000));
        assertEquals("待支付", AppTest.text(AppTest.itemView(list, 0), R.id.tv_order_state));
        assertEquals("已预约", AppTest.text(AppTest.itemView(list, 2), R.id.tv_order_state));

        // cancel the unpaid order: its middle button, then confirm
        AppTest.itemView(list, 0).findViewById(R.id.btn_order_middle).performClick();
        confirmPopup();
        assertTrue(AppTest.idleUntil(() -> "已取消".equals(AppTest.text(AppTest.itemView(list, 0), R.id.tv_order_state)), 10000));
        // The cancel reaches the backend: the stored order now holds orderStatus 6.
        assertEquals(6, order(unpaid).get("orderStatus"));

        // delete the ended one
        View endedRow = AppTest.itemView(list, 1);
        // The cancelled order keeps its row, so the list still has three rows and the ended order
        // is at position 1.
        assertEquals("服务结束", AppTest.text(endedRow, R.id.tv_order_state));
        endedRow.findViewById(R.id.btn_order_delete).performClick();
        confirmPopup();
        // Deleting removes the row, so the list drops to two and the booked order moves from
        // position 2 to 1. The store keeps the order and only flags it deleted.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 2, 10000));
        assertEquals(Boolean.TRUE, order(ended).get("deleted"));

        // tell the doctor of the booked one: its row then shows it
        View bookedRow = AppTest.itemView(list, 1);
        // Before the doctor is notified, the subscribe marker on the booked row is hidden.
        assertEquals(View.GONE, bookedRow.findViewById(R.id.tv_order_nurse_subscribe).getVisibility());
        bookedRow.findViewById(R.id.btn_order_right).performClick();
        confirmPopup();
        // The toast comes first and the row redraws afterwards. For that reason the second wait
        // re-fetches the row by position on every check.
        assertTrue(AppTest.idleUntil(() -> "通知医生成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(AppTest.idleUntil(() -> AppTest.itemView(list, 1).findViewById(R.id.tv_order_nurse_subscribe)
                .getVisibility() == View.VISIBLE, 10000));

        // the booked one's detail
        AppTest.itemView(list, 1).findViewById(R.id.rl_all_item).performClick();
        // Tapping the row only records the start of OrderDetailActivity, so the test builds that
        // activity itself from the recorded intent.
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        assertTrue(AppTest.idleUntil(() -> "已预约".equals(AppTest.text(detail, R.id.tv_title_order)), 10000));
        assertEquals("李明", AppTest.text(detail, R.id.tv_doctorName));
        assertEquals("血糖波动大", AppTest.text(detail, R.id.tv_taskTitle));
        // The orderId extra carries the id that placeOrder returned for the booked order.
        assertEquals(booked, next.getIntExtra("orderId", 0));
    }

    @Test
    public void unpaidTabListsOnlyUnpaidOrders() throws Exception {
        long now = System.currentTimeMillis();
        OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 1, now + 26 * HOUR, now - HOUR, "复诊");
        OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 103, 2, 0, 0, "运动建议");
        // The orderPage extra of 1 opens the screen on tab 1. Only the order placed with zero
        // times appears there.
        ServiceHistoryActivity history = Robolectric.buildActivity(ServiceHistoryActivity.class,
                new Intent().putExtra("orderPage", 1)).setup().get();
        ListView list = listOf(history, 1);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 1, 10000));
        assertEquals("运动建议", AppTest.text(AppTest.itemView(list, 0), R.id.tv_order_reason));
    }

    @Test
    public void unknownOrderDetailShowsTheRefusalAndCloses() throws Exception {
        // 999 is not an id that placeOrder returned here, so the screen toasts its refusal and
        // finishes.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", 999)).setup().get();
        assertTrue(AppTest.idleUntil(detail::isFinishing, 10000));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private Map<String, Object> order(int orderId) {
        // Scans the seed account's orders linearly. The stored id may be any Number, so it is
        // compared as an int, and the method returns null when no order matches.
        for (Map<String, Object> o : backend.store().account(AppTest.SEED_PHONE).records("orders")) {
            if (((Number) o.get("orderId")).intValue() == orderId) {
                return o;
            }
        }
        return null;
    }

    /** The list of the tab on screen. */
    static ListView listOf(FragmentActivity activity, int tab) throws InterruptedException {
        // The one-element array lets the lambda hand back its find. When several fragments match,
        // the last one wins, and the tab argument is used only in the failure message.
        final ListView[] found = new ListView[1];
        AppTest.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment qualifies only if its view exists and its user-visible hint is set.
                // This is how the list of the tab on screen is told apart from other pages' lists.
                if (f instanceof OrderAllFragment && f.getView() != null && f.getUserVisibleHint()) {
                    found[0] = (ListView) f.getView().findViewById(R.id.lv_listview);
                }
            }
            return found[0] != null;
        }, 10000);
        // The result of idleUntil is ignored here; this assertion reports the failure and names
        // the tab.
        assertNotNull("tab " + tab + " shows no list", found[0]);
        return found[0];
    }

    static void confirmPopup() {
        PopupWindow popup = AppTest.latestPopup();
        assertNotNull(popup);
        // Every confirmation in these tests goes through this yes button. The popup must be closed
        // by the time the click returns.
        popup.getContentView().findViewById(R.id.order_cancel_yes).performClick();
        assertFalse(popup.isShowing());
    }
}

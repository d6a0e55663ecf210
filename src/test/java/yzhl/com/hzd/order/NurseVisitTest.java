/*
 * Books the middle nurse visit as the seed account, then creates and logs in a second account that
 * sees the same visit reported as full. Finally it logs back in as the seed account and cancels
 * from the visit's detail screen. The login switches make the two list screens load per-account
 * views of one shared backend. The full label after a single booking is what ties the two accounts
 * together.
 */
package yzhl.com.hzd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.AngleLoveActivity;
import yzhl.com.hzd.doctor.view.impl.activity.AngleLoveDetailActivity;

/** Book an Angel Care nurse visit; the last seat is then gone for everyone else; cancel it. */
@RunWith(RobolectricTestRunner.class)
public class NurseVisitTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Login happens inside the test rather than here, because the test switches between
        // accounts.
        backend = AppTest.startBackend();
    }

    @Test
    public void bookTheLastSeatThenCancelIt() throws Exception {
        AppTest.logIn();
        AngleLoveActivity love = Robolectric.buildActivity(AngleLoveActivity.class).setup().get();
        ListView list = (ListView) love.findViewById(R.id.listview_angle_love);
        // The schedule loads asynchronously, so the test waits for all three rows.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 3, 10000));
        // The nurse label carries a name prefix, which is stripped before the comparison.
        assertEquals("刘芳", AppTest.text(love, R.id.txt_detail_nurse).replace("姓名：", ""));
        AppTest.itemView(list, 1).findViewById(R.id.btn_love_order).performClick();
        assertTrue(AppTest.idleUntil(() -> "已预约".equals(AppTest.text(AppTest.itemView(list, 1),
                R.id.btn_love_order)), 10000));
        // The booking is recorded in the seed account's reservations, and the test keeps this list
        // to check the cancel later.
        List<Map<String, Object>> mine = backend.store().account(AppTest.SEED_PHONE).records("reservations");
        assertEquals(1, mine.size());

        // another patient finds the schedule full
        backend.store().createAccount("13900000002", "abc123");
        // Logging in with explicit credentials makes the next screen load as the newly created
        // account.
        AppTest.logIn("13900000002", "abc123");
        AngleLoveActivity other = Robolectric.buildActivity(AngleLoveActivity.class).setup().get();
        ListView otherList = (ListView) other.findViewById(R.id.listview_angle_love);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(otherList) == 3, 10000));
        // For the second account the same row's button reads full instead of offering a booking.
        assertEquals("已满", AppTest.text(AppTest.itemView(otherList, 1), R.id.btn_love_order));

        // the first patient cancels from the visit's page
        AppTest.logIn();
        // The earlier no-argument logIn returned to the seed account, which owns the reservation
        // being cancelled. The taskId comes from that stored reservation.
        AngleLoveDetailActivity detail = Robolectric.buildActivity(AngleLoveDetailActivity.class,
                new Intent().putExtra("taskId", (Integer) mine.get(0).get("taskId"))).setup().get();
        // The button shows the cancel label only once the detail has loaded.
        assertTrue(AppTest.idleUntil(() -> "取消".equals(AppTest.text(detail, R.id.btn_angle_love_confirm)), 10000));
        detail.findViewById(R.id.btn_angle_love_confirm).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.txt_cancel_reason)).setText("临时有事");
        popup.getContentView().findViewById(R.id.btn_detail_confirm).performClick();
        assertTrue(AppTest.idleUntil(detail::isFinishing, 10000));
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // The reservation map read before the cancel now holds status 4.
        assertEquals(4, mine.get(0).get("status"));
    }
}

/*
 * Drives the education-meeting flow against a backend started fresh for each test. The meeting
 * screen signs the seed account up, and the test reads the resulting reservation straight out of
 * the backend's store. It then opens that reservation's detail screen and cancels through the
 * reason popup. The reservation map is read once and checked again after the cancel, so the final
 * assertion relies on the backend updating that same map object in place.
 */
package yzhl.com.hzd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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
import yzhl.com.hzd.doctor.view.impl.activity.ChurchActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ChurchDetailActivity;

/** Sign up for the next patient education meeting, then cancel the seat. */
@RunWith(RobolectricTestRunner.class)
public class EducationMeetingTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test means the seat count starts at the 12 of 30 asserted below.
        // Logging in afterwards lets the screen load the seed account's data.
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    @Test
    public void signUpThenCancel() throws Exception {
        ChurchActivity church = Robolectric.buildActivity(ChurchActivity.class).setup().get();
        // The topic text appearing is the sign that the asynchronous load finished, so the count
        // and time are read only after it.
        assertTrue(AppTest.idleUntil(() -> "主题：糖友饮食课堂".equals(AppTest.text(church, R.id.txt_detail_nurse)), 10000));
        assertEquals("已报名人数：12/30", AppTest.text(church, R.id.txt_church_register_num));
        assertEquals("时间：6月12日 14:00", AppTest.text(church, R.id.txt_church_detail_time));
        church.findViewById(R.id.btn_church_detail_confirm).performClick();
        // The button switching to the booked label marks the server's reply. The count then rises
        // by one, from 12/30 to 13/30.
        assertTrue(AppTest.idleUntil(() -> "已预约".equals(AppTest.text(church, R.id.btn_church_detail_confirm)), 10000));
        assertEquals("已报名人数：13/30", AppTest.text(church, R.id.txt_church_register_num));
        List<Map<String, Object>> mine = backend.store().account(AppTest.SEED_PHONE).records("reservations");
        assertEquals(1, mine.size());

        // The detail screen is keyed by the taskId the backend stored on the reservation, together
        // with a type extra of 2.
        ChurchDetailActivity detail = Robolectric.buildActivity(ChurchDetailActivity.class, new Intent()
                .putExtra("taskId", (Integer) mine.get(0).get("taskId")).putExtra("type", 2)).setup().get();
        assertTrue(AppTest.idleUntil(() -> "主题：糖友饮食课堂".equals(AppTest.text(detail, R.id.txt_detail_nurse)), 10000));
        detail.findViewById(R.id.btn_church_confirm).performClick();
        // The cancel button opens a popup rather than an activity, so the test fetches it from the
        // application shadow as the latest popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.txt_cancel_reason)).setText("时间冲突");
        popup.getContentView().findViewById(R.id.btn_detail_confirm).performClick();
        assertTrue(AppTest.idleUntil(detail::isFinishing, 10000));
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // This is the same map read before the cancel, now holding status 4.
        assertEquals(4, mine.get(0).get("status"));
    }
}

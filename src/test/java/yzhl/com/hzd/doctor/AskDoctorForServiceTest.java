/*
 * Checks the reminder sent to a doctor whose image-text consultation is not open. The first
 * reminder is stored in the account, the next opening of the page says one was sent, and a second
 * reminder is refused. openDoctor builds doctor 102's detail page the way the doctor list starts
 * it, then waits for the name. remind taps a service button and confirms the popup that asks
 * whether to remind the doctor.
 */
package yzhl.com.hzd.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
import yzhl.com.hzd.doctor.view.impl.activity.DoctorDetailActivity;

/** Ask a doctor whose image-text consultation is not open to open it. */
@RunWith(RobolectricTestRunner.class)
public class AskDoctorForServiceTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Login is left to the test itself, which logs in before opening the page.
        backend = AppTest.startBackend();
    }

    @Test
    public void askDoctorToOpenImageTextConsultation() throws Exception {
        AppTest.logIn();
        DoctorDetailActivity page = openDoctor();
        assertTrue(AppTest.shows(page, "未开通连续咨询", 10000));

        remind(page, R.id.pay_photo);
        assertTrue(AppTest.idleUntil(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The reminder is stored in the seeded account's doctorReminders, naming doctor 102 and
        // msgId 14.
        List<Map<String, Object>> stored = backend.store().account(AppTest.SEED_PHONE).records("doctorReminders");
        assertEquals(1, stored.size());
        assertEquals(102, stored.get(0).get("doctorId"));
        assertEquals(14, stored.get(0).get("msgId"));

        // A new page loads the already-reminded state from the backend.
        DoctorDetailActivity again = openDoctor();
        assertTrue(AppTest.shows(again, "您已提醒医生开通服务，请耐心等待", 10000));
        remind(again, R.id.pay_photo);
        assertTrue(AppTest.idleUntil(() -> "您已提醒过医生，请耐心等待".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The count is checked again after the refused second reminder and must still be 1.
        assertEquals(1, stored.size());
    }

    /** The doctor's page as the doctor list opens it (doctor 102: image-text not open). */
    private DoctorDetailActivity openDoctor() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class);
        intent.putExtra("doctorId", "102");
        intent.putExtra("realName", "张华");
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
        // Waits up to 10000 ms for the name to appear; its result is not checked here.
        AppTest.shows(page, "张华", 10000);
        return page;
    }

    private static void remind(DoctorDetailActivity page, int button) {
        page.findViewById(button).performClick();
        // The application's latest popup holds the confirmation text that is checked next.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((android.widget.TextView) popup.findViewById(R.id.txt_order_cancel_reason)).getText()
                .toString().contains("是否提醒医生开通"));
        popup.findViewById(R.id.order_cancel_yes).performClick();
    }
}

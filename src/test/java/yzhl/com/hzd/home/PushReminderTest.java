/*
 * Creates a reminder on the backend and passes its payload through the push library's notification
 * path. It then taps the single notification shown and checks both the screen it opens and the
 * backend's done flag. pushAndTap clears earlier notifications first, so the one counted is the
 * one just pushed. It runs twice with the same payload, and the second tap must be refused.
 */
package yzhl.com.hzd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import server.HomeApi;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.diet.view.impl.SportWeekPlanActivtiy;

/** A reminder the server pushes shows as a notification; tapping it opens its screen and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class PushReminderTest {

    private Backend backend;
    /**
     * Initialised per test instance, so it holds the Robolectric application of the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    private void pushAndTap(String custom) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared first so the count of one below refers to this push alone.
        nm.cancelAll();
        // custom is the payload HomeApi.remind returned; the title and body are fixed text.
        XGPushManager.pushNotification(app, "运动计划", "本周运动计划已更新", custom);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // send() fires the notification's PendingIntent, as a tap on it would.
        shown.get(0).contentIntent.send();
    }

    @Test
    public void tappingAPushedSportPlanReminderOpensTheWeekPlanAndMarksItRead() throws Exception {
        AppTest.openHome();
        // Reminder 700 is created for the seed phone, and the returned string becomes the push
        // payload.
        String custom = HomeApi.remind(backend, AppTest.SEED_PHONE, 700);
        AppTest.clearStarted();
        pushAndTap(custom);

        Intent toPlan = AppTest.nextStarted(SportWeekPlanActivtiy.class, 5000);
        assertNotNull(toPlan);
        // currentWeek falls back to 0 when the extra is absent, so 1 shows the extra was set.
        assertEquals(1, toPlan.getIntExtra("currentWeek", 0));
        // The read toast shows the receiver reported the message to the server.
        assertTrue(AppTest.idleUntil(() -> ShadowToast.showedToast("消息已查看"), 5000));
        List<Map<String, Object>> kept = HomeApi.messagesOf(backend, AppTest.SEED_PHONE);
        // The reminder is the newest message and must now be done.
        Map<String, Object> plan = kept.get(kept.size() - 1);
        assertEquals(700, plan.get("messageId"));
        assertEquals(Boolean.TRUE, plan.get("done"));

        // the same reminder tapped again was read already: the server refuses and the receiver says so
        pushAndTap(custom);
        // For the second tap only the toast is checked; the screen started again is not.
        assertTrue(AppTest.idleUntil(() -> ShadowToast.showedToast("该消息已处理"), 5000));
    }
}

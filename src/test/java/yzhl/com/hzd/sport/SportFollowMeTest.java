/*
 * Drives the accompanied workout screens under Robolectric against a local backend. A test seeds
 * today's own sport or the account weight, reaches the accompanied screen through
 * SportPlanScreens.followMe, and moves through each screen opened for a result with
 * SportPlanScreens.open. It then checks texts, loaded web addresses and the sportWorkouts rows
 * stored. Steps come from step detector events sent through the shadow sensor manager, and workout
 * time is set by reflection rather than waited for. A workout under 2 minutes ends without a row;
 * a longer one is saved and opens the self-test page with the new record's id.
 */
package yzhl.com.hzd.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yzhl.com.hzd.AppTest.latestPopup;
import static yzhl.com.hzd.AppTest.rows;
import static yzhl.com.hzd.AppTest.text;
import static yzhl.com.hzd.sport.SportPlanScreens.list;
import static yzhl.com.hzd.sport.SportPlanScreens.open;
import static yzhl.com.hzd.sport.SportPlanScreens.page;
import static yzhl.com.hzd.sport.SportPlanScreens.row;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.SportAfterTestWebActivtiy;
import yzhl.com.hzd.diet.view.impl.SportFollowMeActivtiy;
import yzhl.com.hzd.diet.view.impl.SportFollowMeDetailActivtiy;
import yzhl.com.hzd.diet.view.impl.SportFollowMeDetailNoLocationActivtiy;
import yzhl.com.hzd.diet.view.impl.SportFollowMeWebActivtiy;
import yzhl.com.hzd.diet.view.impl.SportLibraryActivtiy;
import yzhl.com.hzd.diet.view.impl.SportNolocationButtonActivtiy;
import yzhl.com.hzd.widget.SlideSwitch;

/** The accompanied (guided) workout with its step count, and the self-test after it. */
@RunWith(RobolectricTestRunner.class)
public class SportFollowMeTest {

    private Backend backend;
    /**
     * Real manager, used to look up the default step detector.
     */
    private SensorManager manager;
    /**
     * Its shadow, used to register the detector and to send events to the app's listeners.
     */
    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
        manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        // Every test gets a step detector registered before any screen opens, so the workout
        // screen can listen for steps.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
    }

    /** Today's own sport, as the own-sports screen saves it. */
    private void planForToday(int sportTypeId) {
        Calendar c = Calendar.getInstance();
        // week runs from 1 for Monday to 7 for Sunday: Calendar gives SUNDAY as 1, so Sunday maps
        // to 7 and any other day subtracts 1, e.g. Wednesday, DAY_OF_WEEK 4, becomes 3.
        int day = c.get(Calendar.DAY_OF_WEEK);
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("planId", 900);
        row.put("week", day == Calendar.SUNDAY ? 7 : day - 1);
        row.put("sportTypeId", sportTypeId);
        row.put("sportTime", "07:00");
        // Rows go to the seeded phone's account under the store's monitor, as the other store
        // changes in these tests do.
        synchronized (backend.store()) {
            backend.store().account(AppTest.SEED_PHONE).records("sportSelfPlans").add(row);
        }
    }

    /** The seconds the workout screen has counted, moved on as if that much time had passed. */
    private static void exercised(Activity workout, int seconds) throws Exception {
        // getDeclaredField searches only the screen's own class, so mSportTime must be an int
        // declared there and not in a superclass, or this throws and the test fails.
        Field f = workout.getClass().getDeclaredField("mSportTime");
        f.setAccessible(true);
        f.setInt(workout, seconds);
    }

    @Test
    public void todaysWalkCountsStepsIsSavedAndOpensTheSelfTest() throws Exception {
        // Sport type 1 shows as 快走 with a suggested 30 minutes.
        planForToday(1);
        SportFollowMeActivtiy follow = SportPlanScreens.followMe();
        assertEquals("快走", text(follow, R.id.tv_sport_name));
        assertEquals("建议时长:30min", text(follow, R.id.tv_sport_time));
        follow.findViewById(R.id.home_title_message_text).performClick();
        // The title's message text opens the tips page, whose address is checked only by its
        // prefix because more query values follow.
        String tips = shadowOf((WebView) open(follow, SportFollowMeWebActivtiy.class).findViewById(R.id.web_view))
                .getLastLoadedUrl();
        assertTrue(tips, tips.startsWith("http://portal.example/accompany-state.html?test=test"));

        follow.findViewById(R.id.btn_sport_status).performClick();
        final SportFollowMeDetailActivtiy walk = open(follow, SportFollowMeDetailActivtiy.class);
        assertTrue(AppTest.shows(walk, "步速每分钟100步以上，微微出汗为宜。", 10000));
        walk.findViewById(R.id.btn_start_stop).performClick();
        // The start is confirmed when the button turns to 休息, waited for up to 12000 ms.
        assertTrue(AppTest.idleUntil(() -> "休息".equals(text(walk, R.id.btn_start_stop)), 12000));
        Sensor detector = manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Seven events of value 1 sent to every registered listener count as seven steps.
        for (int i = 0; i < 7; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[] {1f}).build());
        }
        assertTrue(AppTest.shows(walk, "7步", 5000));
        assertEquals("3.3米", text(walk, R.id.tv_sport_walk_length));

        // 150 seconds is past the 2-minute limit below which a workout is not saved, so the back
        // click offers to save.
        exercised(walk, 150);
        walk.findViewById(R.id.home_title_left_text).performClick();
        assertEquals("确认结束运动，并保存到运动记录中？", text(latestPopup().getContentView(), R.id.txt_order_cancel_reason));
        latestPopup().getContentView().findViewById(R.id.order_cancel_yes).performClick();
        assertTrue(AppTest.idleUntil(walk::isFinishing, 10000));

        List<Map<String, Object>> saved = rows(backend, "sportWorkouts");
        assertEquals(1, saved.size());
        Map<String, Object> workout = saved.get(0);
        assertEquals(1, workout.get("sportTypeId"));
        assertEquals(7, workout.get("sportStep"));
        int seconds = (Integer) workout.get("timeLenght");
        // At least 150 rather than exactly 150, since the screen's counter may tick on after it
        // was set.
        assertTrue(seconds >= 150);
        // The calorie is 0.07 per kg and minute at 72 kg over the stored seconds, rounded; for 150
        // seconds, 0.07 x 2.5 x 72 = 12.6, stored as 13.
        assertEquals(Math.round(0.07 * seconds / 60.0 * 72), ((Number) workout.get("calorie")).longValue());
        SportAfterTestWebActivtiy test = open(walk, SportAfterTestWebActivtiy.class);
        String url = shadowOf((WebView) test.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The self-test page is addressed by the saved workout's recordId.
        assertTrue(url, url.startsWith("http://portal.example/after-sport-test.html?recordId=" + workout.get("recordId")));
    }

    @Test
    public void shortWorkoutInPlaceFromTheLibraryIsNotKept() throws Exception {
        SportFollowMeActivtiy follow = SportPlanScreens.followMe();
        follow.findViewById(R.id.tv_sport_class_1).performClick();
        SportLibraryActivtiy library = open(follow, SportLibraryActivtiy.class);
        // The library page must reach its 2 rows before anything is tapped.
        ListView sports = list(page(library), R.id.lv_listview, 2);
        library.findViewById(R.id.btn_select_sport).performClick();
        // Selecting before tapping a row only warns.
        assertEquals("请选择运动项目", ShadowToast.getTextOfLatestToast());
        // Taps the second row, position 1.
        sports.performItemClick(row(sports, 1), 1, 1);
        library.findViewById(R.id.btn_select_sport).performClick();

        final SportFollowMeDetailNoLocationActivtiy taiji = open(library, SportFollowMeDetailNoLocationActivtiy.class);
        assertTrue(AppTest.shows(taiji, "动作舒缓，适合中老年糖友。", 10000));
        // The switch screen finishes once its slide switch is clicked; its result is then handed
        // back to the workout screen with receiveResult.
        SportNolocationButtonActivtiy button = open(taiji, SportNolocationButtonActivtiy.class);
        ((SlideSwitch) button.findViewById(R.id.main_ss_test)).performClick();
        assertTrue(button.isFinishing());
        shadowOf(taiji).receiveResult(button.getIntent(), Activity.RESULT_OK, null);
        // A non-empty time text means the timer has started.
        assertTrue(AppTest.idleUntil(() -> !"".equals(text(taiji, R.id.tv_sport_time)), 12000));

        // Ending at once, well under 2 minutes, asks to end without saving.
        taiji.findViewById(R.id.home_title_left_text).performClick();
        assertEquals("本次运动时长小于2分钟，将不保存至运动记录中，确认结束运动？",
                text(latestPopup().getContentView(), R.id.txt_order_cancel_reason));
        latestPopup().getContentView().findViewById(R.id.order_cancel_yes).performClick();
        assertTrue(AppTest.idleUntil(taiji::isFinishing, 10000));
        // The screen still ends with RESULT_OK, yet no workout row is stored.
        assertEquals(Activity.RESULT_OK, shadowOf(taiji).getResultCode());
        assertTrue(rows(backend, "sportWorkouts").isEmpty());
    }

    @Test
    public void withoutAWeightTheScreenAsksForItAndCloses() throws Exception {
        synchronized (backend.store()) {
            // Weight 0 counts as none, so the accompanied screen asks for a weight in a dialog as
            // it opens.
            backend.store().account(AppTest.SEED_PHONE).weight = 0;
        }
        SportFollowMeActivtiy follow = SportPlanScreens.followMe();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked != null && asked.isShowing());
        // Confirming that dialog closes the screen, as it cannot go on without a weight.
        asked.findViewById(R.id.order_cancel_yes).performClick();
        assertTrue(follow.isFinishing());
    }
}

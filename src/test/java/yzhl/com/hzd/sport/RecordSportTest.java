/*
 * Drives the sport record screens under Robolectric against a local backend. Tests seed rows or
 * account state through AppTest.seed, then log in or open home and walk the screens by clicks.
 * Results are handed back with AppTest.giveResult, and each test checks the toast, the rows the
 * backend stored and the texts laid out in the record list. The helpers chain in order:
 * openSportRecord reaches the record screen through the treatment screen, openStored opens a
 * seeded record from it, and pickSport fills in the sport through the library screen. The last
 * test swaps in its own application class so that a step detector exists as the app starts.
 */
package yzhl.com.hzd.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.AddSportActivity;
import yzhl.com.hzd.diet.view.impl.PedometerRecordActivity;
import yzhl.com.hzd.diet.view.impl.SportFeelActivity;
import yzhl.com.hzd.diet.view.impl.SportLibraryActivtiy;
import yzhl.com.hzd.home.ApplicationController;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.treatment.view.impl.TreatmentActivity;

/** Recording a sport activity from the sport record (weight, sport, time, feeling). */
@RunWith(RobolectricTestRunner.class)
public class RecordSportTest {

    /**
     * Backend the app talks to during a test; seeded before the screens open and read afterwards
     * to see what the app stored.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Started before every test, so each test's seeds and row checks go through this instance.
        backend = AppTest.startBackend();
    }

    /** A record of 慢跑 (20 minutes, 很轻松) this morning, as recording one stores it. */
    private Map<String, Object> seedRecord() {
        // Seeds under the store's monitor, the same lock these tests take for every other change
        // to backend.store().
        synchronized (backend.store()) {
            Map<String, Object> row = new java.util.LinkedHashMap<String, Object>();
            row.put("sportDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 00:00");
            row.put("sportTypeId", 2);
            row.put("sportMin", 20);
            row.put("calorie", 173L);
            // Feel 3 is the code that openStored expects to show as 很轻松; the tests below see 有点累
            // stored as 4 and 累 as 5.
            row.put("feel", 3);
            row.put("note", "");
            row.put("sportId", 700);
            AppTest.seed(backend).records("sportRecords").add(row);
            return row;
        }
    }

    /** Opens a stored record from the sport record for changing it. */
    private static AddSportActivity openStored(PedometerRecordActivity record, String sport) {
        // The outer list holds one row per day; laying it out at the tall screen size makes its
        // child views exist so they can be searched.
        ListView days = (ListView) record.findViewById(R.id.listview_pedometer_record);
        AppTest.layOut(days, SportScreens.TALL);
        // Skips header views: the child at getHeaderViewsCount() is the first day row, and its
        // inner list holds that day's sports.
        ListView day = (ListView) days.getChildAt(days.getHeaderViewsCount()).findViewById(R.id.sport_item_list);
        AppTest.tapRow(day, sport, SportScreens.TALL);
        // Tapping the row starts AddSportActivity for a result; the screen is built from that
        // recorded intent, so it opens on the stored values, as the feel check below shows.
        AddSportActivity add = AppTest.start(AddSportActivity.class,
                shadowOf(record).getNextStartedActivityForResult().intent);
        // Precondition for callers: the seeded record's feel shows here, proving the stored record
        // was opened and not a blank form.
        assertEquals("很轻松", ((android.widget.TextView) add.findViewById(R.id.sport_feel)).getText().toString());
        return add;
    }

    private static PedometerRecordActivity openSportRecord() throws InterruptedException {
        // Starts from the treatment screen, whose sport-record button starts the record screen;
        // AppTest.nextStarted hands that intent on.
        TreatmentActivity treatment = AppTest.start(TreatmentActivity.class, new android.content.Intent());
        treatment.findViewById(R.id.treatment_sport_record).performClick();
        PedometerRecordActivity record = AppTest.start(PedometerRecordActivity.class, AppTest.nextStarted(treatment));
        View empty = record.findViewById(R.id.txt_pedometer_record_empty);
        // Loading ends either with the empty notice visible or with at least one list row; waiting
        // up to 10000 ms for either keeps the helper usable with or without seeded records.
        AppTest.idleUntil(() -> empty.getVisibility() == View.VISIBLE
                || ((ListView) record.findViewById(R.id.listview_pedometer_record)).getCount() > 0, 10000);
        return record;
    }

    /** Picks a sport of the library's first page. */
    private static void pickSport(AddSportActivity add, String name) throws InterruptedException {
        add.findViewById(R.id.sport_type).performClick();
        // The library is opened for a result, so the same IntentForResult is needed later to
        // deliver the pick back to the add screen.
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        SportLibraryActivtiy library = AppTest.start(SportLibraryActivtiy.class, asked.intent);
        // Waits until the library's pager has laid out a row with the wanted name, since the tap
        // below needs that row to exist.
        AppTest.idleUntil(() -> AppTest.laidOutTexts(library.findViewById(R.id.fragment_viewPager), SportScreens.TALL).contains(name), 10000);
        AppTest.tapRow((ListView) library.findViewById(R.id.lv_listview), name, SportScreens.TALL);
        library.findViewById(R.id.btn_select_sport).performClick();
        // Hands the library's result to the add screen through the request it made, which sets the
        // chosen sport there.
        AppTest.giveResult(add, asked, library);
    }

    @Test
    public void recordSportActivityComputesEnergyAndShowsInList() throws Exception {
        // an account with no weight yet, so recording asks for it first
        synchronized (backend.store()) {
            // Weight 0 counts as no weight, which makes the add screen ask for one before anything
            // else.
            AppTest.seed(backend).weight = 0;
        }
        AppTest.logIn();
        PedometerRecordActivity record = openSportRecord();
        record.findViewById(R.id.home_title_message_text).performClick();
        // askedAdd is kept so the add screen's result can be returned later through the same
        // request.
        ShadowActivity.IntentForResult askedAdd = shadowOf(record).getNextStartedActivityForResult();
        AddSportActivity add = AppTest.start(AddSportActivity.class, askedAdd.intent);

        // no weight yet: the weight popup comes first (55 kg as it opens)
        AppTest.idleUntil(() -> AppTest.latestPopup() != null && AppTest.latestPopup().isShowing(), 5000);
        AppTest.latestPopup().getContentView().findViewById(R.id.btn_sport_confirm).performClick();
        // Confirming the popup unchanged saves the 55 kg it opened with; waiting on the backend
        // value makes sure the weight is stored before the calorie is worked out from it.
        AppTest.idleUntil(() -> AppTest.seed(backend).weight == 55f, 10000);

        pickSport(add, "快走");
        add.findViewById(R.id.sport_time).performClick();
        // Confirming the time popup unchanged picks 10 minutes, as the stored calorie and the
        // shown 10分钟 below confirm.
        AppTest.latestPopup().getContentView().findViewById(R.id.select_pop_sure).performClick();
        add.findViewById(R.id.sport_feel).performClick();
        ShadowActivity.IntentForResult askedFeel = shadowOf(add).getNextStartedActivityForResult();
        SportFeelActivity feel = AppTest.start(SportFeelActivity.class, askedFeel.intent);
        AppTest.tapRow((ListView) feel.findViewById(R.id.sport_feel_list), "有点累", SportScreens.TALL);
        AppTest.giveResult(add, askedFeel, feel);
        add.findViewById(R.id.sport_add).performClick();
        // Saving ends by finishing the add screen, so that is the signal that the request
        // completed.
        AppTest.idleUntil(add::isFinishing, 10000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // 0.07 kcal per kg and minute x 10 minutes x 55 kg
        List<Map<String, Object>> stored = AppTest.rows(backend, "sportRecords");
        assertEquals(1, stored.size());
        // 0.07 x 10 x 55 = 38.5, stored rounded to 39.
        assertEquals(39L, stored.get(0).get("calorie"));
        assertEquals(4, stored.get(0).get("feel"));

        // Returning the add screen's result to the record screen through its original request
        // makes the record list reload.
        AppTest.giveResult(record, askedAdd, add);
        ListView list = (ListView) record.findViewById(R.id.listview_pedometer_record);
        AppTest.idleUntil(() -> AppTest.laidOutTexts(list, SportScreens.TALL).contains("快走"), 10000);
        List<String> shown = AppTest.laidOutTexts(list, SportScreens.TALL);
        assertTrue(shown.toString(), shown.contains("今天") && shown.contains("10分钟") && shown.contains("39千卡"));
    }

    @Test
    public void changeSportRecordFeelingStoresIt() throws Exception {
        // The first 10 characters of the seeded sportDate are its yyyy-MM-dd day; the steps row
        // uses that bare day so it falls on the same day row as the record.
        String day = seedRecord().get("sportDate").toString().substring(0, 10);
        synchronized (backend.store()) {
            Map<String, Object> steps = new java.util.LinkedHashMap<String, Object>();
            steps.put("sportId", 701);
            steps.put("sportDate", day);
            steps.put("stepNum", 6000);
            AppTest.seed(backend).records("steps").add(steps);
        }
        AppTest.logIn();
        PedometerRecordActivity record = openSportRecord();
        // the day's steps show beside the record: 0.0005 kcal per kg and step x 6000 x 72 kg
        List<String> shown = AppTest.laidOutTexts(record.findViewById(R.id.listview_pedometer_record), SportScreens.TALL);
        // 6000 x 0.0005 x 72 = 216, so the day row shows 216千卡 beside 6000步.
        assertTrue(shown.toString(), shown.contains("6000步") && shown.contains("216千卡"));
        AddSportActivity add = openStored(record, "慢跑");
        add.findViewById(R.id.sport_feel).performClick();
        ShadowActivity.IntentForResult askedFeel = shadowOf(add).getNextStartedActivityForResult();
        SportFeelActivity feel = AppTest.start(SportFeelActivity.class, askedFeel.intent);
        AppTest.tapRow((ListView) feel.findViewById(R.id.sport_feel_list), "累", SportScreens.TALL);
        AppTest.giveResult(add, askedFeel, feel);
        add.findViewById(R.id.sport_add).performClick();
        AppTest.idleUntil(add::isFinishing, 10000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = AppTest.rows(backend, "sportRecords").get(0);
        // 累 is stored as feel code 5, replacing the seeded 3.
        assertEquals(5, stored.get("feel"));
        // The calorie stays 173 because only the feeling was changed; sport and minutes are as
        // seeded.
        assertEquals(173L, stored.get("calorie"));
    }

    @Test
    public void deleteSportRecordRemovesIt() throws Exception {
        seedRecord();
        AppTest.logIn();
        AddSportActivity add = openStored(openSportRecord(), "慢跑");
        // Deleting from the opened stored record finishes the screen and leaves no row in the
        // backend.
        add.findViewById(R.id.sport_delete).performClick();
        AppTest.idleUntil(add::isFinishing, 10000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTest.rows(backend, "sportRecords").isEmpty());
    }

    @Test
    public void recordSportNeedsSport() throws Exception {
        AppTest.logIn();
        // Opened with an empty intent, so neither a stored record nor a sport is set.
        AddSportActivity add = AppTest.start(AddSportActivity.class, new android.content.Intent());
        add.findViewById(R.id.sport_add).performClick();
        // Saving without a sport only shows this toast and stores nothing.
        assertEquals("请选择运动类型", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTest.rows(backend, "sportRecords").isEmpty());
    }

    /** The app on a phone with a step detector: the sensor is there before the app starts. */
    public static class WithStepSensor extends ApplicationController {
        @Override
        public void onCreate() {
            // Adding the detector before super.onCreate means whatever the application sets up
            // while being created already finds a step sensor.
            shadowOf((SensorManager) getSystemService(SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
            super.onCreate();
        }
    }

    /**
     * The application class is WithStepSensor, so the detector exists from app start.
     */
    @Test
    @Config(application = WithStepSensor.class)
    public void stepsWalkedWithTheAppOpenReachTheSportRecord() throws Exception {
        AppTest.openHome();
        // The preferences file state keeps the counted day and its steps; an old date with 500
        // steps sets up a day change.
        Context app = RuntimeEnvironment.getApplication();
        // a count left from another day: walking on starts it again from 0
        app.getSharedPreferences("state", Context.MODE_PRIVATE).edit()
                .putString("date", "2000-01-01").putInt("steps", 500).commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor detector = sensors.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Three detector events of value 1 count three steps; because the stored date is not
        // today, counting restarts from 0 rather than adding to 500, giving 3 instead of 503.
        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[] {1f}).build(), detector);
        }
        // The home screen is built after the walking, and AppTest.settle lets pending work finish
        // before the steps rows are read.
        Robolectric.buildActivity(HomeActivity.class).setup();
        AppTest.settle();
        List<Map<String, Object>> days = AppTest.rows(backend, "steps");
        // Exactly one row, dated today with 3 steps, so the old day's 500 appear in neither a
        // separate row nor the sum.
        assertEquals(1, days.size());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), days.get(0).get("sportDate"));
        assertEquals(3, days.get(0).get("stepNum"));
        List<String> shown = AppTest.laidOutTexts(openSportRecord().findViewById(R.id.listview_pedometer_record), SportScreens.TALL);
        assertTrue(shown.toString(), shown.contains("今天") && shown.contains("3步"));
    }
}

/*
 * Seeds five blood-sugar readings dated relative to today, then opens the survey screen from Home.
 * It checks the latest values, the fasting target range and the dates on the fasting line chart
 * and the meal bar chart in the week view. It then checks the same charts in the month view after
 * the month tab is pressed. The readings go into the backend store before any screen opens, so
 * they are already present when the survey loads its data.
 */
package yzhl.com.hzd.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.me.view.impl.MineSurveyActivity;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarOverviewTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Every reading added by the helper below goes into the store of the backend returned
        // here.
        backend = AppTest.startBackend();
    }

    /**
     * Subtracts the given days from today on the default calendar and formats the date as
     * yyyy-MM-dd, the same form as the chart's x labels. For example, daysAgo(0) is today and
     * daysAgo(20) is the date twenty days back.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** A stored reading as the record screen leaves it (type 1 fasting, 2 time slot). */
    private void reading(int daysAgo, int type, int item, double value) {
        // LinkedHashMap keeps the keys in insertion order; the row is appended straight to the
        // seed account's "bloodSugar" list, and each recordId is drawn from the store's next id.
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("recordId", backend.store().nextId());
        row.put("recordDate", daysAgo(daysAgo));
        row.put("recordType", type);
        row.put("recordItem", item);
        row.put("recordResult", value);
        RecordScreens.stored(backend, "bloodSugar").add(row);
    }

    @Test
    public void bloodSugarOverviewChartsTheWeekAndTheMonth() throws Exception {
        // Fasting readings (type 1) fall 20, 3 and 0 days ago, and slot-3 readings (type 2) fall 1
        // and 0 days ago; the 20-day one is inside the month but outside the week.
        reading(20, 1, 0, 6.1);
        reading(3, 1, 0, 6.8);
        reading(1, 2, 3, 9.4);
        reading(0, 1, 0, 5.6);
        reading(0, 2, 3, 8.2);

        HomeActivity home = RecordScreens.home();
        home.findViewById(R.id.home_my_survey).performClick();
        Intent toSurvey = RecordScreens.started(home, MineSurveyActivity.class);
        MineSurveyActivity survey = AppTest.start(MineSurveyActivity.class, toSurvey);
        LineChart fasting = (LineChart) survey.findViewById(R.id.survey_fpg_chart);
        BarChart meals = (BarChart) survey.findViewById(R.id.survey_after_breakfast_chart);
        // The charts fill in asynchronously, so the test polls for up to 10000 ms until the
        // fasting chart has data before asserting.
        AppTest.idleUntil(() -> fasting.getData() != null, 10000);

        assertEquals(daysAgo(0), ((TextView) survey.findViewById(R.id.survey_date)).getText().toString());
        // Both shown values are today's readings (5.6 and 8.2), not the earlier 6.8 or 9.4.
        assertEquals("5.6", ((TextView) survey.findViewById(R.id.survey_fpg)).getText().toString());
        assertEquals("8.2", ((TextView) survey.findViewById(R.id.survey_after_breakfast)).getText().toString());
        assertEquals("4.4~7.0", ((TextView) survey.findViewById(R.id.survey_fpg_target)).getText().toString());
        // The week view drops the reading from 20 days ago, leaving fasting dates 3 and 0 days
        // back; the meal chart shows dates 1 and 0 days back.
        assertEquals(Arrays.asList(daysAgo(3), daysAgo(0)), fasting.getData().getXVals());
        assertEquals(Arrays.asList(daysAgo(1), daysAgo(0)), meals.getData().getXVals());

        survey.findViewById(R.id.survey_month).performClick();
        // An x count of 3 marks the point where the month data has replaced the week's 2 points.
        AppTest.idleUntil(() -> fasting.getData().getXValCount() == 3, 10000);
        List<String> month = fasting.getData().getXVals();
        assertEquals(Arrays.asList(daysAgo(20), daysAgo(3), daysAgo(0)), month);
        // 6.8 is the largest fasting value in the month, so a maximum above 6.7 shows the values
        // themselves are plotted, not just the dates.
        assertTrue(fasting.getData().getYMax() > 6.7f);
    }
}

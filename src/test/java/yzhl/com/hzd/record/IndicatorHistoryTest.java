/*
 * Seeds twelve HbA1c records, one per month, then opens the HbA1c form and its history screen. The
 * chart must hold all twelve points, oldest first, while the list shows ten entries, newest first.
 * The newest entry is then opened once to edit and once to delete. Records are added to, and
 * asserted on, the very list returned by stored, and the history screen reads those same rows, so
 * edits and deletions show up directly in rows.
 */
package yzhl.com.hzd.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pub.business.bean.History;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.more.view.impl.HistoryActivity;
import yzhl.com.hzd.more.view.impl.MoreGenericActivity;

@RunWith(RobolectricTestRunner.class)
public class IndicatorHistoryTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    @Test
    public void hba1cHistoryListsAndChartsTheRecordsAndOpensOneToEdit() throws Exception {
        List<Map<String, Object>> rows = RecordScreens.stored(backend, "dailyRecords");
        // Each row is type 4 and dated the 15th of its month; hba1c is 6.0 + month / 10.0 in
        // double arithmetic, so January is 6.1 and December is 7.2.
        for (int month = 1; month <= 12; month++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("recordType", 4);
            row.put("recordDate", String.format("2025-%02d-15", month));
            row.put("note", "");
            row.put("report", 0);
            row.put("hba1c", 6.0 + month / 10.0);
            row.put("recordId", backend.store().nextId());
            rows.add(row);
        }
        MoreGenericActivity form = HealthIndicatorTest.openForm(R.id.more_hbA1c);
        form.findViewById(R.id.home_title_message_text).performClick();
        Intent toHistory = RecordScreens.started(form, HistoryActivity.class);
        HistoryActivity history = AppTest.start(HistoryActivity.class, toHistory);
        LineChart chart = (LineChart) history.findViewById(R.id.history_chart);
        ListView list = (ListView) history.findViewById(R.id.history_listview);
        // The chart and the list load separately, so the test waits for both.
        AppTest.idleUntil(() -> chart.getData() != null && list.getAdapter() != null, 10000);

        assertEquals("糖化血红蛋白曲线(单位：%)", ((TextView) history.findViewById(R.id.history_chart_title)).getText().toString());
        // All 12 records are plotted, the oldest date first.
        assertEquals(12, chart.getData().getXValCount());
        assertEquals("2025-01-15", chart.getData().getXVals().get(0));
        // The list holds 10 entries, and the first one is December's record.
        assertEquals(10, list.getAdapter().getCount());
        History newest = (History) list.getAdapter().getItem(0);
        assertEquals("2025-12-15", newest.getRecordDate());

        // Opening the newest entry shows its stored 7.2 in the form.
        list.performItemClick(null, 0, 0);
        MoreGenericActivity edit = AppTest.start(MoreGenericActivity.class,
                RecordScreens.started(history, MoreGenericActivity.class));
        assertEquals("7.2 %", ((TextView) edit.findViewById(R.id.more_value)).getText().toString());
        // Saving over an existing record shows "修改成功" and closes the form.
        HealthIndicatorTest.pickDefaultValue(edit);
        edit.findViewById(R.id.more_save).performClick();
        AppTest.idleUntil(edit::isFinishing, 10000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The edited record is expected as the last row, still carrying the newest entry's id.
        Map<String, Object> edited = rows.get(rows.size() - 1);
        assertEquals(newest.getRecordId(), ((Number) edited.get("recordId")).intValue());
        // Only a positive value is required, since the value the wheels settle on is not pinned
        // here.
        assertTrue(((Number) edited.get("hba1c")).doubleValue() > 0);

        list.performItemClick(null, 0, 0);
        MoreGenericActivity delete = AppTest.start(MoreGenericActivity.class,
                RecordScreens.started(history, MoreGenericActivity.class));
        // Deleting the opened record drops the count from 12 to 11.
        delete.findViewById(R.id.more_delete).performClick();
        AppTest.idleUntil(delete::isFinishing, 10000);
        assertEquals(11, rows.size());
    }
}

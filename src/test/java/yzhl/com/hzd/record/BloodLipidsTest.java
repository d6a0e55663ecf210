/*
 * Records blood-lipid values through a form reached from Home's 更多 screen, then edits and deletes
 * them from the history list, checking each step in the account's dailyRecords store. Screens are
 * reached by clicking and then building the recorded next activity through RecordScreens and
 * AppTest.start. Each step therefore depends on the previous screen having started the expected
 * class. The second test seeds a stored record by hand and checks that the picker opens on its
 * value.
 */
package yzhl.com.hzd.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.more.view.impl.BloodFatHistoryActivity;
import yzhl.com.hzd.more.view.impl.MoreActivity;
import yzhl.com.hzd.more.view.impl.MoreBloodFatActivity;
import yzhl.com.hzd.more.view.impl.MoreRecordResultActivity;

@RunWith(RobolectricTestRunner.class)
public class BloodLipidsTest {

    private Backend backend;

    @Before
    public void setUp() {
        // A fresh backend per test keeps dailyRecords empty at the start, so the first saved row
        // is at index 0.
        backend = AppTest.startBackend();
    }

    /** The blood-lipid form, opened from Home's 更多 screen. */
    private static MoreBloodFatActivity openForm() throws InterruptedException {
        // Each hop clicks a button and then starts the activity the previous screen recorded. The
        // test fails if a different class was started.
        HomeActivity home = RecordScreens.home();
        home.findViewById(R.id.home_more).performClick();
        MoreActivity more = AppTest.start(MoreActivity.class, RecordScreens.started(home, MoreActivity.class));
        more.findViewById(R.id.more_bl).performClick();
        return AppTest.start(MoreBloodFatActivity.class, RecordScreens.started(more, MoreBloodFatActivity.class));
    }

    /** Presses a value field, waits for its wheels to roll to the default and confirms. */
    private static String pick(MoreBloodFatActivity form, int field) throws InterruptedException {
        form.findViewById(field).performClick();
        // The 700 idle is the time allowed for the wheels to roll. Because the returned text is
        // what the field shows after confirming, callers can compare it with the stored value.
        AppTest.idle(700);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_pop_sure).performClick();
        return ((TextView) form.findViewById(field)).getText().toString();
    }

    private static float number(Object stored) {
        // The stored values may be of any Number type, so they are narrowed to float before the
        // comparisons.
        return ((Number) stored).floatValue();
    }

    @Test
    public void recordBloodLipidsThenEditAndDeleteThemFromHistory() throws Exception {
        MoreBloodFatActivity form = openForm();

        form.findViewById(R.id.more_save).performClick();
        // An empty form is refused, and the toast asks for total cholesterol first.
        assertEquals("请填写总胆固醇", ShadowToast.getTextOfLatestToast());
        String tcho = pick(form, R.id.more_tcho);
        // The triglyceride value is read from the field with id medicine_dose.
        String tg = pick(form, R.id.medicine_dose);
        String hdl = pick(form, R.id.more_hdl);
        String ldl = pick(form, R.id.more_ldl);
        form.findViewById(R.id.more_save).performClick();
        Intent toResult = RecordScreens.awaitStart(form, MoreRecordResultActivity.class);
        assertNotNull(toResult);

        List<Map<String, Object>> rows = RecordScreens.stored(backend, "dailyRecords");
        assertEquals(1, rows.size());
        // recordType 3 is what this form stores, and the hand-built row in the next test repeats
        // it.
        assertEquals(3, rows.get(0).get("recordType"));
        // The text picked on screen is parsed and matched against the stored number within 0.001.
        assertEquals(Float.parseFloat(tcho), number(rows.get(0).get("tcho")), 0.001f);
        assertEquals(Float.parseFloat(tg), number(rows.get(0).get("tg")), 0.001f);
        assertEquals(Float.parseFloat(hdl), number(rows.get(0).get("hdl")), 0.001f);
        assertEquals(Float.parseFloat(ldl), number(rows.get(0).get("ldl")), 0.001f);

        MoreRecordResultActivity result = AppTest.start(MoreRecordResultActivity.class, toResult);
        TextView title = (TextView) result.findViewById(R.id.result_title);
        // The result title fills in asynchronously, so the test waits for any text before checking
        // the prefix.
        AppTest.idleUntil(() -> title.getText().length() > 0, 10000);
        assertTrue(title.getText().toString().startsWith("血脂"));

        // History lists the record; pressing it opens the form to edit, then again to delete.
        result.findViewById(R.id.home_title_message_text).performClick();
        // History is reached from the result screen's title-bar text.
        Intent toHistory = RecordScreens.started(result, BloodFatHistoryActivity.class);
        BloodFatHistoryActivity history = AppTest.start(BloodFatHistoryActivity.class, toHistory);
        ListView list = (ListView) history.findViewById(R.id.history_listview);
        AppTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        assertEquals(1, list.getAdapter().getCount());

        // Passing a null view, position 0 and id 0 fires the list's item listener for the single
        // row.
        list.performItemClick(null, 0, 0);
        MoreBloodFatActivity edit = AppTest.start(MoreBloodFatActivity.class,
                RecordScreens.started(history, MoreBloodFatActivity.class));
        ((TextView) edit.findViewById(R.id.more_tcho)).setText("6.5");
        // Saving an edit changes the existing row rather than adding one; the form finishes and
        // toasts.
        edit.findViewById(R.id.more_save).performClick();
        AppTest.idleUntil(edit::isFinishing, 10000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // rows is the same live list read before, so both the count of 1 and the new 6.5 show an
        // in-place update.
        assertEquals(1, rows.size());
        assertEquals(6.5f, number(rows.get(0).get("tcho")), 0.001f);

        // Pressing the row again opens the form anew, this time to use its delete button.
        list.performItemClick(null, 0, 0);
        MoreBloodFatActivity delete = AppTest.start(MoreBloodFatActivity.class,
                RecordScreens.started(history, MoreBloodFatActivity.class));
        delete.findViewById(R.id.more_delete).performClick();
        AppTest.idleUntil(delete::isFinishing, 10000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rows.isEmpty());
    }

    @Test
    public void editingStoredRecordPresetsPickerToItsValue() throws Exception {
        // The hand-built row carries the keys a save stores, with Double values and an id from the
        // store's counter.
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("recordType", 3);
        row.put("recordDate", "2025-06-15");
        row.put("note", "");
        row.put("report", 0);
        row.put("tcho", 4.5);
        row.put("tg", 1.2);
        row.put("hdl", 1.3);
        row.put("ldl", 2.4);
        row.put("recordId", backend.store().nextId());
        // The row is appended straight to the live store list, so the history sees it without
        // going through any save.
        RecordScreens.stored(backend, "dailyRecords").add(row);
        MoreBloodFatActivity form = openForm();
        // This time history is opened from the form's own title bar.
        form.findViewById(R.id.home_title_message_text).performClick();
        BloodFatHistoryActivity history = AppTest.start(BloodFatHistoryActivity.class,
                RecordScreens.started(form, BloodFatHistoryActivity.class));
        ListView list = (ListView) history.findViewById(R.id.history_listview);
        AppTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);

        list.performItemClick(null, 0, 0);
        MoreBloodFatActivity edit = AppTest.start(MoreBloodFatActivity.class,
                RecordScreens.started(history, MoreBloodFatActivity.class));
        // The picker opens at the stored 4.5, shown with two decimals, and confirming without a
        // change keeps it.
        assertEquals("4.50", pick(edit, R.id.more_tcho));
        edit.findViewById(R.id.more_save).performClick();
        AppTest.idleUntil(edit::isFinishing, 10000);
        // The save writes back the unchanged 4.5.
        assertEquals(4.5f, number(RecordScreens.stored(backend, "dailyRecords").get(0).get("tcho")), 0.001f);
    }
}

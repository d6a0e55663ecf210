/*
 * Drives the blood-sugar record screen reached through Home grid item 0. The first test picks a
 * time slot, lowers the value with the minus button and saves with a note. It then checks the
 * stored row, the result screen's rating and article list, and the screens that result links to.
 * The second test covers a value too low to save, and a second fasting reading on the same day,
 * which raises a confirm dialog before the stored one is replaced. Each next screen is taken from
 * the started intents and launched with AppTest.start, since Robolectric only records
 * startActivity calls.
 */
package yzhl.com.hzd.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.pub.business.bean.BloodSugar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.FpgHelpActivity;
import yzhl.com.hzd.home.view.impl.FpgRecordActivity;
import yzhl.com.hzd.home.view.impl.FpgResultActivity;
import yzhl.com.hzd.me.view.impl.MineSurveyActivity;
import yzhl.com.hzd.topic.view.impl.TopicWebDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarRecordTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /**
     * Looks the view up and clicks it the given number of times; a count of 0 clicks nothing.
     */
    private static void press(View screen, int id, int times) {
        for (int i = 0; i < times; i++) {
            screen.findViewById(id).performClick();
        }
    }

    @Test
    public void recordBloodSugarForATimeSlotShowsRatingAndAdvice() throws Exception {
        // Grid position 0 is expected to open FpgRecordActivity.
        Intent toRecord = RecordScreens.pressGridItem(RecordScreens.home(), 0);
        assertEquals(FpgRecordActivity.class.getName(), toRecord.getComponent().getClassName());
        FpgRecordActivity record = AppTest.start(FpgRecordActivity.class, toRecord);
        View screen = record.getWindow().getDecorView();

        // The time slots come from the local dictionary table.
        GridView slots = (GridView) record.findViewById(R.id.fpg_record_gridView);
        // Eight slots, the same count the DAO returns for parent code "2".
        assertEquals(8, slots.getAdapter().getCount());
        assertEquals("早餐前", ((BloodSugar) slots.getAdapter().getItem(1)).getCodeName());
        // Slot 2 may already be checked on arrival, in which case slot 4 is used instead; clicking
        // an unchecked slot shows the selection and the tag actually moving to it.
        int pick = ((BloodSugar) slots.getAdapter().getItem(2)).isCheck() ? 4 : 2;
        BloodSugar slot = (BloodSugar) slots.getAdapter().getItem(pick);
        // The view is passed as null, and position and id are the same number.
        slots.performItemClick(null, pick, pick);
        assertEquals(slot.getCodeName(), ((TextView) record.findViewById(R.id.fpg_record_tag)).getText().toString());

        // The title's right-hand text opens the help screen.
        record.findViewById(R.id.home_title_message_text).performClick();
        assertNotNull(AppTest.start(FpgHelpActivity.class, RecordScreens.started(record, FpgHelpActivity.class)));

        // The assertions show a start value of 7.0 and a step of 0.1 (12 presses of plus give 8.2
        // in the other test), so 40 presses of minus give 7.0 - 4.0 = 3.0.
        press(screen, R.id.fpg_record_minus, 40);
        ((EditText) record.findViewById(R.id.bs_note)).setText("饭后散步前");
        record.findViewById(R.id.bs_note_save).performClick();
        // Saving goes through the backend, so awaitStart polls until the result screen has been
        // started.
        Intent toResult = RecordScreens.awaitStart(record, FpgResultActivity.class);
        assertNotNull(toResult);

        List<Map<String, Object>> rows = RecordScreens.stored(backend, "bloodSugar");
        assertEquals(1, rows.size());
        // Type 2 marks a time-slot reading, and recordItem holds the chosen slot's code parsed as
        // an int.
        assertEquals(2, rows.get(0).get("recordType"));
        assertEquals(Integer.parseInt(slot.getCode()), rows.get(0).get("recordItem"));
        assertEquals(3.0, rows.get(0).get("recordResult"));
        assertEquals("饭后散步前", rows.get(0).get("note"));

        FpgResultActivity result = AppTest.start(FpgResultActivity.class, toResult);
        // The value is shown with one decimal, as "3.0".
        assertEquals("您的血糖值为 3.0mmol/L", ((TextView) result.findViewById(R.id.fpg_result)).getText().toString());
        // 3.0 is below 3.9, so the low-sugar advice is shown and the consult button is visible.
        assertTrue(((TextView) result.findViewById(R.id.fpg_result_desc)).getText().toString().startsWith("血糖低于3.9mmol/L"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_zixun).getVisibility());
        RecyclerView articles = (RecyclerView) result.findViewById(R.id.fpg_record_result_list);
        // Exactly one article is listed; its views only exist after layout, so the test waits for
        // a child before clicking it.
        assertEquals(1, articles.getAdapter().getItemCount());
        AppTest.idleUntil(() -> articles.getChildCount() > 0, 5000);
        articles.getChildAt(0).performClick();
        // The article opens the web detail screen with a partUrl that names article 302.
        assertTrue(RecordScreens.started(result, TopicWebDetailActivity.class)
                .getStringExtra("partUrl").startsWith("topicDetails.html?articleId=302"));

        result.findViewById(R.id.home_title_message_text).performClick();
        assertNotNull(RecordScreens.started(result, MineSurveyActivity.class));
        result.findViewById(R.id.btn_zixun).performClick();
        // The doctor screen is checked by class name; passing null to started takes the last
        // started screen of any class.
        assertEquals("yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity",
                RecordScreens.started(result, null).getComponent().getClassName());
    }

    @Test
    public void bloodSugarBelowOneIsRefusedAndASecondFastingReadingAsksFirst() throws Exception {
        Intent toRecord = RecordScreens.pressGridItem(RecordScreens.home(), 0);
        FpgRecordActivity record = AppTest.start(FpgRecordActivity.class, toRecord);
        View screen = record.getWindow().getDecorView();
        // The fasting type is chosen; on the same 0.1 scale from 7.0, 70 presses reach 0.0, which
        // is below the minimum of 1.
        record.findViewById(R.id.fpg_record_type_fpg).performClick();
        press(screen, R.id.fpg_record_minus, 70);
        record.findViewById(R.id.bs_note_save).performClick();
        assertEquals("血糖值不能小于1", ShadowToast.getTextOfLatestToast());
        // Idling 300 ms gives any pending save time to reach the store before the test asserts
        // that nothing was written.
        AppTest.idle(300);
        assertTrue(RecordScreens.stored(backend, "bloodSugar").isEmpty());

        // A first fasting reading of today, then a second one: the stand-in asks before replacing.
        record = AppTest.start(FpgRecordActivity.class, toRecord);
        // A fresh screen from the same intent saves the default 7.0 as today's first fasting
        // reading.
        record.findViewById(R.id.fpg_record_type_fpg).performClick();
        record.findViewById(R.id.bs_note_save).performClick();
        assertNotNull(RecordScreens.awaitStart(record, FpgResultActivity.class));

        record = AppTest.start(FpgRecordActivity.class, toRecord);
        record.findViewById(R.id.fpg_record_type_fpg).performClick();
        // Twelve presses of plus raise the default 7.0 to 8.2.
        press(record.getWindow().getDecorView(), R.id.fpg_record_add, 12);
        record.findViewById(R.id.bs_note_save).performClick();
        AppTest.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog quotes the value already stored for today, 7.0.
        assertTrue(((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString().contains("7.0mmol/L"));
        // Confirming replaces the earlier reading rather than adding one, leaving a single row of
        // 8.2.
        confirm.findViewById(R.id.login_device_sure).performClick();
        assertNotNull(RecordScreens.awaitStart(record, FpgResultActivity.class));

        List<Map<String, Object>> rows = RecordScreens.stored(backend, "bloodSugar");
        assertEquals(1, rows.size());
        assertEquals(8.2, rows.get(0).get("recordResult"));
    }
}

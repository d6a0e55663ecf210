/*
 * Logs doses on today's medication record with Robolectric, against a backend that each test
 * starts and logs into. openRecord reaches the record screen from the treatment page through a
 * controller and waits for its list. The first test adds a dose through the add screen and its
 * two-level picker, then checks the stored row and the reloaded list. The second ticks a seeded
 * planned dose and confirms it in the dialog. The third saves with no medicine chosen.
 */
package yzhl.com.hzd.treatment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.treatment.view.impl.AddMedicineActivity;
import yzhl.com.hzd.treatment.view.impl.MedicineListActivity;
import yzhl.com.hzd.treatment.view.impl.RecordMedicineActivity;
import yzhl.com.hzd.treatment.view.impl.TreatmentActivity;

/** Logging doses on today's medication record (a dose added by hand, a planned dose ticked). */
@RunWith(RobolectricTestRunner.class)
public class MedicationDoseTest {

    /**
     * Kept so the tests can read the rows the screens stored.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before logIn, which talks to it.
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    /**
     * Builds the record screen with a controller rather than AppTest.start so a test can later
     * pause and resume it to make it load again.
     */
    private static ActivityController<RecordMedicineActivity> openRecord() throws InterruptedException {
        TreatmentActivity treatment = TreatmentScreens.openTreatment();
        treatment.findViewById(R.id.treatment_medicine_record).performClick();
        ActivityController<RecordMedicineActivity> record = Robolectric.buildActivity(
                RecordMedicineActivity.class, AppTest.nextStarted(treatment)).setup();
        ListView list = (ListView) record.get().findViewById(R.id.record_medicine_list);
        // The adapter is set only after the day's data arrives; callers read rows only after this
        // wait of up to 10000 ms.
        AppTest.idleUntil(() -> list.getAdapter() != null, 10000);
        return record;
    }

    @Test
    public void logDoseAddedByHandShowsInTodaysRecord() throws Exception {
        ActivityController<RecordMedicineActivity> record = openRecord();
        record.get().findViewById(R.id.home_title_message_text).performClick();
        // The title's message text opens the add screen; its intent is taken from the record
        // activity.
        AddMedicineActivity add = AppTest.start(AddMedicineActivity.class, AppTest.nextStarted(record.get()));

        // the picker: the insulin tab, a class, then the medicine of that class
        add.findViewById(R.id.more_tcho).performClick();
        // The picker is started for a result; the request is kept so that result can be fed back
        // to the add screen later.
        ShadowActivity.IntentForResult askedList = shadowOf(add).getNextStartedActivityForResult();
        MedicineListActivity classes = AppTest.start(MedicineListActivity.class, askedList.intent);
        classes.findViewById(R.id.medicine_tab2).performClick();
        AppTest.tapRow((ListView) classes.findViewById(R.id.medicine_list), "长效胰岛素");
        ShadowActivity.IntentForResult askedClass = shadowOf(classes).getNextStartedActivityForResult();
        MedicineListActivity medicines = AppTest.start(MedicineListActivity.class, askedClass.intent);
        AppTest.tapRow((ListView) medicines.findViewById(R.id.medicine_list), "甘精胰岛素注射液");
        // Results go back innermost first: the medicine reaches the class list, then the class
        // list's result reaches the add screen, which is what lets the save below carry a
        // medicine.
        AppTest.giveResult(classes, askedClass, medicines);
        AppTest.giveResult(add, askedList, classes);

        ((EditText) add.findViewById(R.id.medicine_dose)).setText("8");
        add.findViewById(R.id.more_save).performClick();
        AppTest.idleUntil(add::isFinishing, 10000);
        assertEquals("添加用药成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> doses = AppTest.rows(backend, "medicineDoses");
        assertEquals(1, doses.size());
        // 221 is the proId the stored dose carries for 甘精胰岛素注射液, so the chosen medicine reached
        // the backend.
        assertEquals(221, doses.get(0).get("proId"));

        // The list is awaited until it holds 5 rows after pause and resume, and only then are its
        // texts read.
        record.pause().resume();
        ListView list = (ListView) record.get().findViewById(R.id.record_medicine_list);
        AppTest.idleUntil(() -> list.getAdapter().getCount() == 5, 10000);
        List<String> shown = AppTest.laidOutTexts(list);
        // The entered "8" is shown as "8.0单位"; the laid-out texts are the failure message.
        assertTrue(shown.toString(), shown.contains("甘精胰岛素注射液") && shown.contains("8.0单位"));
    }

    @Test
    public void logPlannedDoseTakenStoresIt() throws Exception {
        // Seeds plan 800 with one morning slot: infoId 900, 07:30, dose 1.0.
        TreatmentScreens.seedPlan(backend);
        RecordMedicineActivity record = openRecord().get();
        ListView list = (ListView) record.findViewById(R.id.record_medicine_list);
        View row = AppTest.row(list, "二甲双胍片");
        CheckBox taken = (CheckBox) row.findViewById(R.id.record_medicine_status);
        assertTrue(!taken.isChecked());
        taken.performClick();
        // Ticking opens the dose dialog, prefilled with the slot's planned dose of 1.0.
        assertEquals(View.VISIBLE, record.findViewById(R.id.med_info_dialog).getVisibility());
        assertEquals("1.0", ((EditText) record.findViewById(R.id.dialog_med_dose)).getText().toString());
        // The dialog's confirm button carries the id login_device_sure.
        record.findViewById(R.id.login_device_sure).performClick();
        AppTest.idleUntil(() -> "记录成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        Map<String, Object> log = AppTest.rows(backend, "medicineLogs").get(0);
        // The log names the seeded slot (infoId 900), taken status 1 and the slot's time 07:30.
        assertEquals(900, log.get("infoId"));
        assertEquals(1, log.get("status"));
        assertEquals("07:30", log.get("date"));
    }

    @Test
    public void logDoseNeedsMedicine() throws Exception {
        // An empty intent leaves the add screen with no medicine, so only the dose is filled in.
        AddMedicineActivity add = AppTest.start(AddMedicineActivity.class,
                new android.content.Intent());
        ((EditText) add.findViewById(R.id.medicine_dose)).setText("8");
        add.findViewById(R.id.more_save).performClick();
        assertEquals("请选择药物", ShadowToast.getTextOfLatestToast());
        // The refusal shows as a toast and nothing is stored.
        assertTrue(AppTest.rows(backend, "medicineDoses").isEmpty());
    }
}

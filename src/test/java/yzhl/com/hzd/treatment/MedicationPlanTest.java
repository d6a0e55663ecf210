/*
 * Sets up, changes and stops medication plans on MedicineActivity with Robolectric, checking the
 * rows the backend stores. newPlan opens an empty plan from the treatment page; searchMedicine
 * picks a medicine through the picker's search popup and hands the result back; openPlan loads
 * seeded plan 800 and waits until its morning time is shown. saveAndSeeDailyTotal saves and then
 * checks the daily total on a freshly opened treatment page. Tests that change or stop a plan seed
 * it first.
 */
package yzhl.com.hzd.treatment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.treatment.view.impl.MedicineActivity;
import yzhl.com.hzd.treatment.view.impl.MedicineListActivity;
import yzhl.com.hzd.treatment.view.impl.TreatmentActivity;

/**
 * Setting up a medication plan (medicine found by name, a morning dose), changing one,
 * stopping one.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicationPlanTest {

    /**
     * Kept so the tests can read and edit the stored rows.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    /**
     * Opens an empty plan screen the way the treatment page's add button starts it.
     */
    private static MedicineActivity newPlan() throws InterruptedException {
        TreatmentActivity treatment = TreatmentScreens.openTreatment();
        treatment.findViewById(R.id.treatment_add_medicine).performClick();
        return AppTest.start(MedicineActivity.class, AppTest.nextStarted(treatment));
    }

    /** Picks a medicine through the picker's search window. */
    private static void searchMedicine(MedicineActivity plan, String name) {
        plan.findViewById(R.id.medicine_name).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(plan).getNextStartedActivityForResult();
        MedicineListActivity picker = AppTest.start(MedicineListActivity.class, asked.intent);
        picker.findViewById(R.id.medicine_editText).performClick();
        // The search window is a popup; its views are reached by child index, so a change to the
        // popup's layout order breaks this helper.
        View search = AppTest.latestPopup().getContentView();
        EditText field = (EditText) ((android.view.ViewGroup) search).getChildAt(1);
        // Only the first four characters are typed, so the full name is then picked from the
        // results; a name shorter than four characters throws here.
        field.setText(name.substring(0, 4));
        search.findViewById(R.id.home_title_message_text).performClick();
        ListView found = (ListView) ((android.view.ViewGroup) search).getChildAt(2);
        AppTest.tapRow(found, name);
        // Tapping a result finishes the picker, and its result is then delivered to the plan
        // screen.
        assertTrue(picker.isFinishing());
        AppTest.giveResult(plan, asked, picker);
    }

    @Test
    public void setUpMedicationPlanWithMorningDoseStoresPlan() throws Exception {
        MedicineActivity plan = newPlan();
        searchMedicine(plan, "二甲双胍缓释片");
        assertEquals("二甲双胍缓释片", ((TextView) plan.findViewById(R.id.medicine_name)).getText().toString());
        plan.findViewById(R.id.medicine_morning_time).performClick();
        // The time popup is confirmed without changing it, so the slot takes the popup's default
        // time; the stored 04:00 below comes from that.
        AppTest.latestPopup().getContentView().findViewById(R.id.select_pop_sure).performClick();
        ((EditText) plan.findViewById(R.id.medicine_morning_dose)).setText("2");
        plan.findViewById(R.id.medicine_save).performClick();
        AppTest.idleUntil(plan::isFinishing, 10000);

        assertEquals("添加药物成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> plans = AppTest.rows(backend, "medicinePlans");
        assertEquals(1, plans.size());
        // 102 is the proId of 二甲双胍缓释片; totalDose is 2.0 because the morning dose of 2 is the only
        // dose.
        assertEquals(102, plans.get(0).get("proId"));
        assertEquals(2.0, plans.get(0).get("totalDose"));
        Map<?, ?> morning = (Map<?, ?>) ((Map<?, ?>) plans.get(0).get("slots")).get("morning");
        assertEquals("04:00", morning.get("date"));
    }

    @Test
    public void morningDoseOfJustAPointIsRefusedAsZero() throws Exception {
        MedicineActivity plan = newPlan();
        searchMedicine(plan, "二甲双胍缓释片");
        plan.findViewById(R.id.medicine_morning_time).performClick();
        AppTest.latestPopup().getContentView().findViewById(R.id.select_pop_sure).performClick();
        ((EditText) plan.findViewById(R.id.medicine_morning_dose)).setText(".");
        plan.findViewById(R.id.medicine_save).performClick();
        // Nothing finishes here, so the test waits until idle instead of polling for a condition.
        AppTest.settle();

        assertEquals("早上服用药物不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(plan.isFinishing());
        assertTrue(AppTest.rows(backend, "medicinePlans").isEmpty());
    }

    /** The plan screen of the seeded plan, loaded. */
    private static MedicineActivity openPlan() throws InterruptedException {
        MedicineActivity plan = AppTest.start(MedicineActivity.class,
                new android.content.Intent().putExtra("treatmentId", 800));
        TextView morning = (TextView) plan.findViewById(R.id.medicine_morning_time);
        // The seeded time 07:30 shows only once the plan has loaded; fields are edited only after
        // this.
        AppTest.idleUntil(() -> "07:30".contentEquals(morning.getText()), 10000);
        return plan;
    }

    /**
     * Saves, waits for the plan screen to finish, then opens a new treatment page and looks for
     * the expected total among its laid-out texts.
     */
    private static void saveAndSeeDailyTotal(MedicineActivity plan, String total) throws InterruptedException {
        plan.findViewById(R.id.medicine_save).performClick();
        AppTest.idleUntil(plan::isFinishing, 10000);
        ListView medicines = (ListView) TreatmentScreens.openTreatment().findViewById(R.id.treatment_medicine_list);
        List<String> shown = AppTest.laidOutTexts(medicines);
        assertTrue(shown.toString(), shown.contains(total));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void changeTwoTimePlanStoresNewDoseAndAddedTime() throws Exception {
        Map<String, Object> seeded = TreatmentScreens.seedPlan(backend);
        // Edits the seeded maps under the same store lock that seedPlan takes.
        synchronized (backend.store()) {
            Map<String, Object> night = new java.util.LinkedHashMap<String, Object>();
            night.put("infoId", 901);
            night.put("date", "18:15");
            night.put("dose", 2.0);
            ((Map<String, Object>) seeded.get("slots")).put("night", night);
            // 3.0 is the morning 1.0 plus the night 2.0.
            seeded.put("totalDose", 3.0);
        }
        MedicineActivity plan = openPlan();
        ((EditText) plan.findViewById(R.id.medicine_night_dose)).setText("1.5");
        // The night dose is changed to 1.5, so the total becomes 1.0 + 1.5 = 2.5.
        saveAndSeeDailyTotal(plan, "2.5片/天");

        // The previous screen has finished, so the plan is opened again before the noon slot is
        // added.
        plan = openPlan();
        plan.findViewById(R.id.medicine_noon_time).performClick();
        AppTest.latestPopup().getContentView().findViewById(R.id.select_pop_sure).performClick();
        ((EditText) plan.findViewById(R.id.medicine_noon_dose)).setText("1");
        // Adding a noon dose of 1 makes 1.0 + 1.5 + 1 = 3.5.
        saveAndSeeDailyTotal(plan, "3.5片/天");
        Map<?, ?> slots = (Map<?, ?>) AppTest.rows(backend, "medicinePlans").get(0).get("slots");
        assertEquals(1.5, ((Map<?, ?>) slots.get("night")).get("dose"));
        // The noon time is the time popup's default, 10:00, confirmed unchanged.
        assertEquals("10:00", ((Map<?, ?>) slots.get("noon")).get("date"));
    }

    @Test
    public void stopMedicationPlanFromItsScreen() throws Exception {
        TreatmentScreens.seedPlan(backend);
        MedicineActivity plan = AppTest.start(MedicineActivity.class,
                new android.content.Intent().putExtra("treatmentId", 800));
        TextView stop = (TextView) plan.findViewById(R.id.medicine_delete);
        // The stop label appears only for a loaded, running plan, so the test waits for it before
        // tapping.
        AppTest.idleUntil(() -> "停用此药".contentEquals(stop.getText()), 10000);
        assertEquals("07:30", ((TextView) plan.findViewById(R.id.medicine_morning_time)).getText().toString());
        stop.performClick();
        AppTest.idleUntil(plan::isFinishing, 10000);
        // Stopping keeps the row and sets its isStop to 1.
        assertEquals(1, AppTest.rows(backend, "medicinePlans").get(0).get("isStop"));
    }

    @Test
    public void medicationPlanNeedsMedicineAndTimeOfDose() throws Exception {
        MedicineActivity plan = newPlan();
        // With no medicine chosen, the save is refused on the client.
        plan.findViewById(R.id.medicine_save).performClick();
        assertEquals("请添加药物", ShadowToast.getTextOfLatestToast());

        // a dose with no time of day leaves no slot: the stand-in refuses the plan
        searchMedicine(plan, "阿卡波糖片");
        ((EditText) plan.findViewById(R.id.medicine_noon_dose)).setText("1");
        // The noon dose has no time, and this refusal arrives only after a request, so the toast
        // is polled for.
        plan.findViewById(R.id.medicine_save).performClick();
        AppTest.idleUntil(() -> "请将用药信息填写完整".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(AppTest.rows(backend, "medicinePlans").isEmpty());
    }
}

/*
 * Opens the treatment plan page from the home grid and checks what it shows. Before that, the test
 * seeds medicine plan 800 and a diet profile, logs in, and enters walking on the work-intensity
 * screen. The page must list the plan with its daily total and show the walking that was entered.
 * Tapping the plan row starts MedicineActivity for plan 800, and the record link starts
 * RecordMedicineActivity.
 */
package yzhl.com.hzd.treatment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.PersonWrokStateActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.treatment.view.impl.MedicineActivity;
import yzhl.com.hzd.treatment.view.impl.RecordMedicineActivity;
import yzhl.com.hzd.treatment.view.impl.TreatmentActivity;

/**
 * The treatment plan page from the home grid, with the stored medicine plans and the walking
 * the diet profile's work-intensity screen was given.
 */
@RunWith(RobolectricTestRunner.class)
public class TreatmentPlanTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // No login here; the test logs in only after seeding, so the seeded data is there when the
        // login happens.
        backend = AppTest.startBackend();
    }

    @Test
    public void treatmentPlanFromHomeShowsStoredPlansAndOpensThem() throws Exception {
        TreatmentScreens.seedPlan(backend);
        // The diet profile is written under the store lock, as seedPlan does.
        synchronized (backend.store()) {
            Map<String, Object> diet = new LinkedHashMap<String, Object>();
            diet.put("workLevel", 2);
            AppTest.seed(backend).profile.put("dietProfile", diet);
        }
        // logIn returns the intent it ended on, which may be null or may not be the home screen.
        Intent next = AppTest.logIn();
        PersonWrokStateActivity work = Robolectric.buildActivity(PersonWrokStateActivity.class).setup().get();
        work.findViewById(R.id.btn_work_state_no).performClick();
        ((EditText) work.findViewById(R.id.edt_work_walk_week)).setText("5");
        ((EditText) work.findViewById(R.id.edt_work_walk_day)).setText("30");
        // Calculating saves the 5 days and 30 minutes of walking; the test waits until the screen
        // finishes.
        work.findViewById(R.id.btn_work_state_calculate).performClick();
        AppTest.idleUntil(work::isFinishing, 10000);
        // Falls back to a plain home intent whenever the login did not end on HomeActivity.
        if (next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppTest.idle(500);
        GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
        // Position 1 of the home grid must start TreatmentActivity.
        grid.performItemClick(null, 1, 1);
        Intent open = AppTest.nextStarted(home);
        assertEquals(TreatmentActivity.class.getName(), open.getComponent().getClassName());

        TreatmentActivity treatment = AppTest.start(TreatmentActivity.class, open);
        ListView medicines = (ListView) treatment.findViewById(R.id.treatment_medicine_list);
        // Rows are read only once the adapter exists and holds at least one plan.
        AppTest.idleUntil(() -> medicines.getAdapter() != null && medicines.getAdapter().getCount() > 0, 10000);
        List<String> shown = AppTest.laidOutTexts(medicines);
        // "1.0片/天" comes from the seeded totalDose 1.0 and unit 片.
        assertTrue(shown.toString(), shown.contains("二甲双胍片") && shown.contains("1.0片/天"));
        List<String> sport = AppTest.laidOutTexts(treatment.findViewById(R.id.treatment_sport_list));
        // These are the 5 days a week and 30 minutes a day entered on the work screen.
        assertTrue(sport.toString(), sport.contains("5天/周") && sport.contains("30分钟/天"));

        // a plan opens on its own screen; the record link opens today's medication record
        AppTest.tapRow(medicines, "二甲双胍片");
        Intent plan = shadowOf(treatment).getNextStartedActivity();
        assertEquals(MedicineActivity.class.getName(), plan.getComponent().getClassName());
        // 800 is the seeded plan's recordId, passed as treatmentId.
        assertEquals(800, plan.getIntExtra("treatmentId", 0));
        treatment.findViewById(R.id.treatment_medicine_record).performClick();
        assertEquals(RecordMedicineActivity.class.getName(),
                shadowOf(treatment).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Records health indicators through the More screen's generic form. Blood pressure is saved with
 * the default wheel values, and its result screen is checked. Creatinine is saved for an account
 * with no sex set, so a gender dialog must be answered before anything is stored. The helpers
 * openForm and pickDefaultValue are package-visible and static so that IndicatorHistoryTest can
 * reuse them.
 */
package yzhl.com.hzd.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.more.view.impl.MoreActivity;
import yzhl.com.hzd.more.view.impl.MoreGenericActivity;
import yzhl.com.hzd.more.view.impl.MoreRecordResultActivity;

@RunWith(RobolectricTestRunner.class)
public class HealthIndicatorTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /** From Home's 'more' to the indicator's form (the MoreActivity entry with that id). */
    static MoreGenericActivity openForm(int entryId) throws InterruptedException {
        HomeActivity home = RecordScreens.home();
        home.findViewById(R.id.home_more).performClick();
        MoreActivity more = AppTest.start(MoreActivity.class, RecordScreens.started(home, MoreActivity.class));
        more.findViewById(entryId).performClick();
        return AppTest.start(MoreGenericActivity.class, RecordScreens.started(more, MoreGenericActivity.class));
    }

    /** Opens the value wheels, waits for them to roll to the default value and confirms it. */
    static void pickDefaultValue(MoreGenericActivity form) throws InterruptedException {
        // The wheels open in a popup; the 700 ms idle lets them settle before the popup's sure
        // button is pressed.
        form.findViewById(R.id.more_value).performClick();
        AppTest.idle(700);
        // The application's latest popup is taken to be the wheel popup that this click just
        // opened.
        PopupWindow wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        wheels.getContentView().findViewById(R.id.select_pop_sure).performClick();
    }

    @Test
    public void recordBloodPressureShowsItsTips() throws Exception {
        MoreGenericActivity form = openForm(R.id.more_bp);
        // Saving before any value is picked only raises a toast.
        form.findViewById(R.id.more_save).performClick();
        assertEquals("请填写血压", ShadowToast.getTextOfLatestToast());

        pickDefaultValue(form);
        // The default pair, 120 over 80, is shown with its units and stored as the integers sbp
        // and dbp.
        assertEquals("120 mmHg/80 mmHg", ((TextView) form.findViewById(R.id.more_value)).getText().toString());
        form.findViewById(R.id.more_save).performClick();
        Intent toResult = RecordScreens.awaitStart(form, MoreRecordResultActivity.class);
        assertNotNull(toResult);

        List<Map<String, Object>> rows = RecordScreens.stored(backend, "dailyRecords");
        assertEquals(1, rows.size());
        assertEquals(120, rows.get(0).get("sbp"));
        assertEquals(80, rows.get(0).get("dbp"));
        // The result screen gets the stored row's recordId as an extra; the fallback of -1 makes a
        // missing extra fail this check.
        assertEquals(((Number) rows.get(0).get("recordId")).intValue(), toResult.getIntExtra("recordId", -1));

        MoreRecordResultActivity result = AppTest.start(MoreRecordResultActivity.class, toResult);
        TextView title = (TextView) result.findViewById(R.id.result_title);
        // The title arrives asynchronously, so the test waits until it has text.
        AppTest.idleUntil(() -> title.getText().length() > 0, 10000);
        assertEquals("血压正常", title.getText().toString());
        // This result screen hides the right-hand title view.
        assertEquals(View.GONE, result.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void creatinineOfAPatientWithoutSexAsksForIt() throws Exception {
        // A sex of 0 on the seed account is the case in which saving must ask for the sex first.
        backend.store().account(AppTest.SEED_PHONE).sex = 0;
        MoreGenericActivity form = openForm(R.id.more_scr);
        pickDefaultValue(form);
        form.findViewById(R.id.more_save).performClick();
        AppTest.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        // The dialog appears before any row is written.
        assertTrue(RecordScreens.stored(backend, "dailyRecords").isEmpty());

        AlertDialog askSex = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) askSex.findViewById(R.id.nv)).setChecked(true);
        // Choosing the nv button and saving lets the record go through with the default creatinine
        // of 80.0, and the account's sex is stored as 2.
        askSex.findViewById(R.id.tv_gender_save).performClick();
        assertNotNull(RecordScreens.awaitStart(form, MoreRecordResultActivity.class));
        assertEquals(80.0, RecordScreens.stored(backend, "dailyRecords").get(0).get("scr"));
        assertEquals(2, backend.store().account(AppTest.SEED_PHONE).sex);
    }
}

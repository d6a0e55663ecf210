/*
 * Robolectric test of the monthly reports reached from the Me tab, and of back-filling a fasting
 * blood-sugar reading into last month's report. It derives last month from the device clock and
 * sets the seed account's join date to the first of the month before. It picks the year from a
 * popup when last month falls in the previous year. The path goes from the list row to the detail
 * screen, through the page's script interface, to the back-fill calendar and the reading screen.
 * Each result is handed back by hand with `receiveResult`, because Robolectric does not return
 * results between activities itself.
 */
package yzhl.com.hzd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.FpgRecordActivity;
import yzhl.com.hzd.me.view.impl.MonthPaperActivity;
import yzhl.com.hzd.me.view.impl.MonthPaperBuLuActivity;
import yzhl.com.hzd.me.view.impl.MonthPaperDetailActivity;
import yzhl.com.hzd.widget.DatePickView;

/** The monthly reports (the newest marked) and back-filling a blood-sugar reading into last month's. */
@RunWith(RobolectricTestRunner.class)
public class MonthReportTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Assigned before each test; the test edits the seed account's profile and later reads its
        // readings.
        backend = AppTest.startBackend();
    }

    /**
     * The object the activity registered on the web view under "jsObject", or null if none.
     */
    private static Object js(WebView web) {
        return shadowOf(web).getJavascriptInterface("jsObject");
    }

    /**
     * Invokes a public no-argument method by name. `setAccessible` covers a declaring class that
     * is not public.
     */
    private static void call(Object page, String method) throws Exception {
        java.lang.reflect.Method m = page.getClass().getMethod(method);
        m.setAccessible(true); // as the page's script reaches it
        m.invoke(page);
    }

    /**
     * Finds the shown text view whose text is the day number and fails with, for example, "no day
     * 15" if there is none.
     */
    private static TextView dayCell(ViewGroup root, String day) {
        View v = MeScreens.withText(root, day);
        assertNotNull("no day " + day, v);
        return (TextView) v;
    }

    @Test
    public void backFillLastMonthsReportWithABloodSugarReading() throws Exception {
        // If the clock is in January, `last` is December of the previous year, so the year check
        // below is true.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(last.getTime());
        // `joined` is two months back, and the join date is the first day of that month, so both
        // it and last month fall on or after the join.
        Calendar joined = (Calendar) last.clone();
        joined.add(Calendar.MONTH, -1);
        Account seed = AppTest.seed(backend);
        synchronized (backend.store()) {
            seed.profile.put("joinDate", new SimpleDateFormat("yyyy-MM-01", Locale.CHINA).format(joined.getTime()));
        }
        MonthPaperActivity reports = MeScreens.open(MeScreens.openMeTab(), R.id.layout_mine_health, MonthPaperActivity.class);
        // Only when last month is in another year is the title's year list opened; its item at
        // position 1 is clicked.
        if (last.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            reports.findViewById(R.id.ll_title_container).performClick();
            android.widget.ListView years = (android.widget.ListView) shadowOf(
                    org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.dialog_list);
            years.performItemClick(null, 1, 1);
        }
        RecyclerView list = (RecyclerView) reports.findViewById(R.id.month_paper_recyclerview);
        // last month and the one before when it is of the same year, the newest last with "最新"
        int count = joined.get(Calendar.YEAR) == last.get(Calendar.YEAR) ? 2 : 1;
        assertTrue(AppTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10000));
        // A RecyclerView binds its holders only during layout, so without a measure and layout the
        // holder lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The newest report is at the last position, `count - 1`; its date reads as the year, "年",
        // the month, then "月".
        View row = list.findViewHolderForAdapterPosition(count - 1).itemView;
        assertEquals(month.replace("-", "年") + "月", AppTest.text(row, R.id.tv_date));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_most_new).getVisibility());
        row.performClick();

        // Builds the detail screen from the intent the row click recorded, waiting up to two
        // seconds for it.
        MonthPaperDetailActivity detail = Robolectric.buildActivity(MonthPaperDetailActivity.class,
                AppTest.nextStarted(MonthPaperDetailActivity.class, 2000)).setup().get();
        // Calling `addReCordFpg` as the page's script would is expected to start the back-fill
        // screen for a result.
        call(js(findWeb(detail)), "addReCordFpg");
        ShadowActivity.IntentForResult toFill = MeScreens.nextForResult(detail, MonthPaperBuLuActivity.class, 2000);
        MonthPaperBuLuActivity fill = Robolectric.buildActivity(MonthPaperBuLuActivity.class, toFill.intent).setup().get();
        DatePickView days = (DatePickView) fill.findViewById(R.id.custom_date_view);
        // Waits until a visible "15" exists in the calendar, meaning the month's days have been
        // drawn.
        assertTrue(AppTest.idleUntil(() -> MeScreens.withText(days, "15") != null, 10000));

        // the 15th has no reading: record one there
        dayCell(days, "15").performClick();
        // Clicking the 15th starts the reading screen for a result, with the chosen day passed as
        // `recordDate` in "yyyy-MM-dd" form.
        ShadowActivity.IntentForResult toRecord = MeScreens.nextForResult(fill, FpgRecordActivity.class, 2000);
        assertEquals(month + "-15", toRecord.intent.getStringExtra("recordDate"));
        FpgRecordActivity record = Robolectric.buildActivity(FpgRecordActivity.class, toRecord.intent).setup().get();
        // The fasting type is selected, then ten presses on minus change the value before saving.
        record.findViewById(R.id.fpg_record_type_fpg).performClick();
        for (int i = 0; i < 10; i++) {
            record.findViewById(R.id.fpg_record_minus).performClick();
        }
        record.findViewById(R.id.bs_note_save).performClick();
        assertTrue(record.isFinishing());
        // Robolectric does not return results between activities, so the reading screen's result
        // is handed to the back-fill screen here. After that, the 15th must no longer be
        // clickable.
        shadowOf(fill).receiveResult(toRecord.intent, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        assertTrue(!dayCell(days, "15").isClickable());

        // Saving the back-fill screen must close it and leave exactly one reading in the seed
        // account, dated the 15th of last month.
        fill.findViewById(R.id.tv_record_save).performClick();
        assertTrue(AppTest.idleUntil(fill::isFinishing, 10000));
        synchronized (backend.store()) {
            List<Map<String, Object>> readings = seed.records("bloodSugar");
            assertEquals(1, readings.size());
            assertEquals(month + "-15", readings.get(0).get("recordDate"));
        }
    }

    /**
     * The first WebView in the screen's view tree, or null.
     */
    private static WebView findWeb(android.app.Activity a) {
        return find(a.getWindow().getDecorView());
    }

    /**
     * Depth-first: a view is checked before its children, and children are searched in index
     * order.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}

/*
 * Robolectric tests for three Me-tab screens against an in-process backend started before each
 * test. One test loads the interest-selection web page and calls its script interface directly by
 * reflection, as the page's script would. The second test checks the extras that the log entry
 * sends to the web screen. The third seeds blood-sugar readings and checks that the record log
 * groups them by day, pages them and shows a reading with its unit.
 */
package yzhl.com.hzd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.view.impl.InterestSelectActivity;
import yzhl.com.hzd.me.view.impl.MyRecordActivity;

/** The interests page and its close call; the Me tab's log entry and my record log. */
@RunWith(RobolectricTestRunner.class)
public class InterestsAndLogTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Assigned before each test; the record-log test seeds readings into its store.
        backend = AppTest.startBackend();
    }

    @Test
    public void interestPageLoadsWithTheHeaderAndClosesWhenChosen() throws Exception {
        // Logged in before the activity is built; the loaded address must start with the interest
        // page address followed by the "?other=" query.
        AppTest.logIn();
        InterestSelectActivity interests = Robolectric.buildActivity(InterestSelectActivity.class).setup().get();
        WebView web = (WebView) interests.findViewById(R.id.interest_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Constant.URL.Interest_Select + "?other="));
        // The shadow returns whatever object the activity registered on the web view under the
        // name "jsObject".
        Object page = shadowOf(web).getJavascriptInterface("jsObject");
        assertNotNull(page);
        // `getMethod` finds only public methods. `setAccessible` still lets the call through when
        // the declaring class itself is not public.
        java.lang.reflect.Method choose = page.getClass().getMethod("ChooseInterest");
        choose.setAccessible(true); // as the page's script reaches it
        choose.invoke(page);
        // Choosing interests through the page's interface is expected to close the screen.
        assertTrue(interests.isFinishing());
    }

    @Test
    public void meTabLogEntryOpensMyLogPage() throws Exception {
        MeScreens.openMeTab().findViewById(R.id.layout_mine_my_daily).performClick();
        // Waits up to two seconds for a start of `DietWebViewActivity`, then checks the title and
        // address extras it was given.
        Intent log = AppTest.nextStarted(DietWebViewActivity.class, 2000);
        assertNotNull(log);
        assertEquals("我的日志", log.getStringExtra("title"));
        assertEquals(Constant.URL.MY_RECORD, log.getStringExtra("url"));
    }

    @Test
    public void myRecordLogShowsWhatIRecordedByDay() throws Exception {
        // Seeds one reading on the newest day with result 6.2, then twelve earlier days: thirteen
        // days in all.
        synchronized (backend.store()) {
            Map<String, Object> reading = new LinkedHashMap<String, Object>();
            reading.put("recordId", backend.store().nextId());
            reading.put("recordDate", "2017-05-02");
            reading.put("recordType", 1);
            reading.put("recordItem", 0);
            reading.put("recordResult", 6.2);
            AppTest.seed(backend).records("bloodSugar").add(reading);
            for (int day = 1; day <= 12; day++) { // twelve earlier days: two pages
                // The copy constructor gives each earlier day its own map with the same fields,
                // then its own id and date.
                Map<String, Object> earlier = new LinkedHashMap<String, Object>(reading);
                earlier.put("recordId", backend.store().nextId());
                // `%02d` pads the day, so day 3 becomes "03" and the dates keep one fixed width.
                earlier.put("recordDate", String.format("2017-04-%02d", day));
                AppTest.seed(backend).records("bloodSugar").add(earlier);
            }
        }
        AppTest.logIn();
        MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        ListView days = (ListView) records.findViewById(R.id.listview_record_my);
        // Thirteen distinct days give a first page of at least ten day rows; after scrolling,
        // exactly 13 means one row per day.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(days) >= 10, 10000));
        AppTest.scrollToEnd(days); // the second page loads
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(days) == 13, 10000));
        // Row 0 is the newest day, so the order is newest first. Its nested list holds that day's
        // entries, and the first entry's detail list must show the value with "mmol/L" appended.
        ListView entries = (ListView) AppTest.itemView(days, 0).findViewById(R.id.listview_my_record_log);
        View entry = AppTest.itemView(entries, 0);
        assertEquals("2017-05-02", AppTest.text(entry, R.id.txt_record_item_date));
        assertEquals("血糖", AppTest.text(entry, R.id.txt_record_item_title));
        assertTrue(AppTest.texts(AppTest.itemView((ListView) entry.findViewById(R.id.listview_record_my_item_detail), 0))
                .contains("6.2mmol/L"));
    }
}

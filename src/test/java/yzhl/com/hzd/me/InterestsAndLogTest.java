package yzhl.com.hzd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.view.impl.InterestSelectActivity;

/** J49: the interests page and its close call; J53: the Me tab's log entry. */
@RunWith(RobolectricTestRunner.class)
public class InterestsAndLogTest {

    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    @Test
    public void interestPageLoadsWithTheHeaderAndClosesWhenChosen() throws Exception {
        AppTest.logIn();
        InterestSelectActivity interests = Robolectric.buildActivity(InterestSelectActivity.class).setup().get();
        WebView web = (WebView) interests.findViewById(R.id.interest_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Constant.URL.Interest_Select + "?other="));
        Object page = shadowOf(web).getJavascriptInterface("jsObject");
        assertNotNull(page);
        java.lang.reflect.Method choose = page.getClass().getMethod("ChooseInterest");
        choose.setAccessible(true); // as the page's script reaches it
        choose.invoke(page);
        assertTrue(interests.isFinishing());
    }

    @Test
    public void meTabLogEntryOpensMyLogPage() throws Exception {
        MeScreens.openMeTab().findViewById(R.id.layout_mine_my_daily).performClick();
        Intent log = MeScreens.nextStarted(DietWebViewActivity.class, 2000);
        assertNotNull(log);
        assertEquals("我的日志", log.getStringExtra("title"));
        assertEquals(Constant.URL.MY_RECORD, log.getStringExtra("url"));
    }
}

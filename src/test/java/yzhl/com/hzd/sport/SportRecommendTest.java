/*
 * Drives the diet screen's exercise-recommendation entry with Robolectric against a backend
 * started before each test. It checks the two category tabs, the rows of the list on the page
 * shown first, the web page a row opens and the video list the banner opens. Each later screen is
 * taken from the activity that launched it, so the steps must run in the order written. A second
 * test builds the video list straight from an intent carrying typeId 0 and expects a failure
 * toast.
 */
package yzhl.com.hzd.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yzhl.com.hzd.AppTest.text;
import static yzhl.com.hzd.sport.SportPlanScreens.list;
import static yzhl.com.hzd.sport.SportPlanScreens.open;
import static yzhl.com.hzd.sport.SportPlanScreens.page;
import static yzhl.com.hzd.sport.SportPlanScreens.row;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietActivity;
import yzhl.com.hzd.diet.view.impl.SportRecommendDetailWebActivtiy;
import yzhl.com.hzd.diet.view.impl.SportRecommendedActivtiy;
import yzhl.com.hzd.diet.view.impl.SportVedioListActivtiy;

/** The recommended sports by category, their pages and the banner's videos. */
@RunWith(RobolectricTestRunner.class)
public class SportRecommendTest {

    @Before
    public void setUp() {
        // Started before each test; every tab, list and text asserted below is loaded from it.
        AppTest.startBackend();
    }

    @Test
    public void recommendedSportsShowByCategoryAndOpenTheirPageAndVideos() throws Exception {
        DietActivity diet = SportPlanScreens.diet();
        diet.findViewById(R.id.diet_exercise_recommendation).performClick();
        SportRecommendedActivtiy recommended = open(diet, SportRecommendedActivtiy.class);
        // Loading is asynchronous, so this waits up to 10000 ms for the banner text before
        // anything else on the screen is read.
        assertTrue(AppTest.shows(recommended, "餐后走一走，血糖更平稳", 10000));
        final TabLayout tabs = (TabLayout) recommended.findViewById(R.id.fragment_tablayout);
        // Tabs are added only once the categories arrive, so the count is polled rather than read
        // at once; exactly two are expected.
        assertTrue(AppTest.idleUntil(() -> tabs.getTabCount() == 2, 10000));
        assertEquals("有氧运动", tabs.getTabAt(0).getText().toString());
        assertEquals("抗阻运动", tabs.getTabAt(1).getText().toString());

        ListView sports = list(page(recommended), R.id.lv_listview, 2);
        assertEquals("餐后散步的正确方法", text(row(sports, 0), R.id.tv_sport_name));
        assertEquals("05:20", text(row(sports, 0), R.id.tv_sport_time));
        assertEquals("运动中低血糖怎么办", text(row(sports, 1), R.id.tv_sport_name));
        // Row 0 opens its own detail page, which the url check below ties to articleId 201.
        sports.performItemClick(row(sports, 0), 0, 0);
        SportRecommendDetailWebActivtiy detail = open(recommended, SportRecommendDetailWebActivtiy.class);
        assertTrue(AppTest.texts(detail).contains("餐后散步的正确方法"));
        String url = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The loaded url doubles as the failure message; startsWith lets further query parameters
        // follow the id.
        assertTrue(url, url.startsWith("http://portal.example/sport-recommend-details.html?articleId=201"));

        // The banner opens the videos of its sport: only those with a video.
        recommended.findViewById(R.id.banner_img).performClick();
        SportVedioListActivtiy videos = open(recommended, SportVedioListActivtiy.class);
        assertTrue(AppTest.shows(videos, "有氧运动每周至少150分钟，以餐后1小时开始为宜。", 10000));
        // The video list is found from the window's decor view rather than from a tab page.
        ListView played = list(videos.getWindow().getDecorView(), R.id.lv_listview, 1);
        assertEquals("餐后散步的正确方法", text(row(played, 0), R.id.tv_sport_name));
    }

    @Test
    public void videosOfABannerNotYetLoadedAreRefused() throws Exception {
        // This test logs in itself because the activity is built straight from an intent, not
        // reached through the diet screen.
        AppTest.logIn();
        // The banner passes typeId 0 when tapped before its slides arrived.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportVedioListActivtiy.class)
                .putExtra("typeId", 0);
        Robolectric.buildActivity(SportVedioListActivtiy.class, intent).setup();
        // The refusal shows only as the latest toast, so the test polls for it for up to 10000 ms.
        assertTrue(AppTest.idleUntil(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}

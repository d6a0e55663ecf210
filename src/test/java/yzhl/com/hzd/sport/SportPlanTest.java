/*
 * Drives the weekly sport plan screens under Robolectric against the local backend. Each test
 * reaches the week plan from the accompanied screen and opens the own-sports or the
 * recommended-plan setup from the title popup. After acting there, it checks the sportSelfPlans or
 * sportRecommendPlans rows and what the week plan's current page lists once the setup's result is
 * handed back. Own sports are added through the library and a time picker, and deleted behind a
 * confirmation popup. The recommended plan needs the self-test result, posted over HTTP with the
 * token taken from the page address, before the page's JavaScript interface builds the week plan.
 */
package yzhl.com.hzd.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yzhl.com.hzd.AppTest.latestPopup;
import static yzhl.com.hzd.AppTest.rows;
import static yzhl.com.hzd.AppTest.text;
import static yzhl.com.hzd.sport.SportPlanScreens.list;
import static yzhl.com.hzd.sport.SportPlanScreens.open;
import static yzhl.com.hzd.sport.SportPlanScreens.page;
import static yzhl.com.hzd.sport.SportPlanScreens.row;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Backend;
import server.SportPlanApi;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.SportFollowMeActivtiy;
import yzhl.com.hzd.diet.view.impl.SportFollowMeSelfSetActivtiy;
import yzhl.com.hzd.diet.view.impl.SportFollowMeWeekSetWebActivtiy;
import yzhl.com.hzd.diet.view.impl.SportLibraryActivtiy;
import yzhl.com.hzd.diet.view.impl.SportWeekPlanActivtiy;

/** The weekly sport plan and the user's own sports. */
@RunWith(RobolectricTestRunner.class)
public class SportPlanTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /** From the accompanied-sport screen through the week plan's "设置" to the own-sports screen. */
    private SportFollowMeSelfSetActivtiy ownSports(SportWeekPlanActivtiy plan) {
        // The title's message text opens a popup offering own or recommended setup; this picks the
        // own sports.
        plan.findViewById(R.id.home_title_message_text).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_set_self).performClick();
        return open(plan, SportFollowMeSelfSetActivtiy.class);
    }

    /** Picks the first sport of the library's first page, as the own-sports screen asks. */
    private static void pickSport(SportFollowMeSelfSetActivtiy self) throws InterruptedException {
        self.findViewById(R.id.tv_select_sport_name).performClick();
        SportLibraryActivtiy library = open(self, SportLibraryActivtiy.class);
        // Waits for the first page's 2 rows before tapping position 0, the first sport.
        ListView sports = list(page(library), R.id.lv_listview, 2);
        sports.performItemClick(row(sports, 0), 0, 0);
        library.findViewById(R.id.btn_select_sport).performClick();
        // The library's result, including its result intent with the pick, is delivered to the
        // own-sports screen with receiveResult.
        shadowOf(self).receiveResult(library.getIntent(), Activity.RESULT_OK, shadowOf(library).getResultIntent());
    }

    @Test
    public void weekPlanShowsAnOwnSportAddedForToday() throws Exception {
        SportFollowMeActivtiy follow = SportPlanScreens.followMe();
        // No plan is seeded, so today shows as a rest day.
        assertEquals("今日休息", text(follow, R.id.tv_sport_name));
        follow.findViewById(R.id.rl_plan_recommended).performClick();
        SportWeekPlanActivtiy plan = open(follow, SportWeekPlanActivtiy.class);
        assertTrue(AppTest.shows(plan, "去设置--推荐运动", 10000));

        SportFollowMeSelfSetActivtiy self = ownSports(plan);
        // Kept to read the currentWeek extra the screen was given and to return its result to the
        // week plan later.
        Intent selfIntent = self.getIntent();
        self.findViewById(R.id.home_title_message_text).performClick();
        pickSport(self);
        assertEquals("快走", text(self, R.id.tv_select_sport_name));
        self.findViewById(R.id.tv_select_sport_time).performClick();
        // Confirming the time picker unchanged yields 12:00.
        latestPopup().getContentView().findViewById(R.id.txt_confirmdate_confirm).performClick();
        assertEquals("12:00", text(self, R.id.tv_select_sport_time));
        self.findViewById(R.id.tv_select_sure).performClick();

        ListView own = list(page(self), R.id.lv_listview_self_set, 1);
        // The added sport's row shows its suggested duration of 30 minutes.
        assertEquals("建议时长：30分钟", text(row(own, 0), R.id.tv_sport_time));
        List<Map<String, Object>> stored = rows(backend, "sportSelfPlans");
        assertEquals(1, stored.size());
        assertEquals("12:00", stored.get(0).get("sportTime"));
        assertEquals(1, stored.get(0).get("sportTypeId"));
        // The stored week is the weekday the own-sports screen was opened for.
        assertEquals(selfIntent.getIntExtra("currentWeek", 0), stored.get(0).get("week"));

        // Back on the week plan, the returning screen reloads today's page.
        self.findViewById(R.id.home_title_set_image).performClick();
        // A RESULT_CANCELED result through the original request still makes the week plan reload.
        shadowOf(plan).receiveResult(selfIntent, Activity.RESULT_CANCELED, null);
        ListView planned = list(page(plan), R.id.lv_listview_self_set, 1);
        View first = row(planned, 0);
        assertEquals("快走", text(first, R.id.tv_sport_name));
        assertEquals("12:00开始", text(first, R.id.tv_sport_starttime));
        // With an own sport set for today, the prompt to set one is hidden.
        assertEquals(View.GONE, page(plan).findViewById(R.id.tv_set_self).getVisibility());
    }

    @Test
    public void ownSportNeedsASportAndIsDeletedUnlessGoneAlready() throws Exception {
        SportFollowMeActivtiy follow = SportPlanScreens.followMe();
        follow.findViewById(R.id.rl_plan_recommended).performClick();
        SportWeekPlanActivtiy plan = open(follow, SportWeekPlanActivtiy.class);
        SportFollowMeSelfSetActivtiy self = ownSports(plan);

        // Confirming with no sport picked only warns and stores nothing.
        self.findViewById(R.id.tv_select_sure).performClick();
        assertEquals("请选择运动项目", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(backend, "sportSelfPlans").isEmpty());

        pickSport(self);
        self.findViewById(R.id.tv_select_sport_time).performClick();
        latestPopup().getContentView().findViewById(R.id.txt_confirmdate_confirm).performClick();
        self.findViewById(R.id.tv_select_sure).performClick();
        // Waits for the first row before adding the second, so the later count of 2 reflects two
        // stored sports.
        list(page(self), R.id.lv_listview_self_set, 1);
        pickSport(self);
        self.findViewById(R.id.tv_select_sport_time).performClick();
        latestPopup().getContentView().findViewById(R.id.txt_confirmdate_confirm).performClick();
        self.findViewById(R.id.tv_select_sure).performClick();
        ListView own = list(page(self), R.id.lv_listview_self_set, 2);

        // Deleting the first asks first, then the list reloads without it.
        row(own, 0).findViewById(R.id.btn_sport_delete).performClick();
        assertEquals("确认删除该项运动",
                ((TextView) latestPopup().getContentView().findViewById(R.id.txt_order_cancel_reason)).getText().toString());
        latestPopup().getContentView().findViewById(R.id.order_cancel_yes).performClick();
        own = list(page(self), R.id.lv_listview_self_set, 1);
        // The backend keeps one row after the delete.
        assertEquals(1, rows(backend, "sportSelfPlans").size());

        // Removed meanwhile elsewhere: the server refuses and the screen says why.
        synchronized (backend.store()) {
            // Clearing the account's rows while the list still shows one makes the next delete ask
            // for a plan that no longer exists.
            backend.store().account(AppTest.SEED_PHONE).records("sportSelfPlans").clear();
        }
        row(own, 0).findViewById(R.id.btn_sport_delete).performClick();
        latestPopup().getContentView().findViewById(R.id.order_cancel_yes).performClick();
        assertTrue(AppTest.idleUntil(() -> "该运动计划不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Sends the self-test page's result as its script does, with the login the page was given. */
    private int sendSelfTest(String pageUrl) throws Exception {
        // appToken is taken from the page address up to the next & or the end; the address must
        // carry it, or the assertion fails.
        Matcher token = Pattern.compile("[?&]appToken=([^&]*)").matcher(pageUrl);
        assertTrue(pageUrl, token.find());
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + SportPlanApi.RECOMMEND_PLAN_PATH)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form body carries only the token, encoded as UTF-8.
        c.getOutputStream().write(("appToken=" + token.group(1)).getBytes("UTF-8"));
        // The \A delimiter makes Scanner return the whole reply as one token.
        String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        c.disconnect();
        // Reads the numeric code field of the reply by pattern, allowing a minus sign; the test
        // below expects 1 on the first post and -1 on the second.
        Matcher code = Pattern.compile("\"code\":(-?\\d+)").matcher(reply);
        assertTrue(reply, code.find());
        return Integer.parseInt(code.group(1));
    }

    @Test
    public void recommendedWeekPlanIsMadeOnceThroughTheSelfTestPage() throws Exception {
        SportFollowMeActivtiy follow = SportPlanScreens.followMe();
        follow.findViewById(R.id.rl_plan_recommended).performClick();
        SportWeekPlanActivtiy plan = open(follow, SportWeekPlanActivtiy.class);
        assertTrue(AppTest.shows(plan, "去设置--推荐运动", 10000));
        plan.findViewById(R.id.home_title_message_text).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_set_recommend).performClick();
        SportFollowMeWeekSetWebActivtiy set = open(plan, SportFollowMeWeekSetWebActivtiy.class);
        WebView web = (WebView) set.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://portal.example/accompany-test.html?test=test&deviceId="));

        // The first self-test post is accepted with code 1.
        assertEquals(1, sendSelfTest(url));
        // The object the page registered as jsObject is called directly, as the page's script
        // would call it.
        Object page = shadowOf(web).getJavascriptInterface("jsObject");
        Method built = page.getClass().getMethod("buildSettingWeekPlan");
        built.setAccessible(true); // as the page's script reaches it
        built.invoke(page);
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // Building stores 7 rows, one per weekday, and closes the setup with RESULT_OK.
        assertEquals(7, rows(backend, "sportRecommendPlans").size());

        shadowOf(plan).receiveResult(set.getIntent(), Activity.RESULT_OK, null);
        ListView recommended = list(page(plan), R.id.lv_listview_recommend, 1);
        int today = todayOf(plan);
        String[] planned = {"快走", "太极拳", "快走", "弹力带抗阻训练", "快走", "太极拳", "快走"};
        // planned lists the sports from weekday 1 to 7, so today's sport is at index today - 1;
        // e.g. weekday 4 gives index 3, 弹力带抗阻训练.
        assertEquals(planned[today - 1], text(row(recommended, 0), R.id.tv_sport_name));

        // Within its 7 weeks no other plan is made: the screen says so, the server refuses.
        plan.findViewById(R.id.home_title_message_text).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_set_recommend).performClick();
        assertEquals("生成一次推荐周计划有效期为7周，期间不可再次生成推荐周计划",
                text(latestPopup().getContentView(), R.id.txt_order_cancel_reason));
        // Posting the same token again is refused with -1.
        assertEquals(-1, sendSelfTest(url));
    }

    /** The weekday the week plan opened on (today). */
    private static int todayOf(SportWeekPlanActivtiy plan) {
        // The caller indexes with this value minus 1, so the extra must be 1 to 7; the default 0
        // would give index -1.
        return plan.getIntent().getIntExtra("currentWeek", 0);
    }
}

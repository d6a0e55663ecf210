/*
 * Covers the complications tab of the home screen: its article list with a banner, the case list,
 * and the risk questionnaire. Robolectric's WebView runs no page script, so answerOnThePage sends
 * the questionnaire's form itself over HTTP. It uses the login token and exam id taken from the
 * address the screen loaded. bannerAnsweredLast reroutes one banner request through a delaying
 * wrapper, so the tab has to draw its banner after other replies have already arrived. The first
 * test answers all four questions and expects a stored high-risk level and a participant count
 * raised by one; the second answers two and expects a refusal with nothing changed.
 */
package yzhl.com.hzd.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.android.pub.ui.widget.zrc.widget.ZrcListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import server.Backend;
import server.EduApi;
import server.Handler;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.home.view.impl.ComplicationListActivity;
import yzhl.com.hzd.home.view.impl.FirstRiskActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.home.view.impl.RiskRatioActivity;
import yzhl.com.hzd.topic.view.impl.TopicWebDetailActivity;

/** The complications tab: its articles, the case list, and a risk questionnaire answered. */
@RunWith(RobolectricTestRunner.class)
public class ComplicationsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /**
     * The seed's records are read under the store's lock so that the read does not overlap a
     * request's write.
     */
    private List<Map<String, Object>> answers() {
        synchronized (backend.store()) {
            return AppTest.seed(backend).records("riskAnswers");
        }
    }

    /** What the questionnaire page does on submit: posts the chosen options with the login of its address. */
    private String answerOnThePage(String pageUrl, String answers) throws Exception {
        Uri page = Uri.parse(pageUrl);
        // The page's examId is posted as answerId. The answers are URL-encoded, so "2,1,1,0" goes
        // out as "2%2C1%2C1%2C0".
        String form = "appToken=" + page.getQueryParameter("appToken") + "&answerId="
                + page.getQueryParameter("examId") + "&answers=" + URLEncoder.encode(answers, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + EduApi.RISK_ANSWER_PATH).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Checking the status first makes an error reply fail here rather than at the read below.
        assertEquals(200, c.getResponseCode());
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole body as a single token.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The stand-in answers the complication tab's banner only after the replies that come meanwhile. */
    private void bannerAnsweredLast() throws Exception {
        // Backend keeps its routes in a private map, so reflection is used to reach the current
        // sliderList handler.
        Field routes = Backend.class.getDeclaredField("routes");
        routes.setAccessible(true);
        Object route = ((Map<?, ?>) routes.get(backend)).get("sliderList");
        Field field = route.getClass().getDeclaredField("handler");
        field.setAccessible(true);
        // The original handler is read before backend.on installs the wrapper below, so the
        // wrapper can delegate to it.
        Handler sliders = (Handler) field.get(route);
        backend.on("sliderList", call -> {
            // Only the request with classes 4 is held back; every other banner request goes
            // straight to the original handler.
            if (call.integer("classes") == 4) {
                try {
                    backend.store().wait(1500); // the request holds the store: waiting lets the others through
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag keeps the interruption visible to the caller,
                    // and the reply is still produced below.
                    Thread.currentThread().interrupt();
                }
            }
            return sliders.handle(call);
        });
    }

    @Test
    public void complicationsTabShowsArticlesAndARiskQuestionnaireGivesTheComputedRisk() throws Exception {
        // The wrapper is installed before the home screen opens, so the tab's first banner request
        // is already delayed.
        bannerAnsweredLast();
        HomeActivity home = AppTest.openHome();
        home.findViewById(R.id.home_main_complication).performClick();
        assertTrue(EduScreens.shows(home, "糖尿病视网膜病变早知道", 10000));
        assertTrue(EduScreens.texts(home).contains("视频：足部自查五步法"));
        AppTest.clearStarted();
        ZrcListView articles = (ZrcListView) home.findViewById(R.id.list_view_disease);
        // Position 0 of the list holds the banner, whose radio group gets one child per picture;
        // the check waits for the delayed reply to fill it.
        assertTrue(AppTest.idleUntil(() -> ((RadioGroup) AppTest.itemView(articles, 0).findViewById(R.id.rg_disease))
                .getChildCount() == 1, 5000)); // the banner's one picture
        // Position 3 is the video article 503; a null view is passed because only the position
        // matters to the check.
        articles.performItemClick(null, 3, 3);
        assertTrue(AppTest.nextStarted(TopicWebDetailActivity.class, 2000).getStringExtra("partUrl")
                .equals("topicDetails.html?articleId=503&isvideo=3"));

        home.findViewById(R.id.btn_disease_introduce).performClick();
        ComplicationListActivity cases = EduScreens.start(ComplicationListActivity.class,
                AppTest.nextStarted(ComplicationListActivity.class, 2000));
        assertTrue(EduScreens.shows(cases, "病例：张先生的糖尿病足", 10000));
        ((ZrcListView) cases.findViewById(R.id.list_view_disease)).performItemClick(null, 0, 0);
        Intent toCase = AppTest.nextStarted(DietWebViewActivity.class, 2000);
        assertTrue(toCase.getStringExtra("url").contains("?articleId=511&share="));

        home.findViewById(R.id.btn_disease_evaluate).performClick();
        RiskRatioActivity risks = EduScreens.start(RiskRatioActivity.class,
                AppTest.nextStarted(RiskRatioActivity.class, 2000));
        assertTrue(EduScreens.shows(risks, "糖尿病足风险评估", 10000));
        assertTrue(EduScreens.texts(risks).contains("已有35人参与"));
        assertTrue(EduScreens.texts(risks).contains("风险评估(4项)"));
        ZrcListView list = (ZrcListView) risks.findViewById(R.id.listview_risk);
        // Scrolling to the end triggers load-more, which answers with the "no more data" toast.
        AppTest.scrollToEnd(list); // the one page is all: load-more adds nothing
        assertTrue(AppTest.idleUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the extra load the list still holds two items.
        assertEquals(2, AppTest.itemCount(list));
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult asked = shadowOf(risks).getNextStartedActivityForResult();
        // The default of -1 makes a missing extra fail; 0 marks a questionnaire that is not yet
        // answered.
        assertEquals(0, asked.intent.getIntExtra("isAnswer", -1));
        FirstRiskActivity questionnaire = EduScreens.start(FirstRiskActivity.class, asked.intent);
        String pageUrl = shadowOf((WebView) questionnaire.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(pageUrl.contains("tests.html?examId=1&isAnswer=0&"));

        // Four answers for the four questions shown in "风险评估(4项)"; the computed level is read back
        // from the seed's stored answers.
        answerOnThePage(pageUrl, "2,1,1,0");
        assertEquals("高风险", answers().get(0).get("level"));
        questionnaire.onBackPressed();
        // Returning OK to the list makes it reload, so the participant count goes from 35 to 36.
        shadowOf(risks).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(EduScreens.shows(risks, "已有36人参与", 10000));
        list.performItemClick(null, 0, 0);
        // Once answered, the same item opens the questionnaire with isAnswer 1.
        assertEquals(1, shadowOf(risks).getNextStartedActivityForResult().intent.getIntExtra("isAnswer", 0));
    }

    @Test
    public void riskQuestionnaireWithAnUnansweredQuestionIsRefusedAndNotCounted() throws Exception {
        AppTest.logIn();
        // The screen is built without the home screen, from an intent that names the app package
        // and the class.
        Intent intent = new Intent().setClassName("yzhl.com.hzd", RiskRatioActivity.class.getName());
        RiskRatioActivity risks = EduScreens.start(RiskRatioActivity.class, intent);
        assertTrue(EduScreens.shows(risks, "已有35人参与", 10000));
        ((ZrcListView) risks.findViewById(R.id.listview_risk)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult asked = shadowOf(risks).getNextStartedActivityForResult();
        FirstRiskActivity questionnaire = EduScreens.start(FirstRiskActivity.class, asked.intent);
        String pageUrl = shadowOf((WebView) questionnaire.findViewById(R.id.web_view)).getLastLoadedUrl();

        // Two answers for four questions are rejected in the reply body.
        assertTrue(answerOnThePage(pageUrl, "2,1").contains("请回答全部题目"));
        questionnaire.onBackPressed();
        shadowOf(risks).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // The idle gives the reload time to finish before the count is checked to still be 35.
        AppTest.idle(1000);
        assertTrue(EduScreens.texts(risks).contains("已有35人参与"));
        assertTrue(answers().isEmpty());
    }
}

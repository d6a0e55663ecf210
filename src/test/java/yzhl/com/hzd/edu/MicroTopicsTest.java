/*
 * Drives the micro-topic screens against the backend started for each test. The topic list's web
 * view is made to call its JavaScript bridge, which opens an article detail. On that detail the
 * play, bookmark and share buttons are pressed, and on the follow screen tag buttons are toggled.
 * The home grid opens the topic list, and the list opens the detail and follow screens. Assertions
 * check both what the screens show and what the backend stored: reads, collections and tag
 * attentions.
 */
package yzhl.com.hzd.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.topic.view.impl.FllowActivity;
import yzhl.com.hzd.topic.view.impl.TopicSearchActivity;
import yzhl.com.hzd.topic.view.impl.TopicWebActivity;
import yzhl.com.hzd.topic.view.impl.TopicWebDetailActivity;

/** Micro-topics: an article read aloud, bookmarked and shared; tags followed and unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class MicroTopicsTest {

    /**
     * Queried through EduScreens.stored to check which records the screens sent to the backend.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /** Calls a method of the page's bridge the way the page's script does. */
    private static Object pageCalls(WebView web, String method, Object... args) throws Exception {
        // Robolectric's web view shadow keeps the objects registered as JavaScript interfaces, and
        // "jsObject" is the name the screen's bridge must be registered under.
        Object bridge = shadowOf(web).getJavascriptInterface("jsObject");
        for (Method m : bridge.getClass().getMethods()) {
            // Matches on name and argument count only, so the first public method with that name
            // and arity is the one invoked; overloads with the same count are not told apart.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // getMethods lists public methods, but the bridge's own class need not be public,
                // and invoking through a non-public class without opening access throws
                // IllegalAccessException.
                m.setAccessible(true);
                // Returns whatever the bridge method returns, null for void ones; an exception
                // thrown inside it arrives wrapped in InvocationTargetException.
                return m.invoke(bridge, args);
            }
        }
        // Reached only when nothing matched, so a renamed bridge method fails with its name
        // instead of the step silently doing nothing.
        throw new AssertionError("no " + method);
    }

    /** The web view starts the page it was asked to load. */
    private static WebView pageStarts(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        // Robolectric fetches no page, so the callbacks of the client the activity installed are
        // called by hand with the last requested URL; the bridge calls that follow rely on the
        // screen believing its page loaded.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        return web;
    }

    /**
     * Stands in for tapping an article in the list page. The list's bridge is asked for a new view
     * with the article URL, and the detail activity this starts is built. Its page is then marked
     * loaded, and its bridge receives the title and id as JSON, the way the page script passes
     * them. It is called twice in the first test, so the second opening sees what the first one
     * left on the backend.
     */
    private TopicWebDetailActivity openArticle(TopicWebActivity topics) throws Exception {
        pageCalls((WebView) topics.findViewById(R.id.web_view_topic), "openNewView",
                "http://portal.example/topicDetails.html?articleId=501&isvideo=1");
        TopicWebDetailActivity detail = EduScreens.start(TopicWebDetailActivity.class,
                AppTest.nextStarted(TopicWebDetailActivity.class, 2000));
        WebView web = pageStarts((WebView) detail.findViewById(R.id.web_view_topic));
        // Article id 501 matches the id in the URL above and the articleId later read back from
        // the stored collection.
        pageCalls(web, "sendText", "{\"title\":\"糖尿病视网膜病变早知道\",\"articleId\":\"501\"}");
        return detail;
    }

    @Test
    public void microTopicArticleIsReadAloudBookmarkedAndShared() throws Exception {
        // Grid position 5 is the topic list, as the grid loop in HomeDashboardTest also shows; its
        // page must be requested with columnIndex=0 first.
        TopicWebActivity topics = EduScreens.openFromGrid(AppTest.openHome(), 5, TopicWebActivity.class);
        assertTrue(shadowOf((WebView) topics.findViewById(R.id.web_view_topic)).getLastLoadedUrl()
                .startsWith("http://portal.example/topicList.html?columnIndex=0&"));
        // The search icon only has to start TopicSearchActivity within 2 s; that screen is never
        // built here.
        topics.findViewById(R.id.iv_sousuo).performClick();
        assertNotNull(AppTest.nextStarted(TopicSearchActivity.class, 2000));

        TopicWebDetailActivity detail = openArticle(topics);
        View play = detail.findViewById(R.id.article_play);
        // The test treats tag "2" on the play button as the playing state and waits up to 10 s for
        // it; exactly one read record must then be on the backend.
        assertTrue(AppTest.idleUntil(() -> "2".equals(play.getTag()), 10000));
        assertEquals(1, EduScreens.stored(backend, "microReads").size());
        detail.findViewById(R.id.img_topic_love).performClick();
        assertTrue(AppTest.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The first press bookmarks, so the first stored collection carries article 501.
        assertEquals(501, ((Number) EduScreens.stored(backend, "collections").get(0).get("articleId")).intValue());

        detail.findViewById(R.id.img_topic_share).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the share dialog's first item; the success toast is read straight away, with no
        // idling.
        shadowOf(share).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Opening the same article again must pick up the bookmark stored above.
        TopicWebDetailActivity again = openArticle(topics);
        assertTrue(AppTest.idleUntil(() -> "2".equals(again.findViewById(R.id.article_play).getTag()), 10000));
        // Shown as bookmarked, so the press removes the bookmark.
        again.findViewById(R.id.img_topic_love).performClick();
        assertTrue(AppTest.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Both the toast and an empty collection list are needed: the toast alone would not show
        // that the backend removed the record.
        assertTrue(EduScreens.stored(backend, "collections").isEmpty());
    }

    @Test
    public void microTopicTagsAreFollowedAndUnfollowed() throws Exception {
        TopicWebActivity topics = EduScreens.openFromGrid(AppTest.openHome(), 5, TopicWebActivity.class);
        topics.findViewById(R.id.txt_topic_attention).performClick();
        FllowActivity follow = EduScreens.start(FllowActivity.class, AppTest.nextStarted(FllowActivity.class, 2000));
        assertTrue(EduScreens.shows(follow, "糖尿病足", 10000));
        // The tag's count starts at 12, and following must raise it to 13.
        assertTrue(EduScreens.texts(follow).contains("12"));

        // The follow button lies in the same row as the tag text, so it is reached through that
        // text view's parent.
        View row = (View) EduScreens.withText(follow, "糖尿病足").getParent();
        row.findViewById(R.id.btn_label_attention).performClick();
        assertTrue(EduScreens.shows(follow, "已关注", 10000));
        assertTrue(EduScreens.texts(follow).contains("13"));
        // The backend records this tag as tagId 3.
        assertEquals(3, ((Number) EduScreens.stored(backend, "microAttentions").get(0).get("tagId")).intValue());

        // layOut gives the category list its child views; without them getChildAt returns null.
        ListView categories = AppTest.layOut((ListView) follow.findViewById(R.id.list_view_topic_left));
        // Switching to category 1 and back to 0 reloads the first category's tags, which must
        // still show the followed state held by the backend.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        assertTrue(EduScreens.shows(follow, "主食", 10000));
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        assertTrue(EduScreens.shows(follow, "已关注", 10000));
        ((View) EduScreens.withText(follow, "糖尿病足").getParent()).findViewById(R.id.btn_label_attention).performClick();
        // Unfollowing is checked on the backend first and then on screen, where the count must
        // fall back to 12.
        assertTrue(AppTest.idleUntil(() -> EduScreens.stored(backend, "microAttentions").isEmpty(), 10000));
        assertTrue(EduScreens.shows(follow, "12", 10000));
    }
}

/*
 * Checks diet guidance articles against the local backend with a logged-in user. The article is
 * opened from the guide list. Once its page reports loaded, it is read aloud, shared and
 * bookmarked, which adds a record with its id to the backend's collections. The bookmark must then
 * appear in "my bookmarks". A second test seeds a bookmark, opens that article directly and
 * presses the bookmark icon, which must remove it.
 */
package yzhl.com.hzd.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietActivity;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.diet.view.impl.SportGuideActivtiy;
import yzhl.com.hzd.me.view.impl.MyStoreActivity;

/** Diet guidance articles: list, read aloud, share, bookmark (then listed). */
@RunWith(RobolectricTestRunner.class)
public class GuideArticleTest {

    /**
     * Set in setUp and locked through store() whenever its records are read or changed.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    /** The WebView loads the page: the client hears it start and finish. */
    static void pageLoads(WebView web) {
        // Robolectric's WebView loads nothing and calls no client callbacks, so the test calls
        // them itself, start before finish, with the last loaded URL and no favicon.
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
    }

    @Test
    public void readDietGuideListenShareAndBookmarkIt() throws Exception {
        DietActivity diet = Robolectric.buildActivity(DietActivity.class).setup().get();
        // The guide tile starts the article list screen, built from that intent.
        diet.findViewById(R.id.diet_guide).performClick();
        SportGuideActivtiy guide = Robolectric.buildActivity(SportGuideActivtiy.class,
                shadowOf(diet).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) guide.findViewById(R.id.sport_read_listview);
        // The article row exists only after the list data arrives and the list is laid out.
        AppTest.idleUntil(() -> DietScreens.withText(AppTest.layOut(list), "控糖饮食的四个原则") != null, 10000);
        View row = (View) DietScreens.withText(list, "控糖饮食的四个原则").getParent();
        // ListView positions count from the first visible row, so the child index is offset by
        // getFirstVisiblePosition.
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);

        // The list opens the article page for a result; the page is built from that intent.
        final DietWebViewActivity page = Robolectric.buildActivity(DietWebViewActivity.class,
                shadowOf(guide).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("饮食指导", ((TextView) page.findViewById(R.id.txt_food_title)).getText().toString());
        pageLoads((WebView) page.findViewById(R.id.h5_web_view));
        // Waits until the bookmark icon shows and no toast has appeared yet, then idles a little
        // more before pressing anything.
        AppTest.idleUntil(() -> page.findViewById(R.id.img_food_love).getVisibility() == View.VISIBLE
                && ShadowToast.getTextOfLatestToast() == null, 10000);
        AppTest.idle(500);

        page.findViewById(R.id.article_play).performClick();
        // Reading aloud is done only when the "播放完成" toast appears.
        assertTrue(AppTest.idleUntil(() -> "播放完成".equals(ShadowToast.getTextOfLatestToast()), 10000));

        page.findViewById(R.id.img_food_share).performClick();
        // Choosing the first share target gives the success toast at once, with no idling.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.img_food_love).performClick();
        AppTest.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        synchronized (backend.store()) {
            // Exactly one bookmark exists, for article 401, the article that was opened.
            List<Map<String, Object>> saved = AppTest.seed(backend).records("collections");
            assertEquals(1, saved.size());
            assertEquals(401, saved.get(0).get("articleId"));
        }

        // The bookmark is listed in "my bookmarks".
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
        // The list must show the title within 10 s for the check to pass.
        final ListView mine = (ListView) store.findViewById(R.id.listview_store_my);
        assertTrue(AppTest.idleUntil(() -> DietScreens.withText(AppTest.layOut(mine), "控糖饮食的四个原则") != null, 10000));
    }

    @Test
    public void bookmarkedArticlePressedAgainIsRemoved() throws Exception {
        // Seeds a bookmark for article 402 under the store lock before the page opens.
        Map<String, Object> mark = new java.util.LinkedHashMap<String, Object>();
        mark.put("articleId", 402);
        mark.put("collectTime", "2026-12-01 08:00");
        synchronized (backend.store()) {
            AppTest.seed(backend).records("collections").add(mark);
        }
        // The page URL carries articleId=402, the id of the seeded bookmark, and guideRead 1 as a
        // list opening would.
        final DietWebViewActivity page = Robolectric.buildActivity(DietWebViewActivity.class, new Intent()
                .putExtra("title", "饮食指导").putExtra("guideRead", 1)
                .putExtra("url", "http://portal.example/food-play-details.html?articleId=402&share=x")).setup().get();
        pageLoads((WebView) page.findViewById(R.id.h5_web_view));
        // Gives the page time to look up whether the article is already bookmarked.
        AppTest.idle(1500);
        // Pressing an already-bookmarked article removes it and toasts "取消收藏成功".
        page.findViewById(R.id.img_food_love).performClick();
        AppTest.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        synchronized (backend.store()) {
            // The seeded record is gone, so the backend now holds no bookmarks.
            assertTrue(AppTest.seed(backend).records("collections").isEmpty());
        }
    }
}

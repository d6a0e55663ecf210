/*
 * Checks the diet hub against the local backend with a logged-in user. It reaches the hub from the
 * home grid and taps the banner's first picture, expecting the web page URL with a deviceId. The
 * recipes and exercise-record tiles must each start their screen. A second test checks that the
 * dance screen lists two videos, preloads the first into the player and plays the second when its
 * row is tapped.
 */
package yzhl.com.hzd.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.adapter.DietPagerAdapter;
import yzhl.com.hzd.diet.view.impl.DietActivity;
import yzhl.com.hzd.diet.view.impl.DietDanceActivity;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.diet.view.impl.PedometerRecordActivity;
import yzhl.com.hzd.diet.view.impl.RecipesActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;

/** The diet and sport hub with its banner and tiles; the healthy-dance videos. */
@RunWith(RobolectricTestRunner.class)
public class DietHubTest {

    /**
     * Each test gets it from setUp and builds expected URLs from its baseUrl.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart, so the pager sees a tap and not a
     * swipe.
     */
    private static void tap(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void dietHubFromHomeShowsBannerAndOpensItsScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, AppTest.logIn()).setup().get();
        // After the home screen's data has had time to load, the third grid tile (position 2) is
        // clicked.
        AppTest.idle(1000);
        ((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(null, 2, 2);
        Intent toDiet = null;
        Intent i;
        // Home may start several activities, so every started intent is drained and the last one
        // naming DietActivity is kept.
        while ((i = shadowOf(home).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && DietActivity.class.getName().equals(i.getComponent().getClassName())) {
                toDiet = i;
            }
        }
        assertNotNull(toDiet);

        final DietActivity diet = Robolectric.buildActivity(DietActivity.class, toDiet).setup().get();
        final ViewPager banner = (ViewPager) diet.findViewById(R.id.diet_pager);
        // The banner adapter appears only once its data has arrived, so this waits up to 10 s
        // before reading it.
        AppTest.idleUntil(() -> banner.getAdapter() != null, 10000);
        DietPagerAdapter pictures = (DietPagerAdapter) banner.getAdapter();
        // Page 0 is made current so the tap lands on the first picture, the one checked next.
        banner.setCurrentItem(0);
        assertEquals(backend.baseUrl() + "static/diet-banner1.html", pictures.getItem(0).getUrl());
        tap(banner);
        Intent web = shadowOf(diet).getNextStartedActivity();
        assertEquals(DietWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The deviceId parameter is appended with "&" straight onto the banner page URL, so only
        // that prefix is compared.
        assertTrue(web.getStringExtra("url").startsWith(backend.baseUrl() + "static/diet-banner1.html&deviceId="));

        // Each tile click is read back as the next started intent, in click order.
        diet.findViewById(R.id.diet_recipes).performClick();
        assertEquals(RecipesActivity.class.getName(), shadowOf(diet).getNextStartedActivity().getComponent().getClassName());
        diet.findViewById(R.id.diet_exercise_record).performClick();
        assertEquals(PedometerRecordActivity.class.getName(), shadowOf(diet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void danceVideosListAndPlayTheFirst() throws Exception {
        AppTest.logIn();
        DietDanceActivity dance = Robolectric.buildActivity(DietDanceActivity.class).setup().get();
        final ListView videos = (ListView) dance.findViewById(R.id.dance_video_list);
        // idleUntil returns true only if the list adapter was set within 10 s.
        assertTrue(AppTest.idleUntil(() -> videos.getAdapter() != null, 10000));
        assertEquals(2, videos.getAdapter().getCount());
        JCVideoPlayer player = (JCVideoPlayer) dance.findViewById(R.id.dance_video);
        // The first video's URL is in the player before any row is tapped.
        assertEquals(backend.baseUrl() + "static/dance1.mp4", player.getUrl());

        // The row is found by its visible title; its parent is the row view passed to the click.
        // The list is laid out first so the rows exist.
        android.view.View second = (android.view.View) DietScreens.withText(AppTest.layOut(videos), "降糖操").getParent();
        videos.performItemClick(second, 1, 1);
        assertEquals(backend.baseUrl() + "static/dance2.mp4", player.getUrl());
        // A tapped row also starts playback, not just loads the URL.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
    }
}

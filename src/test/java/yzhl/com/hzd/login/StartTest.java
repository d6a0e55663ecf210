/*
 * Checks where LauncherActivity sends the user on first run, when logged out and when logged in.
 * The test pages the guide to its last page, where the enter button shows, and expects
 * LoginActivity and a stored first-start flag of "false". launch then rebuilds the launcher and
 * reads what it started, once before and once after AppTest.logIn.
 */
package yzhl.com.hzd.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.LauncherActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.assistclass.SharedPreferencesUtil;
import yzhl.com.hzd.login.view.impl.GuideActivity;
import yzhl.com.hzd.login.view.impl.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    /**
     * Each call builds a new launcher, so its routing reflects the current first-start flag and
     * login state.
     */
    private static String launch() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsGuideOnFirstRunThenLoginThenHomeOnceLoggedIn() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent toGuide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the third and last page with no animation; idle lets the page views settle.
        pager.setCurrentItem(2, false);
        AppTest.idle(100);
        View enter = null;
        // The pager keeps several pages as children, each with its own enter button, so the one
        // showing VISIBLE is picked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View e = pager.getChildAt(i).findViewById(R.id.iv_start_enter);
            if (e.getVisibility() == View.VISIBLE) {
                enter = e;
            }
        }
        // If no page showed its button, enter is still null and this click throws, failing the
        // test.
        enter.performClick();
        final Intent[] next = new Intent[1];
        // The intent is stored inside the lambda because getNextStartedActivity removes it from
        // the queue.
        AppTest.idleUntil(() -> (next[0] = shadowOf(guide).getNextStartedActivity()) != null, 5000);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The flag is stored as the string "false" and compared as such.
        assertEquals("false", SharedPreferencesUtil.getInstanceSharedUtils()
                .getTheFirstTimeYouStart(RuntimeEnvironment.getApplication()));

        // A second launch skips the guide and goes to login; after logging in it goes home.
        assertEquals(LoginActivity.class.getName(), launch());
        AppTest.logIn();
        assertEquals(HomeActivity.class.getName(), launch());
    }
}

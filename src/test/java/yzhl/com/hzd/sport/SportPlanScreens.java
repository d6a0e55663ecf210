package yzhl.com.hzd.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.adapter.TabPagerAdapter;
import yzhl.com.hzd.diet.view.impl.DietActivity;
import yzhl.com.hzd.diet.view.impl.SportFollowMeActivtiy;

/** Driving the sport plan, workout and recommendation screens as a user does (shared by their tests). */
final class SportPlanScreens {

    private SportPlanScreens() {
    }

    /** Logs in and opens the diet and sport hub, as from the home grid. */
    static DietActivity diet() throws InterruptedException {
        AppTest.logIn();
        return Robolectric.buildActivity(DietActivity.class).setup().get();
    }

    /** From the hub's "dancing healthy" tile to the accompanied-sport screen, idled until it shows today. */
    static SportFollowMeActivtiy followMe() throws InterruptedException {
        DietActivity diet = diet();
        diet.findViewById(R.id.diet_dancing_healthy).performClick();
        final SportFollowMeActivtiy follow = AppTest.start(SportFollowMeActivtiy.class,
                shadowOf(diet).getNextStartedActivity());
        final TextView name = (TextView) follow.findViewById(R.id.tv_sport_name);
        AppTest.idleUntil(() -> name.getText().length() > 0, 10000);
        return follow;
    }

    /** Starts the screen the activity asked for with a result. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Intent intent = asked != null ? asked.intent : shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("did not open " + type.getSimpleName() + ": " + intent);
        }
        return AppTest.start(type, intent);
    }

    /** The view of the page a tab pager shows. */
    static View page(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_viewPager);
        Fragment f = ((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return f.getView();
    }

    /** Waits until the list has count rows. */
    static ListView list(View page, int id, int count) throws InterruptedException {
        final ListView list = (ListView) page.findViewById(id);
        AppTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10000);
        return list;
    }

    /** Lays a list out so that its rows exist; the row at position. */
    static View row(ListView list, int position) {
        AppTest.layOut(list);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}

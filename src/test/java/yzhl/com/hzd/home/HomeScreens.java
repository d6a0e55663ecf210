package yzhl.com.hzd.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.widget.HomeTextView;

/** What the home tests share: the home screen after log-in, the next screen started, the texts shown. */
final class HomeScreens {

    private HomeScreens() {
    }

    /** Logs in as the seed account and opens the screen the log-in leads to (the home screen). */
    static HomeActivity openHome() throws InterruptedException {
        Intent next = AppTest.logIn();
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** The next started screen of that class (others started meanwhile are skipped), or null. */
    static Intent nextStarted(Class<? extends Activity> type, long ms) throws InterruptedException {
        final Intent[] found = new Intent[1];
        AppTest.idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, ms);
        return found[0];
    }

    /** Forgets the screens started so far. */
    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }

    /** The texts of the shown TextViews of the activity. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Idles until the activity shows the text; false on timeout. */
    static boolean shows(Activity activity, String text, long ms) throws InterruptedException {
        return AppTest.idleUntil(() -> texts(activity).contains(text), ms);
    }

    /** The shown reminder bubble with that text, or null. */
    static View bubble(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof HomeTextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}

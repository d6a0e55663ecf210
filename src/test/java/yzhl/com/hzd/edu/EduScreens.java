package yzhl.com.hzd.edu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;

/** What the education tests share: the home screen, the screens it starts, the texts shown. */
final class EduScreens {

    private EduScreens() {
    }

    /** The seeded patient's stored records of a kind. */
    static List<Map<String, Object>> stored(Backend backend, String kind) {
        synchronized (backend.store()) {
            return AppTest.seed(backend).records(kind);
        }
    }

    /** Presses an item of the home grid and starts the screen it opens. */
    static <T extends Activity> T openFromGrid(HomeActivity home, int item, Class<T> type) throws InterruptedException {
        AppTest.clearStarted();
        GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
        grid.performItemClick(null, item, item);
        return start(type, AppTest.nextStarted(type, 5000));
    }

    /** {@link AppTest#start}, but fails when the screen was not started (intent null). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return AppTest.start(type, intent);
    }

    /** The texts of the shown TextViews of the activity (lists laid out first). */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Idles until the activity shows the text (lists laid out first); false on timeout. */
    static boolean shows(Activity activity, String text, long ms) throws InterruptedException {
        return AppTest.idleUntil(() -> texts(activity).contains(text), ms);
    }

    /** The shown TextView with that text, or null (lists laid out first). */
    static TextView withText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof ListView) {
            AppTest.layOut((ListView) v);
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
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
        if (v instanceof ListView) {
            AppTest.layOut((ListView) v);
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

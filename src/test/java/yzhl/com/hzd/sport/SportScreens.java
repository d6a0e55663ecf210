package yzhl.com.hzd.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;

/** What the sport tests share: the screens, the texts they show, the seed account's rows. */
final class SportScreens {

    private SportScreens() {
    }

    static Account seed(Backend backend) {
        synchronized (backend.store()) {
            return backend.store().account(AppTest.SEED_PHONE);
        }
    }

    static List<Map<String, Object>> rows(Backend backend, String kind) {
        synchronized (backend.store()) {
            return new ArrayList<Map<String, Object>>(seed(backend).records(kind));
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) throws InterruptedException {
        final ShadowActivity shadow = shadowOf(activity);
        final Intent[] next = new Intent[1];
        AppTest.idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    static void giveResult(Activity caller, ShadowActivity.IntentForResult asked, Activity done) {
        shadowOf(caller).callOnActivityResult(asked.requestCode, shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays a view out on a tall screen so that all list rows exist. */
    static View layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    /** Every text shown under a view (lists laid out first). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof ListView) {
            layOut(view);
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the row of a list that shows text. */
    static void tapRow(ListView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}

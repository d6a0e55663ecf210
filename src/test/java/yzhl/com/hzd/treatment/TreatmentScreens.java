package yzhl.com.hzd.treatment;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.treatment.view.impl.TreatmentActivity;

/** What the treatment tests share: the screens, the texts they show, the seed account's rows. */
final class TreatmentScreens {

    private TreatmentScreens() {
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

    /** A running plan of 二甲双胍片: 1 片 in the morning at 07:30, as the plan screen saves it. */
    static Map<String, Object> seedPlan(Backend backend) {
        synchronized (backend.store()) {
            Map<String, Object> slot = new LinkedHashMap<String, Object>();
            slot.put("infoId", 900);
            slot.put("date", "07:30");
            slot.put("dose", 1.0);
            Map<String, Object> slots = new LinkedHashMap<String, Object>();
            slots.put("morning", slot);
            Map<String, Object> plan = new LinkedHashMap<String, Object>();
            plan.put("recordId", 800);
            plan.put("isStop", 0);
            plan.put("proId", 101);
            plan.put("proName", "二甲双胍片");
            plan.put("unit", "片");
            plan.put("totalDose", 1.0);
            plan.put("isRemind", 1);
            plan.put("slots", slots);
            seed(backend).records("medicinePlans").add(plan);
            return plan;
        }
    }

    /** The treatment page, opened as the home grid opens it, with its plan loaded. */
    static TreatmentActivity openTreatment() throws InterruptedException {
        TreatmentActivity treatment = Robolectric.buildActivity(TreatmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TreatmentActivity.class)).setup().get();
        AppTest.idleUntil(() -> ((TextView) treatment.findViewById(R.id.treatment_guide)).length() > 0, 10000);
        return treatment;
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

    /** Lays a list out on a tall screen so that all its rows exist. */
    static ListView layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Every text shown under a view (lists laid out first). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof ListView) {
            layOut((ListView) view);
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

    /** The list row that shows text. */
    static View row(ListView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps the list row that shows text. */
    static void tapRow(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}

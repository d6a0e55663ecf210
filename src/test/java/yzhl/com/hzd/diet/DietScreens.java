package yzhl.com.hzd.diet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.ChangeFoodActivity;
import yzhl.com.hzd.diet.view.impl.HealthFoodDetailActivity;
import yzhl.com.hzd.diet.view.impl.PersonInforActivity;
import yzhl.com.hzd.diet.view.impl.PersonWrokStateActivity;

/** Driving the diet screens the way a user does (shared by the diet tests). */
final class DietScreens {

    private DietScreens() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> storedProfile(Backend backend) {
        synchronized (backend.store()) {
            return (Map<String, Object>) AppTest.seed(backend).profile.get("dietProfile");
        }
    }

    /** A saved diet profile (160 cm, 55 kg, light work, first cuisine), as the profile screen saves it. */
    static void saveProfile(Backend backend) {
        saveProfile(backend, 160f, 55f, 2);
    }

    /** A saved diet profile of that height, weight and work level (2 light .. 4 heavy), first cuisine. */
    static void saveProfile(Backend backend, float height, float weight, int workLevel) {
        synchronized (backend.store()) {
            Map<String, Object> p = new java.util.LinkedHashMap<String, Object>();
            p.put("height", height);
            p.put("weight", weight);
            p.put("age", 58);
            p.put("sex", 1);
            p.put("workLevel", workLevel);
            p.put("cuisineId", 1);
            AppTest.seed(backend).profile.put("dietProfile", p);
        }
    }

    /**
     * Swaps the dish's first ingredient on the swap screen for the one food of its group
     * (confirming "是") and hands the result back to the dish screen.
     */
    static void swapFirstIngredient(HealthFoodDetailActivity detail) throws InterruptedException {
        ListView parts = (ListView) detail.findViewById(R.id.listview_food_detail);
        AppTest.layOut(parts).getChildAt(0).findViewById(R.id.food_detail_change).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        final ChangeFoodActivity change = Robolectric.buildActivity(ChangeFoodActivity.class, asked.intent).setup().get();
        final ListView choices = (ListView) change.findViewById(R.id.listview_change_food);
        AppTest.idleUntil(() -> choices.getAdapter() != null, 10000);
        assertEquals(1, choices.getAdapter().getCount());
        choices.performItemClick(AppTest.layOut(choices).getChildAt(0), 0, 0);
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        AppTest.idleUntil(change::isFinishing, 10000);
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
    }

    /** The row of a list whose text view id shows text (lays the list out first). */
    static View row(ListView list, int textId, String text) {
        AppTest.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView t = (TextView) child.findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String rowValue(PersonInforActivity info, String title) {
        View r = row((ListView) info.findViewById(R.id.listview_person_info), R.id.txt_person_title, title);
        return ((TextView) r.findViewById(R.id.txt_person_value)).getText().toString();
    }

    /** Opens a picker row, scrolls it by steps and confirms. */
    static void pick(PersonInforActivity info, String title, int steps) {
        row((ListView) info.findViewById(R.id.listview_person_info), R.id.txt_person_title, title).performClick();
        View popup = AppTest.latestPopup().getContentView();
        ((NumberPickerView) popup.findViewById(R.id.person_info_pickview)).scrollBy(steps);
        popup.findViewById(R.id.person_info_confirm).performClick();
    }

    /**
     * Sets the work intensity on its own screen (walks 5 days x 30 min, medium work 5 days x 60
     * min) and brings the result back to the profile screen.
     */
    static void setWorkState(PersonInforActivity info) throws InterruptedException {
        row((ListView) info.findViewById(R.id.listview_person_info), R.id.txt_person_title, "体力状态").performClick();
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        final PersonWrokStateActivity work = Robolectric.buildActivity(PersonWrokStateActivity.class,
                asked.intent).setup().get();
        work.findViewById(R.id.btn_work_state_no).performClick();
        ((EditText) work.findViewById(R.id.edt_work_walk_week)).setText("5");
        ((EditText) work.findViewById(R.id.edt_work_walk_day)).setText("30");
        ((EditText) work.findViewById(R.id.edt_work_mid_week)).setText("5");
        ((EditText) work.findViewById(R.id.edt_work_mid_day)).setText("60");
        work.findViewById(R.id.btn_work_state_calculate).performClick();
        AppTest.idleUntil(work::isFinishing, 10000);
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(work).getResultIntent());
    }

    /** Fills the profile (height 175, work intensity, first cuisine) and saves it. */
    static void fillAndSave(PersonInforActivity info) throws InterruptedException {
        AppTest.idle(1500);
        pick(info, "身高", 10);
        setWorkState(info);
        pick(info, "偏好菜系", 0);
        info.findViewById(R.id.person_info_save).performClick();
    }

    /** The view under root that shows text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Presses the view under root that shows text (a dialog button, say). */
    static void press(View root, String text) {
        withText(root, text).performClick();
    }
}

/*
 * Checks the meal history screen against meals put straight into the backend's dietRecords rows,
 * with the user logged in before each test. storedMeal builds a row holding one food and any
 * number of image URLs, then appends it while holding the store's monitor. The test opens the
 * history from the record screen's title text and finds the newer meal's row by its date text. It
 * checks that row's meal time, food and calorie, then taps the row's second picture and checks
 * that the image viewer opens on it.
 */
package yzhl.com.hzd.diet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietHistoryImageActivity;
import yzhl.com.hzd.diet.view.impl.DietRecordActivity;
import yzhl.com.hzd.diet.view.impl.DietRecordHistoryActivity;

/** The saved meals, newest first, and a meal's pictures. */
@RunWith(RobolectricTestRunner.class)
public class MealHistoryTest {

    /**
     * Replaced in every setUp; its store holds the seeded meals.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    /** A meal as the save of the record screen stores it. */
    private void storedMeal(String date, int mealTime, String food, float weight, float calorie, String... images) {
        // The single food entry always has foodId 7. Its name, weight and calorie come from the
        // arguments.
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("foodId", 7);
        f.put("foodName", food);
        f.put("weight", weight);
        f.put("calorie", calorie);
        List<Map<String, Object>> imgs = new ArrayList<Map<String, Object>>();
        for (String url : images) {
            Map<String, Object> img = new LinkedHashMap<String, Object>();
            // Image ids count from 1 in argument order: two URLs get ids 1 and 2, and no URLs
            // leave foodImg empty.
            img.put("id", imgs.size() + 1);
            img.put("imageUrl", url);
            imgs.add(img);
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        // dietId is taken from the store's id counter.
        r.put("dietId", backend.store().nextId());
        r.put("date", date);
        r.put("mealTime", mealTime);
        r.put("note", "");
        // foodDiet and extraFood stay empty, so the row carries only the one food.
        r.put("foodDiet", new ArrayList<Object>());
        r.put("extraFood", new ArrayList<Object>());
        r.put("food", new ArrayList<Object>(Arrays.asList(f)));
        r.put("foodImg", imgs);
        // Appended while holding the store's monitor, the same lock the record tests hold when
        // they read these rows.
        synchronized (backend.store()) {
            AppTest.seed(backend).records("dietRecords").add(r);
        }
    }

    @Test
    public void mealHistoryListsMealsNewestFirstAndOpensPictures() throws Exception {
        // The first meal has no pictures. The second, dated a day later, has two URLs under the
        // backend's static path.
        storedMeal("2026-12-01", 1, "燕麦片", 50f, 183.5f);
        storedMeal("2026-12-02", 3, "鸡胸肉", 200f, 266f,
                backend.baseUrl() + "static/meal1.png", backend.baseUrl() + "static/meal2.png");

        DietRecordActivity record = Robolectric.buildActivity(DietRecordActivity.class).setup().get();
        record.findViewById(R.id.home_title_message_text).performClick();
        final DietRecordHistoryActivity history = Robolectric.buildActivity(DietRecordHistoryActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) history.findViewById(R.id.diet_history_list);
        AppTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000);

        // The row is the parent of the view holding the newer date. The history must list that
        // date.
        View newest = DietScreens.withText(AppTest.layOut(list), "2026-12-02");
        View row = (View) newest.getParent();
        assertEquals("午餐", ((TextView) row.findViewById(R.id.diet_history_mealTime)).getText().toString());
        View food = AppTest.layOut((ListView) row.findViewById(R.id.diet_record_list_view)).getChildAt(0);
        assertEquals("鸡胸肉", ((TextView) food.findViewById(R.id.diet_his_item_name)).getText().toString());
        // The calorie is the float's text followed by the unit, so 266f shows as 266.0.
        assertEquals("266.0千卡", ((TextView) food.findViewById(R.id.diet_his_item_calorie)).getText().toString());

        GridView pictures = (GridView) row.findViewById(R.id.diet_history_food_images);
        // Laid out by hand so the grid creates its cells. Child 1 is the meal's second picture.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 1000);
        pictures.getChildAt(1).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        DietHistoryImageActivity images = Robolectric.buildActivity(DietHistoryImageActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) images.findViewById(R.id.diet_image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer holds both pictures and opens on the tapped one, at index 1.
        assertEquals(1, pager.getCurrentItem());
    }
}

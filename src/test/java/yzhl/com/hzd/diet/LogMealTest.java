/*
 * Drives the meal-record screens end to end under Robolectric, against a backend started in each
 * setUp, with the user logged in before every test. openRecord builds the record screen and waits
 * until its fragments list is set. current then picks the fragment of the pager's shown page, and
 * each test reads its views from that page. What a save wrote is checked in the backend's
 * dietRecords rows while holding the store's monitor. The tests cover logging a meal after setting
 * the profile, uploading gallery photos, recreating the screen and refusing an empty meal.
 */
package yzhl.com.hzd.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietActivity;
import yzhl.com.hzd.diet.view.impl.DietRecordActivity;
import yzhl.com.hzd.diet.view.impl.DietRecordHistoryActivity;
import yzhl.com.hzd.diet.view.impl.FoodActivity;
import yzhl.com.hzd.diet.view.impl.PersonInforActivity;
import yzhl.com.hzd.diet.view.impl.fragment.DietRecordFragment;
import yzhl.com.hzd.more.bean.PhotoBean;
import yzhl.com.hzd.widget.FoodDialog;

/** Logging a meal (the diet profile first), the foods picked in the food bank. */
@RunWith(RobolectricTestRunner.class)
public class LogMealTest {

    /**
     * Replaced in every setUp; the tests read its store to see what a save wrote.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test works with the backend that startBackend returns at
        // that moment and with a logged-in session.
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    /**
     * Waits up to 10000 ms for the activity to set fragments, then idles 300 ms more so the page's
     * views are filled before the caller reads them. Without the wait, current would read a null
     * list. Callers pass the intent that started the screen, or an empty one.
     */
    private static DietRecordActivity openRecord(Intent intent) throws InterruptedException {
        final DietRecordActivity record = Robolectric.buildActivity(DietRecordActivity.class, intent).setup().get();
        AppTest.idleUntil(() -> record.fragments != null, 10000);
        AppTest.idle(300);
        return record;
    }

    /**
     * Indexes fragments by the pager's current item, so it relies on the list holding one fragment
     * per pager position.
     */
    private static DietRecordFragment current(DietRecordActivity record) {
        return record.fragments.get(record.pager.getCurrentItem());
    }

    /** The food bank page calls the bridge with the food's id when the user taps it. */
    static void tapFoodInBank(FoodActivity bank, String foodId) throws Exception {
        // The food bank is a WebView page. Its tap handler is the object registered under the name
        // jsObject, fetched through the WebView shadow.
        Object bridge = shadowOf((WebView) bank.findViewById(R.id.h5_web_view)).getJavascriptInterface("jsObject");
        // Looked up by reflection because the bridge's class is only known at runtime.
        // setAccessible lets the call through even when that class is not public.
        Method tap = bridge.getClass().getMethod("onItemClick", String.class);
        tap.setAccessible(true);
        tap.invoke(bridge, foodId);
        // The tap counts as done once a FoodDialog is the latest dialog, which callers then fill
        // in. The wait lasts up to 10000 ms.
        AppTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FoodDialog, 10000);
    }

    @Test
    public void logMealAfterSettingProfileStoresRecipeDishAndBankFood() throws Exception {
        // Starts from the diet home screen, so the record screen is built from the intent its
        // record button started.
        DietActivity diet = Robolectric.buildActivity(DietActivity.class).setup().get();
        diet.findViewById(R.id.diet_diet_record).performClick();
        DietRecordActivity record = openRecord(shadowOf(diet).getNextStartedActivity());
        View page = current(record).getView();
        // Before any profile exists, the page shows its empty layout.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_rv_empty).getVisibility());

        // No profile yet: set it first, which brings the record screen back.
        page.findViewById(R.id.btn_set_food).performClick();
        // The record screen started the profile screen for a result. Building that screen from the
        // request's intent and saving it starts a new record screen, which openRecord builds from
        // the intent the profile screen started.
        PersonInforActivity info = Robolectric.buildActivity(PersonInforActivity.class,
                shadowOf(record).getNextStartedActivityForResult().intent).setup().get();
        DietScreens.fillAndSave(info);
        record = openRecord(AppTest.nextStarted(info));
        DietRecordFragment meal = current(record);
        page = meal.getView();
        // With a profile saved, the data layout is shown in place of the empty one.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_data).getVisibility());

        // Tick the first recipe dish.
        RecyclerView dishes = (RecyclerView) page.findViewById(R.id.rv_diet_record_one);
        // The first dish's name is kept so it can be compared with the ticked row on a later
        // record screen.
        TextView dishName = (TextView) dishes.getChildAt(0).findViewById(R.id.txt_record_name);
        dishes.getChildAt(0).findViewById(R.id.check_record_diet).performClick();

        // Add 200 g of chicken breast (food 7) from the food bank.
        page.findViewById(R.id.txt_record_add).performClick();
        // The bank's answer is delivered by hand. receiveResult passes the bank's result intent
        // back against the request intent, as the framework would on return.
        ShadowActivity.IntentForResult asked = shadowOf(record).getNextStartedActivityForResult();
        FoodActivity bank = Robolectric.buildActivity(FoodActivity.class, asked.intent).setup().get();
        tapFoodInBank(bank, "7");
        ((FoodDialog) ShadowDialog.getLatestDialog()).setWidget("200");
        ShadowDialog.getLatestDialog().findViewById(R.id.food_dialog_sure).performClick();
        shadowOf(record).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        AppTest.idle(200);
        // The bank food lands in the third list as a single row.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_diet_record_three)).getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.edt_diet_note)).setText("少油");
        // Cleared so the toast awaited next can only come from this save.
        ShadowToast.reset();
        page.findViewById(R.id.btn_diet_save).performClick();
        AppTest.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        Map<String, Object> saved;
        // Reads the rows while holding the store's monitor, so the read does not interleave with
        // other code that locks the same object.
        synchronized (backend.store()) {
            List<Map<String, Object>> rows = AppTest.seed(backend).records("dietRecords");
            // Exactly one row: this save is the only write in the test.
            assertEquals(1, rows.size());
            saved = rows.get(0);
        }
        assertEquals("少油", saved.get("note"));
        // One foodDiet entry for the one ticked dish. The bank food is the first entry of food.
        assertEquals(1, ((List<?>) saved.get("foodDiet")).size());
        Map<?, ?> food = (Map<?, ?>) ((List<?>) saved.get("food")).get(0);
        assertEquals("鸡胸肉", food.get("foodName"));
        // 200 g at 266 kcal is 133 kcal per 100 g. The 0.5 delta allows for float rounding.
        assertEquals(266f, ((Number) food.get("calorie")).floatValue(), 0.5);

        // The day's record now holds the meal: a new record screen shows it ticked.
        DietRecordFragment again = current(openRecord(new Intent()));
        View ticked = ((RecyclerView) again.getView().findViewById(R.id.rv_diet_record_one)).getChildAt(0);
        assertEquals(dishName.getText(), ((TextView) ticked.findViewById(R.id.txt_record_name)).getText());
        assertTrue(((android.widget.CheckBox) ticked.findViewById(R.id.check_record_diet)).isChecked());
        assertEquals(1, ((RecyclerView) again.getView().findViewById(R.id.rv_diet_record_three)).getAdapter().getItemCount());
        assertNotNull(saved.get("dietId"));
    }

    @Test
    public void mealPhotosFromGalleryAreUploadedAndSavedWithMeal() throws Exception {
        // Saves the profile straight into the backend, so the record screen opens on its data
        // layout without going through the profile screen.
        DietScreens.saveProfile(backend);
        DietRecordActivity record = openRecord(new Intent());
        View page = current(record).getView();
        GridView photos = (GridView) page.findViewById(R.id.diet_record_pick);
        // The grid gets no layout pass of its own here, so it is measured and laid out by hand at
        // 1080 x 600. That pass creates its child cells, which getChildAt(0) then reads.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 600);
        // Granted before the add cell is tapped, so the photo pick can go ahead.
        shadowOf(record.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.getChildAt(0).findViewById(R.id.img_pic_default).performClick();
        // The add cell opens a popup, and its pick-photo button starts the gallery for a result.
        AppTest.latestPopup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(record).getNextStartedActivityForResult();

        // Two pictures picked in one go.
        ArrayList<PhotoBean> selected = new ArrayList<PhotoBean>();
        // Each picture is a temp file holding a few bytes. Its path is all the PhotoBean carries
        // to the screen.
        for (int i = 0; i < 2; i++) {
            File picture = File.createTempFile("meal", ".png");
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            PhotoBean chosen = new PhotoBean();
            chosen.setPath(picture.getAbsolutePath());
            selected.add(chosen);
        }
        // The gallery's answer passes the chosen PhotoBeans as the selectArray extra. The test
        // then waits for the upload toast.
        shadowOf(record).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("selectArray", selected));
        assertTrue(AppTest.idleUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        RecyclerView dishes = (RecyclerView) page.findViewById(R.id.rv_diet_record_one);
        // One dish is ticked so the save is not refused as empty, as emptyMealIsRefused shows.
        dishes.getChildAt(0).findViewById(R.id.check_record_diet).performClick();
        page.findViewById(R.id.btn_diet_save).performClick();
        AppTest.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        synchronized (backend.store()) {
            Map<String, Object> saved = AppTest.seed(backend).records("dietRecords").get(0);
            List<?> images = (List<?>) saved.get("foodImg");
            // Both uploads are saved in pick order. Each imageUrl must be an http URL ending in
            // the matching temp file's name.
            assertEquals(2, images.size());
            for (int i = 0; i < 2; i++) {
                String url = String.valueOf(((Map<?, ?>) images.get(i)).get("imageUrl"));
                assertTrue(url.startsWith("http") && url.endsWith(new File(selected.get(i).getPath()).getName()));
            }
        }
        // The title's message text opens the history screen, which is built from the intent it
        // started.
        record.findViewById(R.id.home_title_message_text).performClick();
        DietRecordHistoryActivity history = Robolectric.buildActivity(DietRecordHistoryActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.diet_history_list);
        // Waits until the adapter holds more rows than its headers and footers, that is, at least
        // one meal.
        AppTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000);
        GridView shown = (GridView) AppTest.layOut(list).findViewById(R.id.diet_history_food_images);
        // The history row's picture grid shows the meal's two images.
        assertEquals(2, shown.getAdapter().getCount());
    }

    @Test
    public void mealPagesComeBackWithTheirDayWhenTheScreenIsRecreated() throws Exception {
        DietScreens.saveProfile(backend);
        // The controller is kept so that recreate can be called. Recreate destroys the activity
        // and builds a new one from its saved state.
        ActivityController<DietRecordActivity> screen = Robolectric.buildActivity(DietRecordActivity.class, new Intent()).setup();
        AppTest.idleUntil(() -> screen.get().fragments != null, 10000);
        AppTest.idle(300);
        screen.recreate();
        AppTest.idleUntil(() -> screen.get().fragments != null, 10000);
        AppTest.idle(300);
        int shown = 0;
        // Goes through every fragment the manager holds after recreation. Each must show its data
        // layout with dishes, so every page got its day back.
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            assertEquals(View.VISIBLE, page.getView().findViewById(R.id.layout_data).getVisibility());
            assertTrue(((RecyclerView) page.getView().findViewById(R.id.rv_diet_record_one)).getAdapter().getItemCount() > 0);
            shown++;
        }
        // At least one page must have been checked, or an empty fragment list would pass.
        assertTrue(shown > 0);
    }

    @Test
    public void emptyMealIsRefused() throws Exception {
        DietScreens.saveProfile(backend);
        DietRecordActivity record = openRecord(new Intent());
        // Saving with nothing ticked or added must show the add-food toast and write no row.
        current(record).getView().findViewById(R.id.btn_diet_save).performClick();
        AppTest.idleUntil(() -> "请添加食物".equals(ShadowToast.getTextOfLatestToast()), 10000);
        synchronized (backend.store()) {
            assertTrue(AppTest.seed(backend).records("dietRecords").isEmpty());
        }
    }
}

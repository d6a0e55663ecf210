/*
 * Checks the recipe screen: the daily energy worked out from the saved profile, the cookbook
 * picked for that energy, each day's dishes and a dish's ingredient detail. Each test gets a fresh
 * backend and a logged-in user. dish switches the pager to a day, waits for the day fragment's
 * list adapter and returns the first dish row of a meal section. book opens a new screen and waits
 * until the title leaves its default text. A profile saved through DietScreens changes the book
 * shown by the next new screen, as cookbookFollowsTheProfilesEnergy traces.
 */
package yzhl.com.hzd.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.adapter.HealthPagerAdapter;
import yzhl.com.hzd.diet.view.impl.HealthFoodDetailActivity;
import yzhl.com.hzd.diet.view.impl.RecipesActivity;

/** The week's recipes of the cookbook that fits the profile's energy, and a dish's detail. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyRecipesTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    /** The first dish row of the meal section (0 breakfast .. 5 dinner snack) on a day's tab (0 Monday .. 6 Sunday). */
    static View dish(RecipesActivity recipes, int day, int section) throws InterruptedException {
        ViewPager pager = (ViewPager) recipes.findViewById(R.id.health_pager);
        // Passing false turns off the page animation, so the current fragment switches at once.
        pager.setCurrentItem(day, false);
        // Reads the view of the adapter's current fragment, so the pager's item must be set first,
        // as the line above does.
        ListView meals = (ListView) ((HealthPagerAdapter) pager.getAdapter()).getCurrentFragment().getView()
                .findViewById(R.id.listview_health_foods);
        // The day's list gets its adapter after the fragment loads. Asserting the wait makes a
        // timeout fail here rather than later.
        assertTrue(AppTest.idleUntil(() -> meals.getAdapter() != null, 10000));
        // Lays out the meal list so its rows exist, and section picks the row. The dish list
        // inside that row is laid out too, so its first dish can be returned.
        View row = AppTest.layOut(meals).getChildAt(section);
        return AppTest.layOut((ListView) row.findViewById(R.id.listview_health_foods_item)).getChildAt(0);
    }

    private static String name(View dish) {
        return ((TextView) dish.findViewById(R.id.txt_item_food_name)).getText().toString();
    }

    /** The cookbook a new recipe screen shows. */
    private static String book() throws InterruptedException {
        // The title starts as 健康食谱 and changes once a book is loaded. The wait fails the test if
        // it has not changed within 10000 ms.
        TextView title = (TextView) Robolectric.buildActivity(RecipesActivity.class).setup().get()
                .findViewById(R.id.health_title);
        assertTrue(AppTest.idleUntil(() -> !"健康食谱".contentEquals(title.getText()), 10000));
        return title.getText().toString();
    }

    @Test
    public void weeklyRecipesShowEachDaysDishesEnergyAndDishDetail() throws Exception {
        DietScreens.saveProfile(backend);
        final RecipesActivity recipes = Robolectric.buildActivity(RecipesActivity.class).setup().get();
        // Waits for the energy hint popup, which the screen shows once a profile is saved.
        AppTest.idleUntil(() -> AppTest.latestPopup() != null && AppTest.latestPopup().isShowing(), 10000);

        // 160 cm, 55 kg, light work: standard weight 55 kg x 30 kcal.
        PopupWindow hint = AppTest.latestPopup();
        // An energy of 1650 kcal picks the 1600 kcal book.
        assertEquals("您的每日所需能量为 1650.0千卡",
                ((TextView) hint.getContentView().findViewById(R.id.txt_health_index_energy)).getText().toString());
        assertEquals("1600千卡控糖食谱", ((TextView) recipes.findViewById(R.id.health_title)).getText().toString());
        // Confirming the hint leaves dietPrompt at 2 in the backend's profile.
        hint.getContentView().findViewById(R.id.btn_hint_confirm).performClick();
        AppTest.idle(500);
        synchronized (backend.store()) {
            assertEquals(2, AppTest.seed(backend).profile.get("dietPrompt"));
        }

        // a dish row shows its name and day: Monday's breakfast is not Tuesday's
        assertFalse(name(dish(recipes, 1, 0)).startsWith("燕麦牛奶粥"));
        View breakfast = dish(recipes, 0, 0);
        assertTrue(name(breakfast).startsWith("燕麦牛奶粥"));
        // Tapping a dish starts the detail screen for a result, which is built here from that
        // request's intent.
        breakfast.performClick();
        final HealthFoodDetailActivity detail = Robolectric.buildActivity(HealthFoodDetailActivity.class,
                shadowOf(recipes).getNextStartedActivityForResult().intent).setup().get();
        AppTest.idleUntil(() -> ((ListView) detail.findViewById(R.id.listview_food_detail)).getAdapter() != null, 10000);
        // The oatmeal dish's detail shows 280 as its energy.
        assertEquals("280", ((TextView) detail.findViewById(R.id.food_detail_energy)).getText().toString());
        View first = AppTest.layOut((ListView) detail.findViewById(R.id.listview_food_detail)).getChildAt(0);
        assertEquals("燕麦片", ((TextView) first.findViewById(R.id.food_detail_name)).getText().toString());
        // Each ingredient row shows its name and its amount in brackets.
        assertEquals("(40克)", ((TextView) first.findViewById(R.id.food_detail_eatnum)).getText().toString());
    }

    /** Monday's lunch dish, opened from its row on a new recipe screen. */
    private static HealthFoodDetailActivity lunch() throws InterruptedException {
        RecipesActivity recipes = Robolectric.buildActivity(RecipesActivity.class).setup().get();
        // Day 0, section 2 is Monday's lunch.
        dish(recipes, 0, 2).performClick();
        final HealthFoodDetailActivity detail = Robolectric.buildActivity(HealthFoodDetailActivity.class,
                shadowOf(recipes).getNextStartedActivityForResult().intent).setup().get();
        AppTest.idleUntil(() -> ((ListView) detail.findViewById(R.id.listview_food_detail)).getAdapter() != null, 10000);
        return detail;
    }

    private static String firstIngredient(HealthFoodDetailActivity dish) {
        View first = AppTest.layOut((ListView) dish.findViewById(R.id.listview_food_detail)).getChildAt(0);
        return ((TextView) first.findViewById(R.id.food_detail_name)).getText().toString();
    }

    @Test
    public void cookbookFollowsTheProfilesEnergy() throws Exception {
        // 170 cm, 78 kg (overweight): medium work 65 kg x 30 = 1950 kcal, heavy work 65 kg x 35 = 2275 kcal
        DietScreens.saveProfile(backend, 170f, 78f, 3);
        // The medium-work energy of 1950 kcal picks the 2000 book.
        assertEquals("2000千卡控糖食谱", book());
        // the swapped rice stays while the energy still picks the book it was copied from
        DietScreens.swapFirstIngredient(lunch());
        DietScreens.saveProfile(backend, 170f, 78f, 3);
        assertEquals("燕麦片", firstIngredient(lunch()));
        DietScreens.saveProfile(backend, 170f, 78f, 4);
        assertEquals("2300千卡控糖食谱", book());
        assertEquals("米饭", firstIngredient(lunch()));
    }

    @Test
    public void recipesWithoutProfileAskToCompleteIt() throws Exception {
        // With no profile saved, the screen shows a popup asking the user to complete it instead
        // of the energy hint.
        Robolectric.buildActivity(RecipesActivity.class).setup();
        AppTest.idleUntil(() -> AppTest.latestPopup() != null && AppTest.latestPopup().isShowing(), 10000);
        assertEquals("快去完善个人信息，享受我们为您定制的食谱哟！", ((TextView) AppTest.latestPopup()
                .getContentView().findViewById(R.id.txt_food_window_hint)).getText().toString());
    }
}

package yzhl.com.hzd.diet;

import static org.junit.Assert.assertEquals;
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

/** J24: the week's recipes of the cookbook that fits the profile's energy, and a dish's detail. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyRecipesTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    /** The first dish row of the meal section at index (0 breakfast .. 5 dinner snack). */
    static View dish(RecipesActivity recipes, int section) {
        ViewPager pager = (ViewPager) recipes.findViewById(R.id.health_pager);
        ListView meals = (ListView) ((HealthPagerAdapter) pager.getAdapter()).getCurrentFragment().getView()
                .findViewById(R.id.listview_health_foods);
        View row = AppTest.layOut(meals).getChildAt(section);
        return AppTest.layOut((ListView) row.findViewById(R.id.listview_health_foods_item)).getChildAt(0);
    }

    @Test
    public void weeklyRecipesShowTodaysDishesEnergyAndDishDetail() throws Exception {
        DietScreens.saveProfile(backend);
        final RecipesActivity recipes = Robolectric.buildActivity(RecipesActivity.class).setup().get();
        AppTest.idleUntil(() -> AppTest.latestPopup() != null && AppTest.latestPopup().isShowing(), 10000);

        // 175 cm, 70 kg, medium work: standard weight 70 kg x 35 kcal.
        PopupWindow hint = AppTest.latestPopup();
        assertEquals("您的每日所需能量为 2450.0千卡",
                ((TextView) hint.getContentView().findViewById(R.id.txt_health_index_energy)).getText().toString());
        assertEquals("1600千卡控糖食谱", ((TextView) recipes.findViewById(R.id.health_title)).getText().toString());
        hint.getContentView().findViewById(R.id.btn_hint_confirm).performClick();
        AppTest.idle(500);
        synchronized (backend.store()) {
            assertEquals(2, AppTest.seed(backend).profile.get("dietPrompt"));
        }

        View breakfast = dish(recipes, 0);
        assertTrue(((TextView) breakfast.findViewById(R.id.txt_item_food_name)).getText().toString().startsWith("燕麦牛奶粥"));
        breakfast.performClick();
        final HealthFoodDetailActivity detail = Robolectric.buildActivity(HealthFoodDetailActivity.class,
                shadowOf(recipes).getNextStartedActivityForResult().intent).setup().get();
        AppTest.idleUntil(() -> ((ListView) detail.findViewById(R.id.listview_food_detail)).getAdapter() != null, 10000);
        assertEquals("280", ((TextView) detail.findViewById(R.id.food_detail_energy)).getText().toString());
        View first = AppTest.layOut((ListView) detail.findViewById(R.id.listview_food_detail)).getChildAt(0);
        assertEquals("燕麦片", ((TextView) first.findViewById(R.id.food_detail_name)).getText().toString());
        assertEquals("(40克)", ((TextView) first.findViewById(R.id.food_detail_eatnum)).getText().toString());
    }

    @Test
    public void recipesWithoutProfileAskToCompleteIt() throws Exception {
        Robolectric.buildActivity(RecipesActivity.class).setup();
        AppTest.idleUntil(() -> AppTest.latestPopup() != null && AppTest.latestPopup().isShowing(), 10000);
        assertEquals("快去完善个人信息，享受我们为您定制的食谱哟！", ((TextView) AppTest.latestPopup()
                .getContentView().findViewById(R.id.txt_food_window_hint)).getText().toString());
    }
}

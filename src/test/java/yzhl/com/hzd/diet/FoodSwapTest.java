/*
 * Checks swapping a recipe ingredient and the food bank against the local backend. A logged-in
 * user with a saved profile opens dish 13 of cookbook 1 and swaps its first ingredient, rice, for
 * oats. The amount must change so the energy stays the same, and the swap must create the user's
 * own cookbook on the backend. A second test taps a food in the bank, checks the dialog's energy
 * line and that confirming with no amount keeps it open.
 */
package yzhl.com.hzd.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.HeathFoodBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.FoodActivity;
import yzhl.com.hzd.diet.view.impl.HealthFoodDetailActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.FoodDialog;

/** The food bank, and swapping a recipe ingredient for one of the same group. */
@RunWith(RobolectricTestRunner.class)
public class FoodSwapTest {

    /**
     * Set in setUp and read under its store lock.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
        // The dish screen is opened only after a diet profile exists on the backend.
        DietScreens.saveProfile(backend);
    }

    /** The dish screen as a recipe row opens it (lunch dish 13 of cookbook 1). */
    private static HealthFoodDetailActivity openDish() throws InterruptedException {
        // Extras match those a recipe row sends: isOwn 0 marks the dish as from cookbook BookId 1,
        // not the user's own.
        HeathFoodBean dish = new HeathFoodBean();
        dish.setFoodId(13);
        dish.setName("西兰花炒鸡胸肉配米饭");
        Intent intent = new Intent().putExtra("HealthFoodBean", dish).putExtra("isOwn", 0).putExtra("BookId", 1);
        final HealthFoodDetailActivity detail = Robolectric.buildActivity(HealthFoodDetailActivity.class, intent).setup().get();
        // Rows can only be used once the ingredient adapter is set.
        AppTest.idleUntil(() -> ((ListView) detail.findViewById(R.id.listview_food_detail)).getAdapter() != null, 10000);
        return detail;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void swapRiceForOatsKeepsEnergyInOwnCookbook() throws Exception {
        final HealthFoodDetailActivity detail = openDish();
        ListView parts = (ListView) detail.findViewById(R.id.listview_food_detail);
        DietScreens.swapFirstIngredient(detail);
        // Waits for the first row to show oats; 150 × 116 / 367 ≈ 47.4, which is why the amount
        // then reads 47 g.
        AppTest.idleUntil(() -> "燕麦片".contentEquals(((TextView) AppTest.layOut(parts).getChildAt(0)
                .findViewById(R.id.food_detail_name)).getText()), 10000);
        // 150 g rice (116 kcal/100 g) = 47 g oats (367 kcal/100 g).
        assertEquals("(47克)", ((TextView) parts.getChildAt(0).findViewById(R.id.food_detail_eatnum)).getText().toString());

        // The swap is saved to a cookbook of the user's own under "dietOwnBook", whose id must be
        // at least 1000, apart from seeded book 1.
        synchronized (backend.store()) {
            Map<String, Object> own = (Map<String, Object>) AppTest.seed(backend).profile.get("dietOwnBook");
            assertTrue(((Number) own.get("bookId")).intValue() >= 1000);
        }
    }

    @Test
    public void foodBankShowsTappedFoodsEnergy() throws Exception {
        // The bank screen is given the bank page URL the app itself uses.
        final FoodActivity bank = Robolectric.buildActivity(FoodActivity.class,
                new Intent().putExtra("url", Constant.URL.FOOD_BANK)).setup().get();
        // The helper taps food "5" in the bank, which opens a FoodDialog.
        LogMealTest.tapFoodInBank(bank, "5");
        FoodDialog dialog = (FoodDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's line reads apple, 52 kcal, with 76% of the weight edible.
        assertNotNull(DietScreens.withText(dialog.getWindow().getDecorView(), "苹果\n52.0千卡/76%克可食部"));
        // Confirming without an amount keeps the dialog open.
        dialog.findViewById(R.id.food_dialog_sure).performClick();
        assertTrue(dialog.isShowing());
        // The bank screen also stays open.
        assertTrue(!bank.isFinishing());
    }
}

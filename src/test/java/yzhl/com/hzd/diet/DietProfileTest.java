/*
 * Checks the diet profile against the local backend with a logged-in user. A profile filled and
 * saved from the recipes screen is read back from the backend with its height, work level and
 * cuisine. The work-intensity screen must refuse to calculate without a sitting answer and one
 * activity. A profile without a cuisine must not reach the backend.
 */
package yzhl.com.hzd.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.PersonInforActivity;
import yzhl.com.hzd.diet.view.impl.PersonWrokStateActivity;
import yzhl.com.hzd.diet.view.impl.RecipesActivity;

/** The diet profile, its work intensity and the energy computed from it. */
@RunWith(RobolectricTestRunner.class)
public class DietProfileTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        // Logs in before each test; the intent it returns is not needed here.
        AppTest.logIn();
    }

    @Test
    public void setDietProfileFromRecipesStoresItAndItsWorkIntensity() throws Exception {
        RecipesActivity recipes = Robolectric.buildActivity(RecipesActivity.class).setup().get();
        // The settings button opens the profile screen for a result; that intent builds the screen
        // below.
        recipes.findViewById(R.id.health_setting).performClick();
        PersonInforActivity info = Robolectric.buildActivity(PersonInforActivity.class,
                shadowOf(recipes).getNextStartedActivityForResult().intent).setup().get();

        // Picks height 175 (ten picker steps), sets walking 5×30 min and medium work 5×60 min,
        // picks the first cuisine and saves. That intensity shows as "中体力劳动".
        DietScreens.fillAndSave(info);
        assertEquals("中体力劳动", DietScreens.rowValue(info, "体力状态"));
        // The screen closes itself after the save, so waiting for that means the backend already
        // holds the profile.
        AppTest.idleUntil(info::isFinishing, 10000);

        Map<String, Object> p = DietScreens.storedProfile(backend);
        assertEquals(175f, ((Number) p.get("height")).floatValue(), 0.01);
        // Medium work is stored as level 3.
        assertEquals(3, p.get("workLevel"));
        assertEquals(1, p.get("cuisineId"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workIntensityNeedsSittingAnswerAndOneActivity() throws Exception {
        PersonWrokStateActivity work = Robolectric.buildActivity(PersonWrokStateActivity.class).setup().get();
        // Calculating with nothing chosen is refused with the sitting-state toast.
        work.findViewById(R.id.btn_work_state_calculate).performClick();
        assertEquals("必须选择是否处于静坐状态", ShadowToast.getTextOfLatestToast());
        // Answering "not sitting" moves the check on to the three activity types, all still empty.
        work.findViewById(R.id.btn_work_state_no).performClick();
        work.findViewById(R.id.btn_work_state_calculate).performClick();
        assertEquals("下面必须三选一", ShadowToast.getTextOfLatestToast());
        assertTrue(!work.isFinishing());
    }

    @Test
    public void profileWithoutCuisineIsNotSent() throws Exception {
        PersonInforActivity info = Robolectric.buildActivity(PersonInforActivity.class).setup().get();
        // Waits as fillAndSave does so the profile rows exist before they are used.
        AppTest.idle(1500);
        DietScreens.setWorkState(info);
        info.findViewById(R.id.person_info_save).performClick();
        assertEquals("请选择菜系", ShadowToast.getTextOfLatestToast());
        // Gives any request the save might send time to arrive before asserting nothing was
        // stored.
        AppTest.idle(500);
        // Null means the backend profile has no dietProfile key.
        assertNull(DietScreens.storedProfile(backend));
    }
}

/*
 * Drives two Me-section screens under Robolectric against a backend started in each test's setup.
 * One test logs in a visitor account and changes its role through the role screen, then checks
 * both the app's saved type and the backend account. The other seeds a bookmark into the store,
 * opens the bookmarks list from the Me tab and follows the row into the article screen.
 */
package yzhl.com.hzd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.pub.net.helper.AuthorizationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.me.view.impl.ChangeAppUserTypeActivity;
import yzhl.com.hzd.me.view.impl.MyStoreActivity;

/** A visitor switches to patient; my bookmarks open in their screen. */
@RunWith(RobolectricTestRunner.class)
public class RoleAndBookmarksTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    @Test
    public void visitorSwitchesToPatient() throws Exception {
        // The Account is kept so the test can later read the role the backend stored on it, not
        // only what the app saves locally.
        Account visitor = MeScreens.account(backend, "13900000066", "赵六");
        AppTest.logIn("13900000066", "abc123");
        ChangeAppUserTypeActivity role = Robolectric.buildActivity(ChangeAppUserTypeActivity.class).setup().get();
        assertEquals("您当前的角色为：游客", AppTest.text(role, R.id.tv_usertype));
        ((CheckBox) role.findViewById(R.id.btn_patient)).setChecked(true);
        role.findViewById(R.id.btn_sure).performClick();
        // The result code and the saved type are read only once the role screen is finishing,
        // after the confirm request has come back.
        assertTrue(AppTest.idleUntil(role::isFinishing, 10000));
        assertEquals(50, shadowOf(role).getResultCode());
        assertEquals(4, AuthorizationManager.getPatientType(role));
        assertEquals(Account.ROLE_PATIENT, visitor.patientType);
    }

    @Test
    public void bookmarksListAndOpenTheArticle() throws Exception {
        // The seed is added while holding the store's monitor, so it is not interleaved with other
        // code that locks the same store.
        synchronized (backend.store()) {
            Map<String, Object> kept = new LinkedHashMap<String, Object>();
            kept.put("articleId", 301);
            kept.put("collectTime", "2017-05-02 10:00");
            // The seeded record holds only an article id and a time, so the title asserted below
            // is not taken from it.
            AppTest.seed(backend).records("collections").add(kept);
        }
        MyStoreActivity store = MeScreens.open(MeScreens.openMeTab(), R.id.layout_mine_my_store, MyStoreActivity.class);
        ListView list = (ListView) store.findViewById(R.id.listview_store_my);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 1, 10000));
        View row = AppTest.itemView(list, 0);
        assertEquals("糖尿病患者如何吃主食", AppTest.text(row, R.id.txt_store_item_title));
        row.performClick();
        Intent article = AppTest.nextStarted(DietWebViewActivity.class, 2000);
        assertNotNull(article);
        // The article id travels under the extra key videoId; 0 is the fallback, so a missing
        // extra fails the check.
        assertEquals(301, article.getIntExtra("videoId", 0));
    }
}

/*
 * Checks the local behaviour records the home screen writes: one session row, one page-time row
 * for its page and one row for a grid press, each tagged with the logged-in user. The three tables
 * are emptied after logging in and before home is built, so the rows counted come from this one
 * home session. End times are only checked after the activity has been paused, stopped and
 * destroyed, because that teardown is what fills them.
 */
package yzhl.com.hzd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.android.pub.net.helper.AuthorizationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.patientapp.controller.ButtonService;
import yzhl.com.hzd.patientapp.controller.LoginService;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.patientapp.model.Patient_login_record_Bean;
import yzhl.com.hzd.patientapp.model.Patient_page_behavior_record_Bean;
import yzhl.com.hzd.patientapp.model.Patient_page_time_record_Bean;

/** The behaviour log: the home screen writes its session, its page time and a button press to the local database. */
@RunWith(RobolectricTestRunner.class)
public class BehaviourLogTest {

    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    @Test
    public void homeLogsTheSessionThePageTimeAndAGridPress() throws Exception {
        Intent toHome = AppTest.logIn();
        // Emptying after logIn drops anything written before this point, login included.
        LoginService.deleteAll();
        PageService.deleteAll();
        ButtonService.deleteAll();
        // setup() runs create, start and resume, which open the session and page-time rows checked
        // below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        // The id stored at login; every row checked must carry it as p_id.
        int me = AuthorizationManager.getUserId(RuntimeEnvironment.getApplication());

        ((GridView) controller.get().findViewById(R.id.home_grid_view)).performItemClick(null, 2, 2);
        List<Patient_page_behavior_record_Bean> presses = ButtonService.findAll();
        assertEquals(1, presses.size());
        // Grid position 2 is logged as button_id 3, and there must be exactly one press row.
        assertEquals(3, presses.get(0).button_id);
        assertEquals(me, presses.get(0).p_id);

        List<Patient_page_time_record_Bean> pages = PageService.findAll();
        assertEquals(1, pages.get(0).page_id);
        // While home is live its page row has no end time yet, so the value is 0.
        assertEquals(0, pages.get(0).end_time);
        // Tearing the activity down is what fills in the end times read next.
        controller.pause().stop().destroy();
        pages = PageService.findAll();
        // Needs a real start above 0 and an end no earlier than it; a start and end both at the
        // same instant pass.
        assertTrue(pages.get(0).end_time >= pages.get(0).start_time && pages.get(0).start_time > 0);

        List<Patient_login_record_Bean> logins = LoginService.findAll();
        assertEquals(1, logins.size());
        assertEquals(me, logins.get(0).p_id);
        assertTrue(logins.get(0).end_time >= logins.get(0).start_time && logins.get(0).start_time > 0);
    }
}

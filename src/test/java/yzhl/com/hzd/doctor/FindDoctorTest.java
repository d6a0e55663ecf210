/*
 * Drives the doctor tab end to end against the backend started before each test, with Robolectric
 * building each screen from the intent the previous one started. The first test seeds extra
 * reviews into the store. It then walks from the doctor tab to the hospital list, the hospital's
 * doctors, one doctor's page with its paged reviews and finally the work-time web page, checking
 * the extras passed at each hop. The second test logs in three freshly created patients and checks
 * which screen the tab's gate starts for each. Each press comes after clearing the record of
 * started intents, so the next lookup sees only what that press started.
 */
package yzhl.com.hzd.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.pub.ui.widget.zrc.widget.ZrcListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.BindIcfHintActivity;
import yzhl.com.hzd.doctor.view.impl.activity.DoctorDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.DoctorWorkTimeActivity;
import yzhl.com.hzd.doctor.view.impl.activity.HospitalListActivity;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;
import yzhl.com.hzd.home.view.impl.AppRecomandActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.home.view.impl.KindlyHintActivity;

/** Find my hospital's doctors from the doctor tab, and the enrolment gate in front of it. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {

    /**
     * Set anew by setUp for each test; the tests seed and read its store directly.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    @Test
    public void findMyHospitalsDoctorsAndOpenOnesPage() throws Exception {
        // Seeding holds the store's lock so that no request handled meanwhile sees a half-filled
        // order list. The doctor page later expects 15 reviews: these thirteen plus two more that
        // come with the seed data.
        synchronized (backend.store()) { // thirteen newer reviews of doctor 101 on another patient's orders
            Account other = backend.store().createAccount("13900000199", "abc123");
            for (int i = 1; i <= 13; i++) {
                Map<String, Object> comment = new LinkedHashMap<String, Object>();
                comment.put("phone", "139****0199");
                comment.put("content", "第" + i + "次问诊");
                comment.put("commentTime", "2017-06-01");
                comment.put("cacsi", "1");
                Map<String, Object> order = new LinkedHashMap<String, Object>();
                order.put("doctorId", 101);
                order.put("comment", comment);
                other.records("orders").add(order);
            }
        }
        HomeActivity home = DoctorScreens.openDoctorTab(AppTest.SEED_PHONE, AppTest.SEED_PASSWORD);
        assertTrue(AppTest.shows(home, "入组医院:市第一人民医院", 5000));
        ViewGroup bannerDots = (ViewGroup) home.findViewById(R.id.doctor_rg);
        // The banner's indicator group must end up with exactly two children once the banner data
        // has loaded.
        assertTrue(AppTest.idleUntil(() -> bannerDots.getChildCount() == 2, 5000));
        Account me = backend.store().account(AppTest.SEED_PHONE);
        // The tab counts as ready only once the chat client reports the seed patient as "P-"
        // followed by the account id; an id of 7, for example, gives "P-7".
        assertTrue(AppTest.idleUntil(() -> ("P-" + me.id).equals(RongIMClient.getInstance().getCurrentUserId()), 5000));

        AppTest.clearStarted();
        home.findViewById(R.id.layout_my_doctor).performClick();
        // nextStarted returns null when nothing of that class starts in time, hence the
        // assertNotNull before the screen is built from the intent.
        Intent toHospitals = AppTest.nextStarted(HospitalListActivity.class, 10000);
        assertNotNull(toHospitals);
        HospitalListActivity hospitals = Robolectric.buildActivity(HospitalListActivity.class, toHospitals).setup().get();
        assertTrue(AppTest.shows(hospitals, "市第一人民医院", 10000));
        ZrcListView hospitalList = (ZrcListView) hospitals.findViewById(R.id.my_listView);
        // The idle gives the list time to finish loading, so the count of 1 is not read while the
        // list is still empty or refreshing.
        AppTest.idle(1000);
        assertEquals(1, hospitalList.getAdapter().getCount());
        hospitalList.performItemClick(hospitalList.getChildAt(0), 0, 0);

        Intent toDoctors = AppTest.nextStarted(MyDoctorActivity.class, 5000);
        // The hospital id travels as an int extra; the default of 0 makes a missing extra fail the
        // check.
        assertEquals(1, toDoctors.getIntExtra("hospitalId", 0));
        MyDoctorActivity doctors = Robolectric.buildActivity(MyDoctorActivity.class, toDoctors).setup().get();
        assertTrue(AppTest.shows(doctors, "李明", 10000));
        assertTrue(AppTest.texts(doctors).contains("本院医生"));
        // The other doctor, whom FollowUpByQrCodeTest's QR code places at a different hospital,
        // must not be listed for hospital 1.
        assertFalse(AppTest.texts(doctors).contains("张华"));
        ZrcListView doctorList = (ZrcListView) doctors.findViewById(R.id.listview_doctor_call);
        doctorList.performItemClick(doctorList.getChildAt(0), 0, 0);

        Intent toDetail = AppTest.nextStarted(DoctorDetailActivity.class, 5000);
        // Unlike the hospital id, the doctor id is passed as a String.
        assertEquals("101", toDetail.getStringExtra("doctorId"));
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class, toDetail).setup().get();
        assertTrue(AppTest.shows(detail, "评价: (15)", 10000));
        // The work-time press happens here, but its started intent is read only after the review
        // check, from the record kept since the last clear.
        detail.findViewById(R.id.pay_work_time).performClick();
        ZrcListView comments = (ZrcListView) detail.findViewById(R.id.listview_pay);
        // The review with the given text shows up only after this load-more, because the thirteen
        // newer reviews fill the first page ahead of it.
        AppTest.scrollToEnd(comments); // the second page loads
        assertTrue(AppTest.idleUntil(() -> AppTest.laidOutTexts(comments).contains("李主任很耐心，调整用药后血糖平稳多了。"), 10000));

        Intent toTimes = AppTest.nextStarted(DoctorWorkTimeActivity.class, 5000);
        DoctorWorkTimeActivity times = Robolectric.buildActivity(DoctorWorkTimeActivity.class, toTimes).setup().get();
        WebView web = (WebView) times.findViewById(R.id.web_view_doctor_time);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("pattHospitalTime.html?doctorId=101"));
    }

    @Test
    public void doctorTabGateSendsToCardBindingProjectIntroOrLeftGroupHint() throws Exception {
        // An empty icf with disease type 2 sends the press to the card-binding hint.
        Account noCard = patient("13900000101", 2, "");
        assertEquals(BindIcfHintActivity.class.getName(), press(noCard, R.id.layout_my_doctor, BindIcfHintActivity.class));

        Account visitor = patient("13900000102", 3, "");
        // This patient also has no card, yet lands on the app recommendation screen, so the
        // visitor role decides before the missing card does.
        visitor.patientType = Account.ROLE_VISITOR;
        assertEquals(AppRecomandActivity.class.getName(), press(visitor, R.id.layout_my_doctor, AppRecomandActivity.class));

        Account left = patient("13900000103", 2, "ICF20170004");
        // This patient has a card, and the press goes to layout_my_love instead of
        // layout_my_doctor; the hint's text arrives in the "desc" extra.
        Intent hint = pressFor(left, R.id.layout_my_love, KindlyHintActivity.class);
        assertTrue(hint.getStringExtra("desc").contains("您已出组"));
    }

    /**
     * Creates a patient with the password "abc123", which pressFor logs in with; every patient
     * made here gets tipsAnswer 1.
     */
    private Account patient(String phone, int diseaseType, String icf) {
        Account a = backend.store().createAccount(phone, "abc123");
        a.diseaseType = diseaseType;
        a.icf = icf;
        a.tipsAnswer = 1;
        return a;
    }

    /**
     * Returns the started screen's class name, or null when no screen of the expected class
     * started within 10 s, so a wrong route shows up as a name mismatch.
     */
    private String press(Account a, int viewId, Class<? extends android.app.Activity> expected) throws Exception {
        Intent i = pressFor(a, viewId, expected);
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Each call logs in again and builds a new home screen for that account before pressing the
     * view.
     */
    private Intent pressFor(Account a, int viewId, Class<? extends android.app.Activity> expected) throws Exception {
        HomeActivity home = DoctorScreens.openDoctorTab(a.phone, "abc123");
        AppTest.clearStarted();
        home.findViewById(viewId).performClick();
        return AppTest.nextStarted(expected, 10000);
    }
}

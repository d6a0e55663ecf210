/*
 * Exercises the home dashboard against the backend started for each test. The tests cover the
 * banner, the reminder bubbles, the tabs and the grid, plus the screens a bubble opens: reminder
 * info, friend invitation and order detail. Most tests seed state first, through OrderApi,
 * HomeApi.remind or direct changes to the store. They then open home, wait for a bubble and tap
 * it, and build the started activity from its intent. Finally they check both that screen and the
 * records the backend changed. Code that edits the store holds the store's monitor, which keeps
 * the backend from answering in the meantime.
 */
package yzhl.com.hzd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.app.SharedUtil;

import server.Account;
import server.Backend;
import server.HomeApi;
import server.OrderApi;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietActivity;
import yzhl.com.hzd.doctor.view.impl.activity.OrderDetailActivity;
import yzhl.com.hzd.home.view.impl.ComplicationFragment;
import yzhl.com.hzd.home.view.impl.DoctorFragment;
import yzhl.com.hzd.home.view.impl.FirstEduActivity;
import yzhl.com.hzd.home.view.impl.FpgRecordActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.home.view.impl.HomeBannerActivity;
import yzhl.com.hzd.home.view.impl.HomeFragment;
import yzhl.com.hzd.home.view.impl.LectureActivity;
import yzhl.com.hzd.login.view.impl.LoginActivity;
import yzhl.com.hzd.me.view.impl.FriendInviteResultActivity;
import yzhl.com.hzd.me.view.impl.MineFragment;
import yzhl.com.hzd.message.view.impl.FPGInfoActivity;
import yzhl.com.hzd.topic.view.impl.TopicWebActivity;
import yzhl.com.hzd.treatment.view.impl.TreatmentActivity;

/** The home dashboard, its tabs and grid, and a reminder bubble opened and answered. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /**
     * Read by handled and by the record checks that follow the screens' actions.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /**
     * Searches the seed account's messages for the given id and reports whether it is marked done.
     * It returns false when the id is absent or when done is anything but Boolean.TRUE, null
     * included.
     */
    private boolean handled(int messageId) {
        for (Map<String, Object> m : HomeApi.messagesOf(backend, AppTest.SEED_PHONE)) {
            // Numbers are read as Number before comparing, so the stored id's boxed type does not
            // matter.
            if (((Number) m.get("messageId")).intValue() == messageId && Boolean.TRUE.equals(m.get("done"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeShowsBannerAndBubblesAndABubbleOpensItsReminder() throws Exception {
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, AppTest.logIn()).setup();
        HomeActivity home = controller.get();
        ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager_home);
        // Waiting for the banner adapter to be set is how the test knows home has handled its
        // data.
        assertTrue(AppTest.idleUntil(() -> banner.getAdapter() != null, 10000));
        AppTest.clearStarted();
        ((View) banner.getAdapter().instantiateItem(banner, banner.getCurrentItem())).performClick();
        assertEquals(backend.baseUrl() + "static/home-banner1.html",
                AppTest.nextStarted(HomeBannerActivity.class, 2000).getStringExtra("url"));
        assertTrue(AppTest.shows(home, "测测空腹血糖", 10000));
        // With the seeded reminders, the fifth message slot is showing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_five_msg).getVisibility());
        assertTrue(AppTest.texts(home).contains("完善个人信息"));

        AppTest.clearStarted();
        // One tap must both start FPGInfoActivity and mark message 2 done on the backend.
        HomeScreens.bubble(home, "测测空腹血糖").performClick();
        Intent toInfo = AppTest.nextStarted(FPGInfoActivity.class, 5000);
        assertNotNull(toInfo);
        assertTrue(AppTest.idleUntil(() -> handled(2), 5000));

        FPGInfoActivity info = Robolectric.buildActivity(FPGInfoActivity.class, toInfo).setup().get();
        // The info screen starts playing when it opens, and the test waits for that toast before
        // pressing anything.
        assertTrue(AppTest.idleUntil(() -> ShadowToast.showedToast("开始播放"), 5000));
        Button record = (Button) info.findViewById(R.id.btn_fpg_record);
        assertEquals("去记录", record.getText().toString());
        record.performClick();
        assertNotNull(AppTest.nextStarted(FpgRecordActivity.class, 2000));
        // Pressing record both starts FpgRecordActivity and finishes the info screen.
        assertTrue(info.isFinishing());

        // Pause and resume make home reload its reminders; with message 2 handled, home_four_msg
        // becomes visible and the handled bubble's text is gone.
        controller.pause().resume();
        assertTrue(AppTest.idleUntil(() -> home.findViewById(R.id.home_four_msg).getVisibility() == View.VISIBLE, 10000));
        assertFalse(AppTest.texts(home).contains("测测空腹血糖"));
    }

    @Test
    public void homeStillShowsItsOwnDataWhenAGridScreenAsksBeforeHomeIsAnswered() throws Exception {
        Intent toHome = AppTest.logIn();
        HomeActivity home;
        LectureActivity lectures;
        // Both activities must be built inside the block, so that both requests are pending at
        // once; every wait comes after it, since waiting while the lock is held would only time
        // out.
        synchronized (backend.store()) { // the backend answers nothing until both screens have asked
            home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
            AppTest.clearStarted();
            ((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(null, 4, 4);
            lectures = AppTest.start(LectureActivity.class, AppTest.nextStarted(LectureActivity.class, 2000));
        }
        ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager_home);
        assertTrue(AppTest.idleUntil(() -> banner.getAdapter() != null, 10000));
        assertTrue(AppTest.shows(home, "测测空腹血糖", 10000));
        // Each screen must end with its own data, even though both requests were answered
        // together: home its bubble, the lecture screen its course title.
        assertTrue(AppTest.idleUntil(() -> AppTest.laidOutTexts(lectures.getWindow().getDecorView())
                .contains("糖尿病的自然病程"), 10000));
    }

    @Test
    public void homeTabsShowTheirPagesAndTheGridOpensItsScreens() throws Exception {
        HomeActivity home = AppTest.openHome();
        int[] tabs = {R.id.home_main_doctor, R.id.home_main_complication, R.id.home_main_me, R.id.home_main_home};
        // Tabs and expected fragments are paired by index; home comes last, so the loop ends with
        // the home page shown.
        Class<?>[] pages = {DoctorFragment.class, ComplicationFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // A 300 ms idle lets the fragment transaction commit before the container is read.
            AppTest.idle(300);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.home_main_content);
            assertEquals(pages[i], shown.getClass());
            // A child count above zero shows the fragment inflated its layout.
            assertTrue(((ViewGroup) shown.getView()).getChildCount() > 0);
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
        // Grid positions 0 to 5 in order; each press must start the class at the same index.
        Class<?>[] opened = {FpgRecordActivity.class, TreatmentActivity.class, DietActivity.class,
                FirstEduActivity.class, LectureActivity.class, TopicWebActivity.class};
        for (int i = 0; i < opened.length; i++) {
            // Cleared before every press, so a start left from the previous position cannot
            // satisfy the next check.
            AppTest.clearStarted();
            grid.performItemClick(null, i, i);
            @SuppressWarnings("unchecked")
            Intent started = AppTest.nextStarted((Class) opened[i], 2000);
            // The class name is used as the failure message, so a failing position names itself.
            assertNotNull(opened[i].getSimpleName(), started);
        }
    }

    @Test
    public void homeStartUploadsTodaysStepsAndThePushToken() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Today's count of 4321 steps sits in the "state" preferences under today's date,
        // formatted yyyy-MM-dd in the China locale, so home treats the steps as today's.
        RuntimeEnvironment.getApplication().getSharedPreferences("state", Context.MODE_PRIVATE).edit()
                .putInt("steps", 4321).putString("date", today).commit();
        AppTest.openHome();
        Account me = backend.store().account(AppTest.SEED_PHONE);
        // Once the upload succeeds, home keeps the backend's sport id under today's date key; an
        // empty value means it has not happened yet.
        assertTrue(AppTest.idleUntil(() -> !SharedUtil.getString(RuntimeEnvironment.getApplication(), today).isEmpty(), 10000));
        Map<String, Object> day = me.records("steps").get(0);
        assertEquals(4321, day.get("stepNum"));
        // The kept value is the id as a string, hence the String.valueOf comparison.
        assertEquals(String.valueOf(day.get("sportId")), SharedUtil.getString(RuntimeEnvironment.getApplication(), today));
        // The push-token upload gets its own wait, since it can land after the steps.
        assertTrue(AppTest.idleUntil(() -> me.pushToken != null && !me.pushToken.isEmpty(), 5000));
    }

    @Test
    public void inviteBubbleOpensTheInvitationAndAcceptingBindsTheRelative() throws Exception {
        Account relative;
        // The lock keeps the backend from answering while the account and its invitation are only
        // half set up.
        synchronized (backend.store()) {
            relative = backend.store().createAccount("13900000077", "abc123");
            relative.realname = "王小明";
            Map<String, Object> invitation = new LinkedHashMap<>();
            invitation.put("id", backend.store().nextId());
            invitation.put("phone", AppTest.SEED_PHONE);
            invitation.put("name", "王建国");
            invitation.put("relation", 1);
            invitation.put("time", System.currentTimeMillis());
            // The invitation sits on the relative's records and names the seed phone, which is how
            // it reaches the patient as a bubble.
            relative.records("invitations").add(invitation);
        }
        HomeActivity home = AppTest.openHome();
        assertTrue(AppTest.idleUntil(() -> HomeScreens.bubble(home, "亲友邀请") != null, 10000));
        AppTest.clearStarted();
        HomeScreens.bubble(home, "亲友邀请").performClick();
        Intent toInvite = AppTest.nextStarted(FriendInviteResultActivity.class, 5000);
        assertEquals(46, toInvite.getIntExtra("messageId", 0));

        FriendInviteResultActivity invite = Robolectric.buildActivity(FriendInviteResultActivity.class, toInvite).setup().get();
        assertTrue(AppTest.shows(invite, "王小明", 10000));
        assertTrue(AppTest.texts(invite).contains("直系家属"));
        assertEquals("接受邀请", ((Button) invite.findViewById(R.id.btn_yes)).getText().toString());
        invite.findViewById(R.id.btn_yes).performClick();
        // Accepting finishes the screen once the backend answers; afterwards both sides hold the
        // link, the patient in friends and the relative in patients, and the relative gets message
        // 47.
        assertTrue(AppTest.idleUntil(invite::isFinishing, 10000));
        Account me = backend.store().account(AppTest.SEED_PHONE);
        assertEquals(relative.id, me.records("friends").get(0).get("friendId"));
        assertEquals(me.id, relative.records("patients").get(0).get("patientId"));
        assertEquals(47, HomeApi.messagesOf(backend, "13900000077").get(0).get("messageId"));

        // the same invitation answered again is refused: the screen stays
        FriendInviteResultActivity again = Robolectric.buildActivity(FriendInviteResultActivity.class, toInvite).setup().get();
        assertTrue(AppTest.shows(again, "王小明", 10000));
        again.findViewById(R.id.btn_no).performClick();
        // A refusal gives nothing to wait for, so a fixed 1.5 s idle comes before checking that
        // the screen did not finish.
        AppTest.idle(1500);
        assertFalse(again.isFinishing());
        // The invitation was created without a status, so this 1 was written by the backend while
        // the answers were handled.
        assertEquals(1, relative.records("invitations").get(0).get("status"));
    }

    @Test
    public void relativesReminderBubbleAsksThePatientToRecord() throws Exception {
        Account patient = backend.store().account(AppTest.SEED_PHONE);
        synchronized (backend.store()) {
            Account relative = backend.store().createAccount("13900000078", "abc123");
            relative.diseaseType = 3;
            // The new account gets the relative role under the lock, before anything reads it.
            relative.patientType = Account.ROLE_RELATIVE;
        }
        Map<String, Object> about = new LinkedHashMap<>();
        about.put("friendId", patient.id);
        about.put("friendName", "0001");
        // The reminder goes to the relative, carrying the patient's id and a display name in its
        // payload.
        HomeApi.remind(backend, "13900000078", 50, about);
        AppTest.logIn("13900000078", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        assertTrue(AppTest.idleUntil(() -> HomeScreens.bubble(home, "亲友还未测血糖") != null, 10000));
        AppTest.clearStarted();
        HomeScreens.bubble(home, "亲友还未测血糖").performClick();
        FPGInfoActivity info = Robolectric.buildActivity(FPGInfoActivity.class,
                AppTest.nextStarted(FPGInfoActivity.class, 5000)).setup().get();
        Button remind = (Button) info.findViewById(R.id.btn_fpg_measure);
        // On this reminder the measure button reads as a remind action; pressing it messages the
        // patient and closes the screen.
        assertEquals("去提醒ta", remind.getText().toString());
        remind.performClick();
        assertTrue(AppTest.idleUntil(() -> ShadowToast.showedToast("已提醒您的亲友"), 10000));
        assertTrue(info.isFinishing());
        List<Map<String, Object>> patientMessages = HomeApi.messagesOf(backend, AppTest.SEED_PHONE);
        // The patient's newest message must be id 18, which means it was appended last.
        assertEquals(18, patientMessages.get(patientMessages.size() - 1).get("messageId"));
    }

    @Test
    public void homeWithIsExitLogsOutAndFromAbsGoesToLogIn() throws Exception {
        Intent toHome = AppTest.logIn();
        HomeActivity exit = Robolectric.buildActivity(HomeActivity.class,
                new Intent(toHome).putExtra("isExit", true)).setup().get();
        // isExit on the home intent logs out: the screen finishes at once and authorization is
        // cleared.
        assertTrue(exit.isFinishing());
        assertFalse(AuthorizationManager.isAuthorization(RuntimeEnvironment.getApplication()));

        AppTest.clearStarted();
        HomeActivity abs = Robolectric.buildActivity(HomeActivity.class,
                new Intent(toHome).putExtra("from", "abs")).setup().get();
        // from=abs finishes home and starts the login screen instead.
        assertTrue(abs.isFinishing());
        assertNotNull(AppTest.nextStarted(LoginActivity.class, 2000));
    }

    @Test
    public void doctorsNewHotlineTimeConfirmedFromItsBubbleMovesTheFollowUp() throws Exception {
        long start = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L;
        int orderId = OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 1, start, System.currentTimeMillis(), "血糖控制");
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The new slot is one day later (86,400,000 ms) and ends 15 minutes after it starts (15 ×
        // 60000 = 900,000 ms).
        long moved = start + 24 * 3600 * 1000L;
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("orderId", orderId);
        change.put("doctorId", 101);
        // The dates travel as minute-precision strings, so the last check compares start times at
        // that precision as well.
        change.put("startDate", minutes.format(new Date(moved)));
        change.put("endDate", minutes.format(new Date(moved + 15 * 60000L)));
        HomeApi.remind(backend, AppTest.SEED_PHONE, 55, change);

        HomeActivity home = AppTest.openHome();
        assertTrue(AppTest.idleUntil(() -> HomeScreens.bubble(home, "医生调整了热线时间") != null, 10000));
        AppTest.clearStarted();
        HomeScreens.bubble(home, "医生调整了热线时间").performClick();
        FPGInfoActivity info = Robolectric.buildActivity(FPGInfoActivity.class,
                AppTest.nextStarted(FPGInfoActivity.class, 5000)).setup().get();
        Button confirm = (Button) info.findViewById(R.id.btn_fpg_measure);
        assertEquals("确认", confirm.getText().toString());
        confirm.performClick();
        // Confirming starts the order's detail screen with its id.
        assertEquals(orderId, AppTest.nextStarted(OrderDetailActivity.class, 2000).getIntExtra("orderId", 0));
        Map<String, Object> order = backend.store().account(AppTest.SEED_PHONE).records("orders").get(0);
        // Integer.valueOf(3).equals means a missing or differently boxed status keeps the poll
        // waiting rather than failing.
        assertTrue(AppTest.idleUntil(() -> Integer.valueOf(3).equals(order.get("orderStatus")), 5000));
        // The stored start time, cut to minutes, must equal the moved time.
        assertEquals(minutes.format(new Date(moved)), minutes.format(new Date((Long) order.get("startTime"))));
    }
}

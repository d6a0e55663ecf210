/*
 * Robolectric tests of linking relatives through the relations screen on the Me tab, run against
 * an in-process backend. Before each test, a second account is created as a visitor. The tests log
 * in as either account, type or pick a relative, confirm with the SMS code the backend records,
 * and then read both accounts' lists on screen and their records in the store. `openFriends` opens
 * the relations list for a login. `typeRelative` fills and submits the add-relative form.
 */
package yzhl.com.hzd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.me.view.impl.FriendInviteResultActivity;
import yzhl.com.hzd.me.view.impl.MyFriendsActivity;
import yzhl.com.hzd.me.view.impl.MyFriendsAddActivity;
import yzhl.com.hzd.me.view.impl.MyFriendsEditActivity;
import yzhl.com.hzd.me.view.impl.TouristFriendsAddActivity;
import yzhl.com.hzd.me.view.impl.VerifyTouristFriendsAddActivity;

/** Adding a relative with the relative's SMS consent, both lists, and ending the link. */
@RunWith(RobolectricTestRunner.class)
public class RelativesTest {

    /**
     * Phone of the second account, the one that asks to add the seed account.
     */
    private static final String SON = "13900000055";
    private Backend backend;
    /**
     * Kept so tests can read this account's records and role in the store directly.
     */
    private Account son;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        // `MeScreens.account` gives it the password "abc123", the visitor role and the real name
        // shown on the add screen.
        son = MeScreens.account(backend, SON, "王小明");
    }

    /**
     * Logs in with `phone` and `password`, opens the relations screen from the Me tab, then idles
     * one second so its list can load.
     */
    private MyFriendsActivity openFriends(String phone, String password) throws Exception {
        MyFriendsActivity friends = MeScreens.open(MeScreens.openMeTab(phone, password),
                R.id.layout_mine_my_relation, MyFriendsActivity.class);
        AppTest.idle(1000);
        return friends;
    }

    private TouristFriendsAddActivity typeRelative(MyFriendsActivity friends, String relation, String phone)
            throws Exception {
        TouristFriendsAddActivity add = MeScreens.open(friends, R.id.home_title_message, TouristFriendsAddActivity.class);
        // The add screen shows the logged-in account's real name once loaded. The form is filled
        // only after that, and only the second account logs in here.
        assertTrue(AppTest.idleUntil(() -> "王小明".equals(AppTest.text(add, R.id.txt_add_friend_name)), 10000));
        ((EditText) add.findViewById(R.id.txt_add_friend_relation)).setText(relation);
        ((EditText) add.findViewById(R.id.txt_add_friend_phone)).setText(phone);
        add.findViewById(R.id.btn_add_friend_submit).performClick();
        return add;
    }

    @Test
    public void addRelativeWithSmsCodeShowsOnBothListsAndUnbinds() throws Exception {
        // The second account adds the seed account's phone, which is registered, so a verification
        // screen is started for a result.
        MyFriendsActivity friends = openFriends(SON, "abc123");
        TouristFriendsAddActivity add = typeRelative(friends, "父子", AppTest.SEED_PHONE);
        ShadowActivity.IntentForResult asked = MeScreens.nextForResult(add, VerifyTouristFriendsAddActivity.class, 10000);
        VerifyTouristFriendsAddActivity verify = Robolectric.buildActivity(VerifyTouristFriendsAddActivity.class,
                asked.intent).setup().get();
        // The code typed is the last SMS the backend recorded for the seed phone.
        assertTrue(AppTest.idleUntil(() -> backend.lastSms(AppTest.SEED_PHONE) != null, 10000));
        ((EditText) verify.findViewById(R.id.register_captcha)).setText(backend.lastSms(AppTest.SEED_PHONE));
        verify.findViewById(R.id.addVerify_OK).performClick();
        assertTrue(AppTest.idleUntil(verify::isFinishing, 10000));
        // Verification's result is handed back to the add screen by hand, and the add screen must
        // then close.
        shadowOf(add).receiveResult(asked.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(add.isFinishing());

        // pulled down, the son's list shows his father
        ListView sonList = (ListView) friends.findViewById(R.id.listview_friends_my);
        ((com.android.pub.ui.widget.zrc.widget.ZrcListView) sonList).refresh();
        // After a pull-down the list has one row, the seed account's real name, and the second
        // account's role in the store has become the relative role.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(sonList) == 1, 10000));
        assertEquals("王建国", AppTest.text(AppTest.itemView(sonList, 0), R.id.friend_item_name));
        assertEquals(Account.ROLE_RELATIVE, son.patientType);

        // the father's list shows the son; he ends the link
        MyFriendsActivity fathers = openFriends(AppTest.SEED_PHONE, AppTest.SEED_PASSWORD);
        // The seed account's list shows one row with the relation typed earlier. Removing it asks
        // for confirmation in a popup.
        ListView list = (ListView) fathers.findViewById(R.id.listview_friends_my);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 1, 10000));
        assertEquals("关系:父子", AppTest.text(AppTest.itemView(list, 0), R.id.friend_item_relation));
        AppTest.itemView(list, 0).findViewById(R.id.friend_item_remove).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.delFriend_ok).performClick();
        // Once confirmed, the row disappears, and the second account's "patients" and the seed
        // account's "friends" records are both empty.
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 0, 10000));
        synchronized (backend.store()) {
            assertTrue(son.records("patients").isEmpty());
            assertTrue(AppTest.seed(backend).records("friends").isEmpty());
        }

        // the screen that tells of an ended link reads its text aloud to the end
        Intent ended = new Intent(RuntimeEnvironment.getApplication(), FriendInviteResultActivity.class);
        // Message id 49 is the one this screen is opened with for an ended link; the wait is for
        // the voice icon's tag to become "1".
        ended.putExtra("messageId", 49);
        FriendInviteResultActivity told = Robolectric.buildActivity(FriendInviteResultActivity.class, ended).setup().get();
        assertTrue(AppTest.idleUntil(() -> "1".equals(told.findViewById(R.id.img_voice).getTag()), 10000));
    }

    @Test
    public void addRelativeRefusesAWrongCodeAndInvitesAnUnknownPhone() throws Exception {
        MyFriendsActivity friends = openFriends(SON, "abc123");
        // A phone of seven digits is refused at once with a toast, before anything is sent.
        TouristFriendsAddActivity add = typeRelative(friends, "父子", "1390000");
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.txt_add_friend_phone)).setText(AppTest.SEED_PHONE);
        // Resubmitting with the seed phone starts verification for a result.
        add.findViewById(R.id.btn_add_friend_submit).performClick();
        VerifyTouristFriendsAddActivity verify = Robolectric.buildActivity(VerifyTouristFriendsAddActivity.class,
                MeScreens.nextForResult(add, VerifyTouristFriendsAddActivity.class, 10000).intent).setup().get();
        assertTrue(AppTest.idleUntil(() -> backend.lastSms(AppTest.SEED_PHONE) != null, 10000));
        // The typed code is "2222" if the sent one is "1111", and "1111" otherwise, so it never
        // matches.
        String wrong = backend.lastSms(AppTest.SEED_PHONE).equals("1111") ? "2222" : "1111";
        ((EditText) verify.findViewById(R.id.register_captcha)).setText(wrong);
        verify.findViewById(R.id.addVerify_OK).performClick();
        // A wrong code shows the error toast, keeps verification open and links nothing.
        assertTrue(AppTest.idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(verify.isFinishing());
        assertTrue(son.records("patients").isEmpty());

        // An unregistered phone makes a popup appear and records an invitation holding that phone.
        TouristFriendsAddActivity invite = typeRelative(friends, "母子", "13900000077");
        assertTrue(AppTest.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10000));
        synchronized (backend.store()) {
            assertEquals("13900000077", son.records("invitations").get(0).get("phone"));
        }
        assertNotNull(invite);
    }

    @Test
    public void invitationReachesTheNewAccountAndItsAnswerLinksBoth() throws Exception {
        MyFriendsActivity friends = openFriends(SON, "abc123");
        // The invited phone has no account yet, so only an invitation is stored.
        typeRelative(friends, "父子", "13900000077");
        assertTrue(AppTest.idleUntil(() -> !son.records("invitations").isEmpty(), 10000));

        // the invited phone signs up and opens the invitation from its home screen
        Account father = MeScreens.account(backend, "13900000077", "王大山");
        // The invited phone registers after the invitation and logs in; its messages are then
        // searched for id 46.
        MeScreens.openMeTab("13900000077", "abc123");
        // If several messages have id 46, the last one found is used.
        Map<String, Object> message = null;
        synchronized (backend.store()) {
            for (Map<String, Object> m : father.records("messages")) {
                if (Integer.valueOf(46).equals(m.get("messageId"))) {
                    message = m;
                }
            }
        }
        assertNotNull("no invitation message", message);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendInviteResultActivity.class);
        // The invitation screen is opened with the message's invite and friend ids. It must show
        // the inviting account's phone before the yes button is pressed.
        open.putExtra("inviteId", ((Number) message.get("inviteId")).intValue());
        open.putExtra("friendId", ((Number) message.get("friendId")).intValue());
        open.putExtra("messageId", 46);
        FriendInviteResultActivity invite = Robolectric.buildActivity(FriendInviteResultActivity.class, open).setup().get();
        assertTrue(AppTest.idleUntil(() -> "13900000055".equals(AppTest.text(invite, R.id.tv_friendPhone)), 10000));
        invite.findViewById(R.id.btn_yes).performClick();
        // Accepting must give the new account a "friends" record.
        assertTrue(AppTest.idleUntil(() -> !father.records("friends").isEmpty(), 10000));

        // Each side's list then shows the other: the new account sees the inviter's phone, and the
        // inviter sees the new account's real name.
        MyFriendsActivity fathers = openFriends("13900000077", "abc123");
        ListView list = (ListView) fathers.findViewById(R.id.listview_friends_my);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 1, 10000));
        assertEquals("手机:" + SON, AppTest.text(AppTest.itemView(list, 0), R.id.friend_item_phone));
        MyFriendsActivity sons = openFriends(SON, "abc123");
        ListView sonList = (ListView) sons.findViewById(R.id.listview_friends_my);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(sonList) == 1, 10000));
        assertEquals("王大山", AppTest.text(AppTest.itemView(sonList, 0), R.id.friend_item_name));
    }

    @Test
    public void patientAddsARelativeWithPermissionsAndEditsIt() throws Exception {
        MeScreens.openMeTab();
        // The seed account adds a relative from its own add screen. Submitting with only a phone
        // fails with the name-required toast.
        MyFriendsAddActivity add = Robolectric.buildActivity(MyFriendsAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.my_friendsadd_phone)).setText(SON);
        add.findViewById(R.id.my_friendsadd_addBut).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.my_friendsadd_name)).setText("王小明");
        add.findViewById(R.id.my_friendsadd_relation).performClick();
        // The relation picker opens in a popup; scrolling it by one and confirming sets the
        // relation field's text.
        android.view.View picker = AppTest.latestPopup().getContentView();
        ((cn.carbswang.android.numberpickerview.library.NumberPickerView) picker.findViewById(R.id.person_info_pickview))
                .scrollBy(1);
        picker.findViewById(R.id.person_info_confirm).performClick();
        assertEquals("朋友", AppTest.text(add, R.id.my_friendsadd_relation));
        ((android.widget.CheckBox) add.findViewById(R.id.my_friendsadd_permission_one)).setChecked(true);
        ((android.widget.CheckBox) add.findViewById(R.id.my_friendsadd_permission_three)).setChecked(true);
        // Ticking permissions one and three stores purview "1,3", with the second account's id as
        // `friendId`.
        add.findViewById(R.id.my_friendsadd_addBut).performClick();
        assertTrue(AppTest.idleUntil(add::isFinishing, 10000));
        // Kept outside the lock: the name edit below is checked on this same map, so the test
        // expects the store to update that row in place.
        Map<String, Object> row;
        synchronized (backend.store()) {
            row = AppTest.seed(backend).records("friends").get(0);
            assertEquals("1,3", row.get("purview"));
            assertEquals(son.id, row.get("friendId"));
        }

        MyFriendsActivity friends = openFriends(AppTest.SEED_PHONE, AppTest.SEED_PASSWORD);
        ListView list = (ListView) friends.findViewById(R.id.listview_friends_my);
        assertTrue(AppTest.idleUntil(() -> AppTest.itemCount(list) == 1, 10000));
        assertEquals("关系:朋友", AppTest.text(AppTest.itemView(list, 0), R.id.friend_item_relation));
        // The edit screen is opened with the list's first item passed as a Serializable under
        // "FriendListBean".
        Intent open = new Intent(friends, MyFriendsEditActivity.class);
        open.putExtra("FriendListBean", (java.io.Serializable) AppTest.adapter(list).getItem(0));
        MyFriendsEditActivity edit = Robolectric.buildActivity(MyFriendsEditActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.my_friendsedit_name)).setText("小明");
        edit.findViewById(R.id.my_friendsedit_saveBut).performClick();
        assertTrue(AppTest.idleUntil(edit::isFinishing, 10000));
        // Saving a new name changes `friendName` only; `purview` keeps "1,3".
        assertEquals("小明", row.get("friendName"));
        assertEquals("1,3", row.get("purview")); // the permissions not touched stay
    }
}

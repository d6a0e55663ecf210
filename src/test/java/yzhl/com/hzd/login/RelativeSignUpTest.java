/*
 * Covers a relative signing up to follow a patient. setUp creates an account with diseaseType 3
 * and the visitor role and logs it in, so AddFriendsActivity acts for that relative. submit fills
 * the name and the patient's phone, confirms the first relation in the picker popup, and presses
 * submit. For a registered patient, the code sent to the patient's phone is entered on
 * SmsVerifyActivity, which makes the relative ROLE_RELATIVE and adds a friends record to the
 * patient. For an unknown phone, an invitation popup appears and the invitation is recorded on the
 * relative.
 */
package yzhl.com.hzd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.view.impl.AddFriendsActivity;
import yzhl.com.hzd.login.view.impl.IntroductionActivity;
import yzhl.com.hzd.login.view.impl.SmsVerifyActivity;

@RunWith(RobolectricTestRunner.class)
public class RelativeSignUpTest {

    private static final String PHONE = "13800000789";
    private Backend backend;
    private Account relative;

    /** The relative has an account without a role and is logged in. */
    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        synchronized (backend.store()) {
            // Built while holding the store's lock, before login reads the account.
            relative = backend.store().createAccount(PHONE, "abc123");
            relative.diseaseType = 3;
            relative.patientType = Account.ROLE_VISITOR;
        }
        // Only the logged-in state matters here; the intent login returns is not used.
        AppTest.logIn(PHONE, "abc123");
    }

    /** Types name and patient phone, picks the first relation and submits. */
    private static AddFriendsActivity submit(String name, String phone) {
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.txt_add_friend_name)).setText(name);
        ((EditText) add.findViewById(R.id.txt_add_friend_phone)).setText(phone);
        add.findViewById(R.id.txt_add_friend_relation).performClick();
        // Confirming the picker popup without scrolling takes the first relation, as the first
        // test checks.
        AppTest.latestPopup().getContentView().findViewById(R.id.person_info_confirm).performClick();
        add.findViewById(R.id.btn_add_friend_submit).performClick();
        return add;
    }

    @Test
    public void relativeSignsUpWithThePatientsSmsCode() throws Exception {
        AddFriendsActivity add = submit("王小明", AppTest.SEED_PHONE);
        String relation = ((TextView) add.findViewById(R.id.txt_add_friend_relation)).getText().toString();
        // Compared with the app's own resource array rather than a literal.
        assertEquals(add.getResources().getStringArray(R.array.patient_relations)[0], relation);
        Intent toSms = AppTest.nextStarted(add);
        assertEquals(SmsVerifyActivity.class.getName(), toSms.getComponent().getClassName());

        SmsVerifyActivity sms = Robolectric.buildActivity(SmsVerifyActivity.class, toSms).setup().get();
        ((EditText) sms.findViewById(R.id.sms_verify_captcha)).setText(backend.lastSms(AppTest.SEED_PHONE));
        sms.findViewById(R.id.btn_verify_next_step).performClick();

        assertEquals(HomeActivity.class.getName(), AppTest.nextStarted(sms).getComponent().getClassName());
        assertEquals(Account.ROLE_RELATIVE, relative.patientType);
        // The patient's first friends record must point back to the relative by phone and name.
        Map<String, Object> friend = backend.store().account(AppTest.SEED_PHONE).records("friends").get(0);
        assertEquals(PHONE, friend.get("friendPhone"));
        assertEquals("王小明", friend.get("friendName"));
    }

    @Test
    public void relativeSignUpNeedsANameAndInvitesAnUnregisteredPatient() throws Exception {
        // An empty name fails locally, so the toast is there without waiting.
        submit("", AppTest.SEED_PHONE);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());

        // This phone has no account, so the backend answers with an invitation instead of an SMS.
        AddFriendsActivity add = submit("王小明", "13700000001");
        // Polls until the popup holding the acknowledge button shows; until then latestPopup may
        // still be the relation picker, where the lookup gives null.
        AppTest.idleUntil(() -> AppTest.latestPopup().getContentView().findViewById(R.id.btn_invite_friend_know) != null, 10000);
        AppTest.latestPopup().getContentView().findViewById(R.id.btn_invite_friend_know).performClick();
        assertEquals(HomeActivity.class.getName(), AppTest.nextStarted(add).getComponent().getClassName());
        // The invitation is stored on the relative's account, under the invitee's phone.
        assertEquals("13700000001", relative.records("invitations").get(0).get("phone"));

        // Built on its own: confirming opens home and finishes the introduction screen.
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        intro.findViewById(R.id.btn_introduce_confirm).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}

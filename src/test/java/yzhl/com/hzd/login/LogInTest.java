/*
 * Exercises LoginActivity against the test backend: a good login, the field checks done before
 * sending, a wrong password, and binding a new device with an SMS code. typeAndPress builds a
 * fresh LoginActivity for each attempt, fills both fields and presses login. Backend replies
 * arrive asynchronously, so tests poll with AppTest.idleUntil for the dialog, popup, SMS or next
 * activity before asserting. The seed account's device list on the backend is what brings up the
 * binding popup.
 */
package yzhl.com.hzd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.app.SimCardUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.view.impl.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /**
     * Returns the activity so callers can inspect what it started; a new activity on each call
     * keeps one case's text out of the next.
     */
    private static LoginActivity typeAndPress(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void logInWithPhoneAndPasswordOpensHome() throws Exception {
        // Uses AppTest's default credentials; the login state is checked on the application
        // context rather than on an activity.
        Intent next = AppTest.logIn();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AuthorizationManager.isAuthorization(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logInChecksTheFieldsBeforeSending() {
        // Each row holds a phone, a password and the expected toast: an empty phone, an empty
        // password, a phone of only ten digits, and a three-character password.
        String[][] cases = {
                {"", AppTest.SEED_PASSWORD, "用户名不能为空"},
                {AppTest.SEED_PHONE, "", "密码不能为空"},
                {"1390000000", AppTest.SEED_PASSWORD, "用户名输入有误"},
                {AppTest.SEED_PHONE, "abc", "密码输入有误"}};
        // Toasts are read right after the click with no idling, which holds only because these
        // checks run before any request.
        for (String[] c : cases) {
            typeAndPress(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No progress dialog: nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logInWithWrongPasswordShowsTheServersMessage() throws Exception {
        // "wrong123" passes the local checks, so the request reaches the backend and its refusal
        // text shows in the dialog.
        LoginActivity login = typeAndPress(AppTest.SEED_PHONE, "wrong123");
        AppTest.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户名或密码错误",
                ((TextView) dialog.findViewById(R.id.login_error_tip)).getText().toString());
        // A refused login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInOnANewDeviceBindsItWithAnSmsCode() throws Exception {
        // Adding another device id to the seed account makes this login come from an unknown
        // device, so the backend asks for binding.
        Account seed = backend.store().account(AppTest.SEED_PHONE);
        seed.devices.add("another-phone");
        LoginActivity login = typeAndPress(AppTest.SEED_PHONE, AppTest.SEED_PASSWORD);
        AppTest.idleUntil(() -> AppTest.latestPopup() != null, 10000);
        View popup = AppTest.latestPopup().getContentView();

        // Requests the binding SMS; the code is then read straight from the backend's SMS log.
        popup.findViewById(R.id.binding_code).performClick();
        AppTest.idleUntil(() -> backend.lastSms(AppTest.SEED_PHONE) != null, 10000);
        ((EditText) popup.findViewById(R.id.binding_code_edit)).setText(backend.lastSms(AppTest.SEED_PHONE));
        popup.findViewById(R.id.login_device_sure).performClick();
        final Intent[] next = new Intent[1];
        // The intent is stored inside the lambda because getNextStartedActivity removes it, and a
        // second call would return null.
        AppTest.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 10000);

        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // The app's device id has been added to the seed account's devices on the backend.
        assertTrue(seed.devices.contains(SimCardUtil.getDeviceId(login)));
    }
}

/*
 * Exercises the settings screen, reached in setup from the Me tab of the home screen. It covers
 * password changes refused both before and after a request, the version check, the statement page,
 * the customer-service dial dialog, and log out. Checks read toasts, started intents and the
 * backend's own records, so a pass covers both what the user sees and what the server kept.
 */
package yzhl.com.hzd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.android.pub.net.helper.AuthorizationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.view.impl.LoginActivity;
import yzhl.com.hzd.me.view.impl.ChangePasswordActivity;
import yzhl.com.hzd.me.view.impl.SettingActivity;
import yzhl.com.hzd.me.view.impl.StatementActivity;

/** The settings screen: change password, version check, statement, customer service, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Backend backend;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        HomeActivity home = MeScreens.openMeTab();
        // Every test starts from this one settings instance, and each helper call below opens a
        // new child screen from it.
        settings = MeScreens.open(home, R.id.img_mine_setting, SettingActivity.class);
    }

    /**
     * Opens a new password screen on each call, so earlier input in the same test is not carried
     * over. It then types the old, new and confirm values and submits, returning the screen so
     * callers can check whether it finished.
     */
    private ChangePasswordActivity typePasswords(String old, String pwd, String confirm) throws Exception {
        ChangePasswordActivity change = MeScreens.open(settings, R.id.layout_setting_password,
                ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.register_confirm_old_pwd)).setText(old);
        ((EditText) change.findViewById(R.id.register_pwd)).setText(pwd);
        ((EditText) change.findViewById(R.id.register_confirm_pwd)).setText(confirm);
        change.findViewById(R.id.register_next).performClick();
        return change;
    }

    @Test
    public void changePasswordStoresTheNewOne() throws Exception {
        ChangePasswordActivity change = typePasswords(AppTest.SEED_PASSWORD, "new456", "new456");
        assertTrue(AppTest.idleUntil(change::isFinishing, 10000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new456", AppTest.seed(backend).password);
    }

    @Test
    public void changePasswordChecksFieldsAndTheOldPassword() throws Exception {
        // The first two rejections are read straight after the click without waiting, so they are
        // raised before any request; only the wrong old password needs the reply, hence idleUntil
        // there.
        typePasswords("", "new456", "new456");
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        typePasswords(AppTest.SEED_PASSWORD, "new456", "new789");
        assertEquals("新密码和确认密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());

        ChangePasswordActivity change = typePasswords("wrong1", "new456", "new456");
        assertTrue(AppTest.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A server-side rejection keeps the screen open and leaves the seeded password unchanged.
        assertFalse(change.isFinishing());
        assertEquals(AppTest.SEED_PASSWORD, AppTest.seed(backend).password);
    }

    @Test
    public void versionCheckStatementAndCustomerServiceCall() throws Exception {
        settings.findViewById(R.id.layout_setting_version).performClick();
        assertTrue(AppTest.idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));

        settings.findViewById(R.id.layout_setting_hint).performClick();
        assertNotNull(AppTest.nextStarted(StatementActivity.class, 2000));

        // CALL_PHONE is granted before the number is tapped. The dialog is taken as the latest one
        // shown, and its 立即拨打 button is found by its text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        settings.findViewById(R.id.txt_call_phone_number).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MeScreens.withText(dialog.getWindow().getDecorView(), "立即拨打").performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected data is tel: plus the call_phone string resource, so changing that resource
        // does not break this check.
        assertEquals("tel:" + settings.getString(R.string.call_phone), dial.getDataString());
    }

    @Test
    public void logOutEndsTheLoginAndOpensLogin() throws Exception {
        // The token is read before logging out, since afterwards the app holds no authorisation;
        // it then shows that the backend dropped the session as well.
        String token = AuthorizationManager.getAppToken(settings);
        settings.findViewById(R.id.btn_setting_quite).performClick();
        Intent login = AppTest.nextStarted(LoginActivity.class, 10000);
        assertNotNull(login);
        assertTrue(settings.isFinishing());
        assertFalse(AuthorizationManager.isAuthorization(settings));
        synchronized (backend.store()) {
            assertNull(backend.store().session(token));
        }
    }
}

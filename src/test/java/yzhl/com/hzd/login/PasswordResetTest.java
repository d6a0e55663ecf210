/*
 * Walks the forgotten-password flow from LoginActivity through RegisterActivity in reset mode,
 * then proves the change by logging in with the old and the new password. The reset screen first
 * takes the phone and the SMS code. Once the backend accepts the code, the captcha section is
 * hidden and the password section shown, and a second press of the same next button submits the
 * new password. Each of these steps is polled for because backend replies are asynchronous, and
 * loginError reads the text of the latest alert dialog.
 */
package yzhl.com.hzd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.view.impl.LoginActivity;
import yzhl.com.hzd.login.view.impl.RegisterActivity;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    @Test
    public void resetForgottenPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_pwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // smsType 2 puts RegisterActivity in reset mode; the register link passes 1, as
        // RegisterTest checks.
        assertEquals(2, intent.getIntExtra("smsType", 0));
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        ((EditText) reset.findViewById(R.id.register_phone)).setText(AppTest.SEED_PHONE);
        reset.findViewById(R.id.register_get_captcha).performClick();
        // The code is taken from the backend's SMS log, polled until it has been sent.
        AppTest.idleUntil(() -> backend.lastSms(AppTest.SEED_PHONE) != null, 10000);
        ((EditText) reset.findViewById(R.id.register_captcha)).setText(backend.lastSms(AppTest.SEED_PHONE));
        reset.findViewById(R.id.register_next).performClick();
        View captchaLin = reset.findViewById(R.id.register_captcha_lin);
        // The captcha section turning GONE is the sign the code was accepted and the screen moved
        // to its password step.
        AppTest.idleUntil(() -> captchaLin.getVisibility() == View.GONE, 10000);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.register_pwd_lin).getVisibility());
        ((EditText) reset.findViewById(R.id.register_pwd)).setText("newpass99");
        ((EditText) reset.findViewById(R.id.register_confirm_pwd)).setText("newpass99");
        // Same button, now submitting the new password; the flow ends with the activity finishing.
        reset.findViewById(R.id.register_next).performClick();
        AppTest.idleUntil(reset::isFinishing, 10000);

        assertTrue(reset.isFinishing());
        assertEquals("密码修改成功，请重新登陆", ShadowToast.getTextOfLatestToast());
        // Checked on the backend store directly, not through the app.
        assertEquals("newpass99", backend.store().account(AppTest.SEED_PHONE).password);
        // A fresh LoginActivity using the old seed password must be refused.
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.login_username)).setText(AppTest.SEED_PHONE);
        ((EditText) old.findViewById(R.id.login_pwd)).setText(AppTest.SEED_PASSWORD);
        old.findViewById(R.id.btn_login).performClick();
        AppTest.idleUntil(() -> loginError() != null, 10000);
        assertEquals("用户名或密码错误", loginError().getText().toString());
        // The new password goes all the way through; AppTest.logIn returns the intent that follows
        // login.
        assertEquals(HomeActivity.class.getName(),
                AppTest.logIn(AppTest.SEED_PHONE, "newpass99").getComponent().getClassName());
    }

    /** The message of LoginActivity's refusal dialog, once it shows. */
    private static TextView loginError() {
        // Returns null until a dialog has shown, which lets idleUntil poll on it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : (TextView) dialog.findViewById(R.id.login_error_tip);
    }
}

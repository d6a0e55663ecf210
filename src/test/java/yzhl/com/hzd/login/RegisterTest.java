/*
 * Tests sign-up. openRegister follows LoginActivity's register link, asserts that it passes
 * smsType 1, and builds RegisterActivity from that intent. The main path takes the SMS code from
 * the backend, ticks the agreement, passes the code step and sets a password. It then picks a role
 * on RoleChoiceActivity, checking the backend account and the local login state along the way. The
 * second test checks that an unticked agreement is refused locally and that an already registered
 * phone gets no SMS.
 */
package yzhl.com.hzd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.pub.net.helper.AuthorizationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.view.impl.LoginActivity;
import yzhl.com.hzd.login.view.impl.RegisterActivity;
import yzhl.com.hzd.login.view.impl.RoleChoiceActivity;
import yzhl.com.hzd.me.view.impl.StatementActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * A phone the backend does not know yet, so registering it creates a new account.
     */
    private static final String PHONE = "13800000123";
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    /** LoginActivity's register link, then RegisterActivity as it opens it. */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("smsType", 0));
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void registerWithSmsCodeThenChooseRoleOpensHome() throws Exception {
        RegisterActivity register = openRegister();
        // The agreement link opens StatementActivity; popping that intent keeps it from being
        // taken for the next screen later.
        register.findViewById(R.id.txt_regis_pap).performClick();
        assertEquals(StatementActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        ((EditText) register.findViewById(R.id.register_phone)).setText(PHONE);
        register.findViewById(R.id.register_get_captcha).performClick();
        AppTest.idleUntil(() -> backend.lastSms(PHONE) != null, 10000);
        ((EditText) register.findViewById(R.id.register_captcha)).setText(backend.lastSms(PHONE));
        ((CheckBox) register.findViewById(R.id.checkbox_regis)).setChecked(true);
        register.findViewById(R.id.register_next).performClick();
        View captchaLin = register.findViewById(R.id.register_captcha_lin);
        AppTest.idleUntil(() -> captchaLin.getVisibility() == View.GONE, 10000);
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_pwd_lin).getVisibility());
        ((EditText) register.findViewById(R.id.register_pwd)).setText("pass1234");
        ((EditText) register.findViewById(R.id.register_confirm_pwd)).setText("pass1234");
        // The second press submits the password, and AppTest.nextStarted gives the screen
        // registration moved to.
        register.findViewById(R.id.register_next).performClick();

        Intent next = AppTest.nextStarted(register);
        assertEquals(RoleChoiceActivity.class.getName(), next.getComponent().getClassName());
        // The account exists only after registration, so it is fetched here rather than in setUp.
        Account account = backend.store().account(PHONE);
        assertEquals("pass1234", account.password);
        assertTrue(AuthorizationManager.isAuthorization(register));
        // The push token reaches the backend separately from the registration reply, so it is
        // polled for.
        AppTest.idleUntil(() -> account.pushToken != null, 10000);
        assertNotNull(account.pushToken);

        RoleChoiceActivity role = Robolectric.buildActivity(RoleChoiceActivity.class, next).setup().get();
        // Choosing layout_patient_2 is what leaves diseaseType at 2 on the server, as the last
        // assert checks.
        role.findViewById(R.id.layout_patient_2).performClick();
        role.findViewById(R.id.btn_role_experience).performClick();
        assertEquals(HomeActivity.class.getName(), AppTest.nextStarted(role).getComponent().getClassName());
        assertEquals(2, account.diseaseType);
    }

    @Test
    public void registerNeedsTheAgreementAndAnUnregisteredPhone() throws Exception {
        RegisterActivity register = openRegister();
        ((EditText) register.findViewById(R.id.register_phone)).setText(PHONE);
        ((EditText) register.findViewById(R.id.register_captcha)).setText("1234");
        ((CheckBox) register.findViewById(R.id.checkbox_regis)).setChecked(false);
        register.findViewById(R.id.register_next).performClick();
        assertEquals("请阅读用户协议", ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.register_phone)).setText(AppTest.SEED_PHONE);
        // The seed phone is already registered, so the backend refuses the code request.
        register.findViewById(R.id.register_get_captcha).performClick();
        AppTest.idleUntil(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        // No SMS was logged for that phone, so the refusal came before any code was sent.
        assertNull(backend.lastSms(AppTest.SEED_PHONE));
    }
}

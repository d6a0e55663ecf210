package yzhl.com.hzd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.pub.net.helper.AuthorizationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.home.view.impl.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    @Test
    public void logInWithPhoneAndPasswordOpensHome() throws Exception {
        Intent next = AppTest.logIn();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AuthorizationManager.isAuthorization(RuntimeEnvironment.getApplication()));
    }
}

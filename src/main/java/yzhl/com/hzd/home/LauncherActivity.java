/*
 * Decides once which screen follows the launcher, starts it and closes itself.
 */
package yzhl.com.hzd.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.pub.net.helper.AuthorizationManager;

import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.assistclass.SharedPreferencesUtil;
import yzhl.com.hzd.login.view.impl.GuideActivity;
import yzhl.com.hzd.login.view.impl.LoginActivity;

/**
 * Start screen: the guide on a first run, the home screen for a stored login, else the login screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        // An empty or missing first-start value is taken as a first run, so the guide wins over
        // any login state.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstanceSharedUtils().getTheFirstTimeYouStart(this))) {
            next = GuideActivity.class;
        } else if (AuthorizationManager.isAuthorization(this) && AuthorizationManager.isAutoLogin(this)) {
            next = HomeActivity.class;
        } else {
            next = LoginActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing keeps the launcher out of the back stack.
        finish();
    }
}

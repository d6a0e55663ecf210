package yzhl.com.hzd.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowActivity;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;

/** What the Me tab tests share: the tab, the screens it starts, an account, a shown text. */
final class MeScreens {

    private MeScreens() {
    }

    /** Logs in as the seed account and opens the home screen's Me tab with its profile loaded. */
    static HomeActivity openMeTab() throws InterruptedException {
        return openMeTab(AppTest.SEED_PHONE, AppTest.SEED_PASSWORD);
    }

    /** Logs in as that account and opens the Me tab. */
    static HomeActivity openMeTab(String phone, String password) throws InterruptedException {
        AppTest.clearStarted();
        HomeActivity home = AppTest.openHome(phone, password);
        home.findViewById(R.id.home_main_me).performClick();
        AppTest.idleUntil(() -> {
            TextView balance = (TextView) home.findViewById(R.id.tv_account_balance);
            return balance != null && balance.getText().toString().endsWith("元");
        }, 10000);
        AppTest.clearStarted();
        return home;
    }

    /** Presses a view of the Me tab and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) throws InterruptedException {
        from.findViewById(viewId).performClick();
        Intent intent = AppTest.nextStarted(type, 5000);
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return AppTest.start(type, intent);
    }

    /** A registered account of the store (a visitor unless changed). */
    static Account account(Backend backend, String phone, String realname) {
        synchronized (backend.store()) {
            Account a = backend.store().createAccount(phone, "abc123");
            a.realname = realname;
            a.diseaseType = 3;
            a.patientType = Account.ROLE_VISITOR;
            return a;
        }
    }

    /** The next screen of that class started for a result (others meanwhile are skipped), or null. */
    static ShadowActivity.IntentForResult nextForResult(Activity from, Class<? extends Activity> type, long ms)
            throws InterruptedException {
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppTest.idleUntil(() -> {
            ShadowActivity.IntentForResult i;
            while ((i = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (i.intent.getComponent() != null && type.getName().equals(i.intent.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, ms);
        return found[0];
    }

    /** The shown view under root whose text is text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}

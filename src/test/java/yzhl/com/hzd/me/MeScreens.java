package yzhl.com.hzd.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import server.Account;
import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;

/** What the Me tab tests share: the tab, the screens it starts, the texts shown. */
final class MeScreens {

    private MeScreens() {
    }

    static Account seed(Backend backend) {
        synchronized (backend.store()) {
            return backend.store().account(AppTest.SEED_PHONE);
        }
    }

    /** Logs in as the seed account and opens the home screen's Me tab with its profile loaded. */
    static HomeActivity openMeTab() throws InterruptedException {
        return openMeTab(AppTest.SEED_PHONE, AppTest.SEED_PASSWORD);
    }

    /** Logs in as that account and opens the Me tab. */
    static HomeActivity openMeTab(String phone, String password) throws InterruptedException {
        clearStarted();
        Intent next = AppTest.logIn(phone, password);
        if (next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        home.findViewById(R.id.home_main_me).performClick();
        AppTest.idleUntil(() -> {
            TextView balance = (TextView) home.findViewById(R.id.tv_account_balance);
            return balance != null && balance.getText().toString().endsWith("元");
        }, 10000);
        clearStarted();
        return home;
    }

    /** Presses a view of the Me tab and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) throws InterruptedException {
        from.findViewById(viewId).performClick();
        Intent intent = nextStarted(type, 5000);
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next started screen of that class (others started meanwhile are skipped), or null. */
    static Intent nextStarted(Class<? extends Activity> type, long ms) throws InterruptedException {
        final Intent[] found = new Intent[1];
        AppTest.idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, ms);
        return found[0];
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

    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }

    static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int rows(ListView list) {
        ListAdapter a = adapter(list);
        return a == null ? 0 : a.getCount();
    }

    static View row(ListView list, int position) {
        return adapter(list).getView(position, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under a view. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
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

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}

package yzhl.com.hzd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.net.helper.AuthorizationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Account;
import server.Backend;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.view.impl.LoginActivity;

/** Shared by the tests: the backend stand-in, and idling the paused main looper until a condition holds. */
public final class AppTest {

    private AppTest() {
    }

    /** Starts the backend stand-in (once per JVM) with an empty store. */
    public static Backend startBackend() {
        Backend backend = Backend.startDefault();
        backend.reset();
        return backend;
    }

    /** Runs what background threads posted to the main looper until cond holds; false on timeout. */
    public static boolean idleUntil(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (!cond.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return true;
    }

    /** The account that the backend stand-in seeds from its catalogue (has an ICF card). */
    public static final String SEED_PHONE = "13900000001";
    public static final String SEED_PASSWORD = "abc123";

    /**
     * Logs in through LoginActivity as the user would; returns the intent of the screen it opens next
     * (null if the login screen stayed).
     */
    public static Intent logIn(String phone, String password) throws InterruptedException {
        AuthorizationManager.clear(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        final ShadowActivity shadow = shadowOf(login);
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null || login.isFinishing(), 10000);
        return next[0];
    }

    /** Logs in as the seed account. */
    public static Intent logIn() throws InterruptedException {
        return logIn(SEED_PHONE, SEED_PASSWORD);
    }

    /** Idles the main looper for about ms milliseconds. */
    public static void idle(long ms) throws InterruptedException {
        idleUntil(() -> false, ms);
    }

    /** The texts of the shown TextViews of the activity. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under a view (empty ones and hidden subtrees left out). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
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

    /** Waits until the activity shows the text; false on timeout. */
    public static boolean shows(Activity activity, String text, long ms) throws InterruptedException {
        return idleUntil(() -> texts(activity).contains(text), ms);
    }

    /** The seed account as the backend stand-in stores it. */
    public static Account seed(Backend backend) {
        synchronized (backend.store()) {
            return backend.store().account(SEED_PHONE);
        }
    }

    /** A copy of the seed account's stored rows of one kind (e.g. "sportRecords"). */
    public static List<Map<String, Object>> rows(Backend backend, String kind) {
        synchronized (backend.store()) {
            return new ArrayList<Map<String, Object>>(seed(backend).records(kind));
        }
    }

    /** Logs in as the seed account and opens the screen the log-in leads to as the home screen. */
    public static HomeActivity openHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        settle();
        return home;
    }

    /** Logs in as that account and opens the home screen (also when the log-in asked for a card first). */
    public static HomeActivity openHome(String phone, String password) throws InterruptedException {
        Intent next = logIn(phone, password);
        if (next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle();
        return home;
    }

    /**
     * Idles until the backend stand-in has taken no request for half a second (5 s at most), so a test acts once
     * the screens' own loading is answered.
     */
    public static void settle() throws InterruptedException {
        Backend backend = Backend.running();
        long[] last = {-1, System.nanoTime()};
        idleUntil(() -> {
            long now = backend == null ? 0 : backend.served();
            if (now != last[0]) {
                last[0] = now;
                last[1] = System.nanoTime();
            }
            return System.nanoTime() - last[1] > TimeUnit.MILLISECONDS.toNanos(500);
        }, 5000);
    }

    /** Creates, starts and resumes a screen of that class with the intent. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity starts, waited for up to 10 s; null if none. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        final ShadowActivity shadow = shadowOf(activity);
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /** The next screen of that class started anywhere in the app (others meanwhile are skipped), or null. */
    public static Intent nextStarted(Class<? extends Activity> type, long ms) throws InterruptedException {
        final Intent[] found = new Intent[1];
        idleUntil(() -> {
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

    /** Forgets the screens started in the app so far. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    public static void giveResult(Activity caller, ShadowActivity.IntentForResult asked, Activity done) {
        shadowOf(caller).callOnActivityResult(asked.requestCode, shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
    }

    /** The popup window shown last. */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The height lists are laid out at unless a test asks for another. */
    public static final int TALL = 4000;

    /** Lays a list out {@link #TALL} so that all its rows exist. */
    public static ListView layOut(ListView list) {
        return layOut(list, TALL);
    }

    /** Lays a list out 1080 px wide and height px tall so that the rows that fit exist. */
    public static ListView layOut(ListView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** Scrolls a list to its last row and lays it out {@link #TALL}, as a user's scroll to its end. */
    public static ListView scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        return layOut(list);
    }

    /** {@link #laidOutTexts(View, int)} with lists laid out {@link #TALL}. */
    public static List<String> laidOutTexts(View view) {
        return laidOutTexts(view, TALL);
    }

    /**
     * Every text of a TextView that is itself visible under a view, empty ones too; each list is laid out
     * listHeight px tall first.
     */
    public static List<String> laidOutTexts(View view, int listHeight) {
        List<String> out = new ArrayList<String>();
        collectLaidOut(view, listHeight, out);
        return out;
    }

    private static void collectLaidOut(View view, int listHeight, List<String> out) {
        if (view instanceof ListView) {
            layOut((ListView) view, listHeight);
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectLaidOut(group.getChildAt(i), listHeight, out);
            }
        }
    }

    /** The row of a list laid out listHeight px tall whose {@link #laidOutTexts} hold text. */
    public static View row(ListView list, String text, int listHeight) {
        layOut(list, listHeight);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (laidOutTexts(list.getChildAt(i), listHeight).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + laidOutTexts(list, listHeight));
    }

    /** {@link #row(ListView, String, int)} with the list laid out {@link #TALL}. */
    public static View row(ListView list, String text) {
        return row(list, text, TALL);
    }

    /** Taps the row of a list laid out {@link #TALL} that shows text. */
    public static void tapRow(ListView list, String text) {
        tapRow(list, text, TALL);
    }

    /** Taps the row of a list laid out listHeight px tall that shows text. */
    public static void tapRow(ListView list, String text, int listHeight) {
        View row = row(list, text, listHeight);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The list's adapter (without the header and footer wrapper). */
    public static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** How many items the list's adapter holds (0 without an adapter). */
    public static int itemCount(ListView list) {
        ListAdapter a = adapter(list);
        return a == null ? 0 : a.getCount();
    }

    /** The view the list's adapter makes for the item at position. */
    public static View itemView(ListView list, int position) {
        return adapter(list).getView(position, null, list);
    }

    /** The text of the TextView with that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the activity's TextView with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

package yzhl.com.hzd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pub.net.helper.AuthorizationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Backend;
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
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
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
}

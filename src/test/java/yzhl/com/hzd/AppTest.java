package yzhl.com.hzd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Backend;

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

    /** Idles the main looper for about ms milliseconds. */
    public static void idle(long ms) throws InterruptedException {
        idleUntil(() -> false, ms);
    }
}

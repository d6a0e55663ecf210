package yzhl.com.hzd.record;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;

/** Ways into the record screens as the user takes them, and what the stand-in stored. */
final class RecordScreens {

    private RecordScreens() {
    }

    /** Logs in as the seed account and opens Home. */
    static HomeActivity home() throws InterruptedException {
        HomeActivity home = AppTest.openHome();
        AppTest.idle(500);
        return home;
    }

    /** Presses the home grid item and returns the screen it opens (the storage permission granted). */
    static Intent pressGridItem(HomeActivity home, int position) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(null, position, position);
        return started(home, null);
    }

    /** The last screen the activity started (of the class when given); null when none. */
    static Intent started(Activity activity, Class<?> of) {
        Intent found = null;
        Intent i;
        while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
            if (of == null || (i.getComponent() != null && of.getName().equals(i.getComponent().getClassName()))) {
                found = i;
            }
        }
        return found;
    }

    /** Idles until the activity starts a screen of the class; returns its intent or null. */
    static Intent awaitStart(Activity activity, Class<?> of) throws InterruptedException {
        final Intent[] next = new Intent[1];
        AppTest.idleUntil(() -> (next[0] = started(activity, of)) != null, 10000);
        return next[0];
    }

    /** The seed account's stored rows of a kind. */
    static List<Map<String, Object>> stored(Backend backend, String kind) {
        return AppTest.seed(backend).records(kind);
    }
}

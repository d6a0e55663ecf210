package yzhl.com.hzd.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;

/** What the doctor tests share: the doctor tab, the next screen started, the texts shown. */
final class DoctorScreens {

    private DoctorScreens() {
    }

    /** Logs in (as the seed account unless given) and opens the home screen's doctor tab. */
    static HomeActivity openDoctorTab(String phone, String password) throws InterruptedException {
        Intent next = AppTest.logIn(phone, password);
        if (next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            // a first login asking for the card (BindActivity) may be skipped to the home screen
            next = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        home.findViewById(R.id.home_main_doctor).performClick();
        AppTest.idleUntil(() -> AppTest.texts(home).stream().anyMatch(t -> t.startsWith("入组医院")), 10000);
        return home;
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

    /** Forgets the screens started so far. */
    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }
}

package yzhl.com.hzd.doctor;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;

/** What the doctor tests share: the doctor tab. */
final class DoctorScreens {

    private DoctorScreens() {
    }

    /** Logs in (as the seed account unless given) and opens the home screen's doctor tab. */
    static HomeActivity openDoctorTab(String phone, String password) throws InterruptedException {
        // a first login asking for the card (BindActivity) may be skipped to the home screen
        HomeActivity home = AppTest.openHome(phone, password);
        home.findViewById(R.id.home_main_doctor).performClick();
        AppTest.idleUntil(() -> AppTest.texts(home).stream().anyMatch(t -> t.startsWith("入组医院")), 10000);
        return home;
    }
}

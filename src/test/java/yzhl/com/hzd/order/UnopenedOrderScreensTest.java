/*
 * Opens screens and binds a service through intents that must resolve against the manifest. The
 * first test places four orders with differing time arguments and checks that each of
 * OrderAllListActivity's four tabs lists exactly one of them. It then opens the expert and default
 * doctor screens. The second test registers a receiver for the countdown broadcast and uses the
 * ActivityManager shadow to list the service as running. It advances the main looper second by
 * second and checks the seconds broadcast and the service stopping itself.
 */
package yzhl.com.hzd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.Backend;
import server.OrderApi;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.adapter.CountTimService;
import yzhl.com.hzd.doctor.view.adapter.ServicePagerAdapter;
import yzhl.com.hzd.doctor.view.impl.activity.DoctorDefaultActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ExpertActivity;
import yzhl.com.hzd.doctor.view.impl.activity.OrderAllListActivity;

/** Screens and the countdown service that no code opens: declared, they open or bind by their intent. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedOrderScreensTest {

    static final long HOUR = 3600 * 1000L;

    @Test
    public void orderTabsExpertAndDefaultScreensOpenByTheirIntent() throws Exception {
        Backend backend = AppTest.startBackend();
        AppTest.logIn();
        long now = System.currentTimeMillis();
        // The orders are placed in tab order, so reasons[i] names the one order expected under tab
        // i.
        OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 103, 2, 0, 0, "运动建议");
        OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 101, 1, now + 26 * HOUR, now - HOUR, "血糖波动大");
        OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 103, 2, 0, now - HOUR, "饮食咨询");
        OrderApi.placeOrder(backend, AppTest.SEED_PHONE, 102, 2, 0, now - 48 * HOUR, "复查结果");

        OrderAllListActivity orders = Robolectric.buildActivity(OrderAllListActivity.class,
                declared(OrderAllListActivity.class)).setup().get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.order_all_pager);
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.order_all_tab);
        String[] reasons = {"运动建议", "血糖波动大", "饮食咨询", "复查结果"};
        for (int i = 0; i < reasons.length; i++) {
            // Selecting the tab lets its page build a view, and the list is then taken from the
            // adapter's fragment at the same index.
            tabs.getTabAt(i).select();
            ListView list = (ListView) ((ServicePagerAdapter) pager.getAdapter()).getItem(i).getView()
                    .findViewById(R.id.lv_listview);
            // The reason is the failure message, which names the tab that did not fill.
            assertTrue(reasons[i], AppTest.idleUntil(() -> AppTest.itemCount(list) == 1, 10000));
            assertEquals(reasons[i], AppTest.text(AppTest.itemView(list, 0), R.id.tv_order_reason));
        }

        ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class,
                declared(ExpertActivity.class)).setup().get();
        assertEquals("专家热线", AppTest.text(expert, R.id.home_title_textview));
        // The title bar's set image closes the expert screen, so it is finishing right after the
        // click.
        expert.findViewById(R.id.home_title_set_image).performClick();
        assertTrue(expert.isFinishing());

        DoctorDefaultActivity doctors = Robolectric.buildActivity(DoctorDefaultActivity.class,
                declared(DoctorDefaultActivity.class)).setup().get();
        // This only checks that the text appears somewhere among the screen's texts.
        assertTrue(AppTest.texts(doctors).contains("好医生"));
    }

    @Test
    public void boundCountdownBroadcastsTheSecondsLeftUntilItStops() {
        Application app = RuntimeEnvironment.getApplication();
        // The list collects the time extra of each broadcast in arrival order. A value of -1 would
        // mark a broadcast without that extra.
        List<Long> times = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                times.add(intent.getLongExtra("time", -1));
            }
        }, new IntentFilter(CountTimService.DOWN_TIME_ACTION), Context.RECEIVER_NOT_EXPORTED);
        // With a timeOver of 600, the first broadcast is 599.
        Intent bind = new Intent(app, CountTimService.class).putExtra("timeOver", 600);
        // resolveService returning non-null shows the service is declared in the manifest.
        assertNotNull(app.getPackageManager().resolveService(bind, 0));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CountTimService.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow lists the service as running. The service keeps ticking only while it appears
        // in this list, as the self-stop below shows once the list is emptied.
        shadowOf(manager).setServices(Collections.singletonList(running));

        CountTimService service = Robolectric.buildService(CountTimService.class, bind).create().bind().get();
        // Two simulated seconds give two ticks, so the count goes 600 to 599 and then 598.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList(599L, 598L), times);

        // no longer listed as running: one more tick, then it stops itself
        shadowOf(manager).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
        // Three more seconds produce only one more broadcast, 597. The service then stops itself
        // with 597 left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList(599L, 598L, 597L), times);
        assertEquals(597L, service.getRemainTime());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** An explicit intent for the component, checked to be declared in the manifest. */
    private static Intent declared(Class<?> activity) {
        // setClassName makes the intent explicit. resolveActivity returns null for an activity
        // missing from the manifest, which fails the assertion with the class name.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity.getName());
        assertNotNull(activity.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0));
        return intent;
    }
}

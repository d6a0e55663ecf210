/*
 * Builds the good-morning and good-night activities directly from explicit intents and checks the
 * texts they show once setup has run. The good-night screen must also list exactly three tasks,
 * one of them the blood-sugar record. Neither test touches a backend, so both screens are judged
 * only by what they produce on their own.
 */
package yzhl.com.hzd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.message.view.impl.GoodMorningActivity;
import yzhl.com.hzd.message.view.impl.GoodNightActivity;

/** The greeting screens no code opens: declared, they open by their intent and show what they load. */
@RunWith(RobolectricTestRunner.class)
public class GreetingScreensTest {

    @Test
    public void goodMorningAndGoodNightOpenByTheirIntents() {
        Intent morning = new Intent(RuntimeEnvironment.getApplication(), GoodMorningActivity.class);
        // setup() drives create through resume, so the greeting is already set when the texts are
        // read.
        GoodMorningActivity m = Robolectric.buildActivity(GoodMorningActivity.class, morning).setup().get();
        assertTrue(AppTest.texts(m).contains("早安"));

        Intent night = new Intent(RuntimeEnvironment.getApplication(), GoodNightActivity.class);
        GoodNightActivity n = Robolectric.buildActivity(GoodNightActivity.class, night).setup().get();
        assertTrue(AppTest.texts(n).contains("忙碌的一天结束了，记得按时休息。今天的记录都完成了吗？晚安！"));
        ListView tasks = (ListView) n.findViewById(R.id.listview_hello);
        // The adapter's count gives exactly three items, whatever number of rows happens to be
        // laid out.
        assertEquals(3, tasks.getAdapter().getCount());
        assertTrue(AppTest.texts(n).contains("记录血糖"));
    }
}

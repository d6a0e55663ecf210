package yzhl.com.hzd.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.VedioBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietActivity;
import yzhl.com.hzd.diet.view.impl.SportRecommendDetailWebActivtiy;
import yzhl.com.hzd.diet.view.impl.SportRecommendedActivtiy;
import yzhl.com.hzd.diet.view.impl.SportVedioListActivtiy;

/** J27: the recommended sports (categories, banner, videos) from the diet and sport hub. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedSportsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        AppTest.logIn();
    }

    @Test
    public void browseRecommendedSportsOpensVideoAndCategoryList() throws Exception {
        DietActivity diet = SportScreens.start(DietActivity.class, new Intent());
        diet.findViewById(R.id.diet_exercise_recommendation).performClick();
        SportRecommendedActivtiy recommended = SportScreens.start(SportRecommendedActivtiy.class, SportScreens.next(diet));
        ListView videos = (ListView) recommended.findViewById(R.id.lv_listview);
        AppTest.idleUntil(() -> recommended.findViewById(R.id.lv_listview) != null
                && SportScreens.texts(recommended.findViewById(R.id.fragment_viewPager)).contains("运动中低血糖怎么办"), 10000);
        System.out.println("DBG " + SportScreens.texts(recommended.findViewById(android.R.id.content)));
        assertTrue(SportScreens.texts(recommended.findViewById(R.id.fragment_tablayout)).contains("抗阻运动"));
        assertEquals("餐后散步的正确方法", ((TextView) recommended.findViewById(R.id.tv_title2)).getText().toString());

        SportScreens.tapRow((ListView) recommended.findViewById(R.id.lv_listview), "运动中低血糖怎么办");
        Intent detail = shadowOf(recommended).getNextStartedActivity();
        assertEquals(SportRecommendDetailWebActivtiy.class.getName(), detail.getComponent().getClassName());
        assertEquals(203, ((VedioBean) detail.getSerializableExtra("vedioBean")).getArticleId());

        // the banner opens its category's video list
        recommended.findViewById(R.id.banner_img).performClick();
        SportVedioListActivtiy list = SportScreens.start(SportVedioListActivtiy.class, SportScreens.next(recommended));
        AppTest.idleUntil(() -> SportScreens.texts(list.findViewById(android.R.id.content)).contains("餐后散步的正确方法"), 10000);
        assertTrue(!SportScreens.texts(list.findViewById(android.R.id.content)).contains("糖友居家抗阻训练"));
    }
}

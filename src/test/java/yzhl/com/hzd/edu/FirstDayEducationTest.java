/*
 * Walks through first-day education from the home grid: the course list, a course opened as a web
 * page, and a video course with its picture list and its test page. Each press's started intent is
 * checked for its address parameters before the next screen is built from it. The second test
 * starts the video screen with a course id the backend has no course for. It expects the server's
 * error message as a toast.
 */
package yzhl.com.hzd.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.android.pub.ui.widget.zrc.widget.ZrcListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.FirstEduActivity;
import yzhl.com.hzd.home.view.impl.FirstEduVideoActivity;
import yzhl.com.hzd.home.view.impl.FirstEduWebActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;

/** First-day education from the home grid: the courses, a video course and its picture-text page. */
@RunWith(RobolectricTestRunner.class)
public class FirstDayEducationTest {

    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    @Test
    public void firstDayEducationShowsCoursesAndOpensAVideoCourseAndItsPages() throws Exception {
        HomeActivity home = AppTest.openHome();
        // Grid item 3 is the first-day education entry.
        FirstEduActivity courses = EduScreens.openFromGrid(home, 3, FirstEduActivity.class);
        assertTrue(EduScreens.shows(courses, "什么是糖尿病", 10000));
        assertTrue(EduScreens.texts(courses).contains("血糖监测入门"));

        ZrcListView list = (ZrcListView) courses.findViewById(R.id.edu_listview);
        // Position 1 is course 2, which opens as a web page, while position 0 below opens the
        // video course.
        list.performItemClick(null, 1, 1);
        Intent toPage = AppTest.nextStarted(FirstEduWebActivity.class, 2000);
        assertTrue(toPage.getStringExtra("url").contains("go-yidaosu.html?eduId=2&title="));
        FirstEduWebActivity page = EduScreens.start(FirstEduWebActivity.class, toPage);
        // The page shows the course title, which the address also carries after "title=".
        assertTrue(EduScreens.texts(page).contains("血糖监测入门"));

        list.performItemClick(null, 0, 0);
        FirstEduVideoActivity video = EduScreens.start(FirstEduVideoActivity.class,
                AppTest.nextStarted(FirstEduVideoActivity.class, 2000));
        assertTrue(EduScreens.shows(video, "什么是糖尿病（下）", 10000));
        assertTrue(EduScreens.texts(video).contains("糖尿病的诊断标准"));

        // Laying out the picture list first gives it child views, so getChildAt(0) is not null.
        ListView pictures = AppTest.layOut((ListView) video.findViewById(R.id.edu_pics));
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        Intent toText = AppTest.nextStarted(FirstEduWebActivity.class, 2000);
        // The first picture opens the page for text 11.
        assertTrue(toText.getStringExtra("url").contains("islider.html?textId=11&"));
        assertTrue(EduScreens.texts(EduScreens.start(FirstEduWebActivity.class, toText)).contains("糖尿病的诊断标准"));

        video.findViewById(R.id.edu_test).performClick();
        Intent toTest = AppTest.nextStarted(FirstEduWebActivity.class, 2000);
        // The test button opens exam 1 for course 1.
        assertTrue(toTest.getStringExtra("url").contains("tests.html?examId=1&eduId=1&"));
    }

    @Test
    public void firstDayEducationCourseThatIsGoneShowsTheServersMessage() throws Exception {
        AppTest.logIn();
        // The backend has no course with id 99; the title extra is only what the screen opens
        // with.
        Intent intent = new Intent().putExtra("eduId", 99).putExtra("title", "旧课程");
        intent.setClassName("yzhl.com.hzd", FirstEduVideoActivity.class.getName());
        EduScreens.start(FirstEduVideoActivity.class, intent);
        // The toast shows the server's message text exactly as it arrived.
        assertTrue(AppTest.idleUntil(() -> "该课程不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}

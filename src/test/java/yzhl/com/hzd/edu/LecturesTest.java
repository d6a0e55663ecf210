/*
 * Covers the lecture screen reached from the home grid: switching columns, praising and
 * bookmarking a course, its lecturer page, and the banner's popular lists. The first test checks
 * that praise and bookmark are written to the store and shown again when the same course is opened
 * a second time. There a second bookmark press removes the bookmark. The second test presses every
 * banner page to reach the popular-course and popular-lecturer lists.
 */
package yzhl.com.hzd.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.android.pub.ui.widget.zrc.widget.ZrcListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import yzhl.com.hzd.AppTest;
import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.CoursewareDetailsActivity;
import yzhl.com.hzd.home.view.impl.DoctorInfoActivity;
import yzhl.com.hzd.home.view.impl.LectureActivity;
import yzhl.com.hzd.home.view.impl.SentimentDoctorListActivity;
import yzhl.com.hzd.home.view.impl.SentimentListActivity;

/** Patient lectures: columns, a course praised and bookmarked, its lecturer, the popular lists. */
@RunWith(RobolectricTestRunner.class)
public class LecturesTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTest.startBackend();
    }

    @Test
    public void lectureCoursePraiseAndBookmarkAreKeptAndShownOnTheNextOpen() throws Exception {
        // Grid item 4 is the lecture entry.
        LectureActivity lectures = EduScreens.openFromGrid(AppTest.openHome(), 4, LectureActivity.class);
        assertTrue(EduScreens.shows(lectures, "糖尿病的自然病程", 10000));
        AppTest.idle(1500); // the list's first load-more
        // The column tab is found and pressed by its text.
        EduScreens.withText(lectures, "饮食运动").performClick();
        assertTrue(EduScreens.shows(lectures, "食物交换份怎么用", 10000));
        // The old column's course must disappear, which shows the list was replaced rather than
        // added to.
        assertTrue(AppTest.idleUntil(() -> !EduScreens.texts(lectures).contains("糖尿病的自然病程"), 5000));
        ((ZrcListView) lectures.findViewById(R.id.list_view_lecture)).performItemClick(null, 1, 1);
        Intent toDetails = AppTest.nextStarted(CoursewareDetailsActivity.class, 2000);
        assertEquals(402, toDetails.getIntExtra("videoId", 0));

        CoursewareDetailsActivity details = EduScreens.start(CoursewareDetailsActivity.class, toDetails);
        assertTrue(EduScreens.shows(details, "未点赞", 10000));
        assertTrue(EduScreens.texts(details).contains("陈静"));
        details.findViewById(R.id.coursewareDetails_praise).performClick();
        assertTrue(EduScreens.shows(details, "已点赞", 10000));
        // On this screen, home_title_message acts as the bookmark button.
        details.findViewById(R.id.home_title_message).performClick();
        assertTrue(AppTest.idleUntil(() -> EduScreens.stored(backend, "lectureCollections").size() == 1, 10000));
        assertEquals(1, EduScreens.stored(backend, "lecturePraises").size());
        AppTest.settle(); // the bookmark's reply lands on this screen, not on the next one

        // Building the screen again from the same intent loads its praise and bookmark state anew
        // from the backend.
        CoursewareDetailsActivity again = EduScreens.start(CoursewareDetailsActivity.class, toDetails);
        assertTrue(EduScreens.shows(again, "已点赞", 10000));
        // A course that is already praised cannot be praised again.
        assertFalse(again.findViewById(R.id.coursewareDetails_praise).isClickable());
        // Shown as bookmarked, so the press removes the bookmark.
        again.findViewById(R.id.home_title_message).performClick();
        assertTrue(AppTest.idleUntil(() -> EduScreens.stored(backend, "lectureCollections").isEmpty(), 10000));

        again.findViewById(R.id.coursewareDetails_userInfo).performClick();
        Intent toLecturer = AppTest.nextStarted(DoctorInfoActivity.class, 2000);
        // The lecturer id travels in the "LectureId" extra.
        assertEquals(103, toLecturer.getIntExtra("LectureId", 0));
        DoctorInfoActivity lecturer = EduScreens.start(DoctorInfoActivity.class, toLecturer);
        assertTrue(EduScreens.shows(lecturer, "营养科", 10000));
        assertTrue(EduScreens.texts(lecturer).contains("食物交换份怎么用"));
        assertTrue(EduScreens.texts(lecturer).contains("53"));
    }

    @Test
    public void lectureBannersOpenPopularCoursesAndLecturers() throws Exception {
        LectureActivity lectures = EduScreens.openFromGrid(AppTest.openHome(), 4, LectureActivity.class);
        assertTrue(EduScreens.shows(lectures, "糖尿病的自然病程", 10000));
        AppTest.idle(1500); // the list's first load-more
        ViewPager pager = (ViewPager) AppTest.layOut((ZrcListView) lectures.findViewById(R.id.list_view_lecture))
                .findViewById(R.id.view_pager_disease);
        // Pages appear only once the banner data arrives.
        assertTrue(AppTest.idleUntil(() -> pager.getChildCount() > 0, 5000));
        AppTest.clearStarted();
        // Every page is pressed, and the lookup below then picks the started screen by its class.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        Intent toPopular = AppTest.nextStarted(SentimentListActivity.class, 2000);
        assertNotNull(toPopular);
        SentimentListActivity popular = EduScreens.start(SentimentListActivity.class, toPopular);
        assertTrue(EduScreens.shows(popular, "食物交换份怎么用", 10000));
        // Among the titles checked, the popular course must come first, ahead of those starting
        // with "糖尿病的".
        assertEquals("食物交换份怎么用", EduScreens.texts(popular).stream()
                .filter(t -> t.startsWith("糖尿病的") || t.equals("食物交换份怎么用")).findFirst().get());

        // The pages are pressed again for the popular-lecturer list; no clear comes in between, so
        // the lookup again selects by class.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        SentimentDoctorListActivity lecturers = EduScreens.start(SentimentDoctorListActivity.class,
                AppTest.nextStarted(SentimentDoctorListActivity.class, 2000));
        assertTrue(EduScreens.shows(lecturers, "李明", 10000));
        ((ZrcListView) lecturers.findViewById(R.id.sentiment_list)).performItemClick(null, 0, 0);
        Intent toLecturer = AppTest.nextStarted(DoctorInfoActivity.class, 2000);
        // Here the check is only that a lecturer page starts.
        assertNotNull(toLecturer);
    }
}

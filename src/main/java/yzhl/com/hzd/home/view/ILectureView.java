package yzhl.com.hzd.home.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.CoursewareDetailsRequestBean;
import yzhl.com.hzd.home.bean.LectureVideoRequestBean;

/**
 * 描述：讲课接口
 */
public interface ILectureView extends IView {
    /**
     * 获取视频播放地址
     * @return
     */
    LectureVideoRequestBean getLectureVideoRequestBean();

    /**
     * 课件详情
     * @return
     */
    CoursewareDetailsRequestBean getCoursewareDetailsRequestBean();

}

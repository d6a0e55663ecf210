package yzhl.com.hzd.home.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.net.request.IRequestVO;

import yzhl.com.hzd.home.bean.CoursewareDetailsRequestBean;
import yzhl.com.hzd.home.bean.LectureVideoRequestBean;
import yzhl.com.hzd.home.view.ILectureView;

/**
 * Requests of the lecture screens. Every method except columnList and SentimentDoctorList needs
 * an ILectureView; the reply comes back on the given handler under the request's server code.
 */
public class LecturePresenter extends AbsPresenter {

    public LecturePresenter(IView iView) {
        super(iView);
    }

    /**
     * 学术推广栏目: the column list, with the videos of the first column. Sends no bean.
     */
    public void columnList(Handler mHandler) {
        request(null, "ColumnList", mHandler);
    }

    /**
     * 栏目下视频. The bean is read once per call, since the views move their page when asked.
     */
    public void columnVideoList(Handler mHandler) {
        ILectureView mView = (ILectureView) iView;
        LectureVideoRequestBean bean = mView.getLectureVideoRequestBean();
        request(bean, "ColumnListVideo", mHandler);
    }

    /**
     * 课件详情, for the video id in the courseware bean.
     */
    public void coursewareDetailsRequest(Handler mHandler) {
        ILectureView mView = (ILectureView) iView;
        CoursewareDetailsRequestBean bean = mView.getCoursewareDetailsRequestBean();
        request(bean, "CoursewareDetails", mHandler);
    }

    /**
     * 点赞 the video in the courseware bean.
     */
    public void LectureVideoPraise(Handler mHandler) {
        ILectureView mView = (ILectureView) iView;
        CoursewareDetailsRequestBean bean = mView.getCoursewareDetailsRequestBean();
        request(bean, "LectureVideoPraise", mHandler);
    }

    /**
     * 收藏 or 取消收藏 the video in the courseware bean, as its status says.
     */
    public void LectureVideoCollection(Handler mHandler) {
        ILectureView mView = (ILectureView) iView;
        CoursewareDetailsRequestBean bean = mView.getCoursewareDetailsRequestBean();
        request(bean, "LectureVideoCollection", mHandler);
    }

    /**
     * 讲师信息 of the lecturer id in the courseware bean, with the lecturer's videos.
     */
    public void LectureDoctorInfo(Handler mHandler) {
        ILectureView mView = (ILectureView) iView;
        CoursewareDetailsRequestBean bean = mView.getCoursewareDetailsRequestBean();
        request(bean, "LectureDoctorInfo", mHandler);
    }

    /**
     * 热门讲师列表. Sends no bean.
     */
    public void SentimentDoctorList(Handler mHandler) {
        request(null, "LecturePopularLecturer", mHandler);
    }

    private void request(IRequestVO bean, String serverCode, Handler mHandler) {
        try {
            iModel.request(iView.getContext(), bean, serverCode, mHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds a list of LecturerInfoBean entries, the type that CoursewareDetailsResponse and
 * LectureDoctorInfoResponse carry one at a time; the list is kept by reference and is null until
 * set.
 */
package com.android.pub.business.response.lecture;

import com.android.pub.business.bean.lecture.LecturerInfoBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * 热门讲师列表
 */
public class LecturePopularLecturerResponse extends AbstractResponseVO {
    private List<LecturerInfoBean> lecturers;

    public List<LecturerInfoBean> getLecturers() {
        return lecturers;
    }

    public void setLecturers(List<LecturerInfoBean> lecturers) {
        this.lecturers = lecturers;
    }
}

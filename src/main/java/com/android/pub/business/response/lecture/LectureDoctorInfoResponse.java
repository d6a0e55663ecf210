/*
 * Pairs one LecturerInfoBean with a list of ColumnVideoListBean videos, reusing the bean types of
 * the other lecture responses. Both references are held as given and are null until set; the class
 * does not check that the videos belong to that lecturer.
 */
package com.android.pub.business.response.lecture;

import com.android.pub.business.bean.lecture.ColumnVideoListBean;
import com.android.pub.business.bean.lecture.LecturerInfoBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class LectureDoctorInfoResponse extends AbstractResponseVO {
    private List<ColumnVideoListBean> videos;
    private LecturerInfoBean lecturerInfo;

    public List<ColumnVideoListBean> getVideos() {
        return videos;
    }

    public void setVideos(List<ColumnVideoListBean> videos) {
        this.videos = videos;
    }

    public LecturerInfoBean getLecturerInfo() {
        return lecturerInfo;
    }

    public void setLecturerInfo(LecturerInfoBean lecturerInfo) {
        this.lecturerInfo = lecturerInfo;
    }
}

/*
 * Combines one video's VideoInfoBean, the lecturer's LecturerInfoBean and two per-user flags. The
 * bean references are stored as given and stay null until set.
 */
package com.android.pub.business.response.lecture;

import com.android.pub.business.bean.lecture.LecturerInfoBean;
import com.android.pub.business.bean.lecture.VideoInfoBean;
import com.android.pub.net.response.AbstractResponseVO;

public class CoursewareDetailsResponse extends AbstractResponseVO {

    private VideoInfoBean videoInfo; //视频信息
    /**
     * Both flags default to 0 when never set, so a missing value reads as not collected or not
     * liked; only 0 and 1 carry the meanings above, and any other int passes through unchecked.
     */
    private int collectStatus;//  收藏状态 0未收藏 1已收藏
    private int praiseStatus;//  点赞状态 0未点赞 1已点赞
    private LecturerInfoBean lecturerInfo; //讲师信息

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public LecturerInfoBean getLecturerInfo() {
        return lecturerInfo;
    }

    public void setLecturerInfo(LecturerInfoBean lecturerInfo) {
        this.lecturerInfo = lecturerInfo;
    }
}

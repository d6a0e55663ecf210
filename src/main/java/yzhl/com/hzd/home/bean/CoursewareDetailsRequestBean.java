/*
 * Carries a video id, a lecturer id and a status as request parameters. Each is a plain int that
 * stays 0 until its setter is called.
 */
package yzhl.com.hzd.home.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Extends AbstractRequestVO, the same base as the beans that the presenters pass to
 * iModel.request.
 */
public class CoursewareDetailsRequestBean extends AbstractRequestVO {

    /**
     * 视频ID
     */
    private int videoId;

    /**
     * 讲师ID
     */
    private int lecturerId;

    /**
     * 视频状态
     */
    private int status;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(int lecturerId) {
        this.lecturerId = lecturerId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Groups the parts of one education item: an id, VideoInfo entries, EduBean entries, an exam id
 * and an image flag, each stored and returned as given.
 */
package com.android.pub.business.response.home;

import java.util.List;

public class EduInfo {
    private int eduId;//  教育id,
    /**
     * The setter keeps the caller's list rather than a copy, so later changes to that list show
     * through getBanner.
     */
    private List<VideoInfo> banner;//  视频列表,
    private List<EduBean> imageText;//  图文列表,
    private int examId;//  考卷id,
    /**
     * Defaults to 0, meaning not an image, when never set.
     */
    private int isImage;//  是否为图片, 1: 是 0:否

    public int getIsImage() {
        return isImage;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public int getEduId() {
        return eduId;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
    }

    public List<VideoInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<VideoInfo> banner) {
        this.banner = banner;
    }

    public List<EduBean> getImageText() {
        return imageText;
    }

    public void setImageText(List<EduBean> imageText) {
        this.imageText = imageText;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }
}

/*
 * Holds one video's title, introduction, URL, thumbnail, creation time and view count, and every
 * one of these is a String.
 */
package com.android.pub.business.bean.lecture;

import java.io.Serializable;

/**
 * A courseware video.
 */
public class VideoInfoBean implements Serializable {

    private String videoTitle;
    private String videoIntro;
    /**
     * A plain String; nothing here checks that it is well formed.
     */
    private String videoUrl;
    private String thumb;
    /**
     * A String, so no date parsing happens here.
     */
    private String createTime;
    /**
     * A String, so sorting by it is text order ("9" comes after "10"), and numeric use needs
     * parsing.
     */
    private String viewCount;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoIntro() {
        return videoIntro;
    }

    public void setVideoIntro(String videoIntro) {
        this.videoIntro = videoIntro;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}

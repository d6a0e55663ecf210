/*
 * Holds one entry of a lecture column's video list: an id, a title, a lecturer name, praise and
 * view counts, and a thumbnail string. Each field has a plain getter and setter with no checks.
 * The class implements Serializable, and every field is a primitive or a String, so all of them
 * take part in Java serialization.
 */
package com.android.pub.business.bean.lecture;

import java.io.Serializable;

public class ColumnVideoListBean implements Serializable{

    private int videoId;
    private String videoTitle;
    private String lecturerName;
    private int praiseCount;
    private int viewCount;
    private String thumb;//缩略图

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}

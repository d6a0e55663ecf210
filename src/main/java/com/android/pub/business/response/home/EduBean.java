/*
 * Serializable value object for one education item, read and written through getters and setters;
 * unlike the response classes here it does not extend AbstractResponseVO.
 */
package com.android.pub.business.response.home;

import java.io.Serializable;

/**
 * An education article or video.
 */
public class EduBean implements Serializable {

    /**
     * Two separate ids; each reads 0 when never set.
     */
    private int eduId;
    private int textId;
    private String title;
    private String note;
    private String thumb;
    /**
     * Under the rule beside this field, any other value, including the default 0, marks an
     * article.
     */
    private int isVideo; // 1 for a video

    public int getEduId() {
        return eduId;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }
}

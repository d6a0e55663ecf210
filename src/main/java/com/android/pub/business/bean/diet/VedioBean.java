/*
 * Holds one recommended sport, which can be an article or a video.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * A recommended sport (article or video).
 */
public class VedioBean implements Serializable {

    private int articleId;
    private String title;
    private String thumb;
    /**
     * An int flag rather than a boolean; when it is 1, videoUrl is set.
     */
    private int hasVideo; // 1 when videoUrl is set
    private String videoUrl;
    /**
     * Kept as text, with no unit or format fixed here.
     */
    private String duration;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}

/*
 * Serializable pair of a video title and its url, both held as strings with getters and setters.
 */
package com.android.pub.business.response.home;

import java.io.Serializable;

/**
 * An education video.
 */
public class VideoInfo implements Serializable {

    private String title;
    private String banner; // video url

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}

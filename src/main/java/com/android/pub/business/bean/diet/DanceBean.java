/*
 * Holds one dance video entry, plus a client-side flag for whether its row is expanded.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * A dance video.
 */
public class DanceBean implements Serializable {

    private String title;
    private String note;
    /**
     * A string, with no format fixed here.
     */
    private String time;
    private String video;
    /**
     * Defaults to false, so rows start collapsed unless something sets the flag; because it is not
     * transient, Java serialization keeps it.
     */
    private boolean open; // whether the row is expanded, not sent by the server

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

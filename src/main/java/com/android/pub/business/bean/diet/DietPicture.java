/*
 * Holds one banner slide: image, link, an int type that decides how a tap is handled, and a
 * moduleId.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * A banner slide.
 */
public class DietPicture implements Serializable {

    private String img;
    private String url;
    /**
     * Values other than 2 and 4 have no meaning given here.
     */
    private int type; // 2 opens url, 4 opens a lecturer
    private int moduleId;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }
}

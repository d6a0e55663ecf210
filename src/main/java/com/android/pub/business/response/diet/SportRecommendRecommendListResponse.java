/*
 * Adds to AbstractResponseVO one recommended sport's thumbnail and intro strings together with its
 * videos as an ArrayList of VedioBean, all through plain accessors.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.VedioBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

/**
 * The videos of one recommended sport.
 */
public class SportRecommendRecommendListResponse extends AbstractResponseVO {

    private String thumb;
    private String intro;
    /**
     * The field and its accessors are named videos while the element type is VedioBean; use each
     * spelling as it stands.
     */
    private ArrayList<VedioBean> videos;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public ArrayList<VedioBean> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VedioBean> videos) {
        this.videos = videos;
    }
}

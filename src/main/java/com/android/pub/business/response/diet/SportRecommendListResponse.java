/*
 * Wraps an ArrayList of VedioBean named videos on AbstractResponseVO. It is null until setVideos
 * runs, and the given list is stored without copying.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.VedioBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

public class SportRecommendListResponse extends AbstractResponseVO {
    private ArrayList<VedioBean> videos;

    public ArrayList<VedioBean> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VedioBean> videos) {
        this.videos = videos;
    }

}

/*
 * Pairs two independent lists, ColumnVideoListBean videos and ColumnListBean categories, in one
 * AbstractResponseVO subclass. Each list is stored by reference and either may be null if never
 * set; nothing links an entry in one list to the other.
 */
package com.android.pub.business.response.lecture;

import com.android.pub.business.bean.lecture.ColumnListBean;
import com.android.pub.business.bean.lecture.ColumnVideoListBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class ColumnListResponse extends AbstractResponseVO {
    private List<ColumnVideoListBean> videos;
    private List<ColumnListBean> categories;

    public List<ColumnVideoListBean> getVideos() {
        return videos;
    }

    public void setVideos(List<ColumnVideoListBean> videos) {
        this.videos = videos;
    }

    public List<ColumnListBean> getCategories() {
        return categories;
    }

    public void setCategories(List<ColumnListBean> categories) {
        this.categories = categories;
    }
}

/*
 * Carries only the list of ColumnVideoListBean videos, the same element type as the videos in
 * ColumnListResponse; the list is held by reference and is null until set.
 */
package com.android.pub.business.response.lecture;

import com.android.pub.business.bean.lecture.ColumnVideoListBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class ColumnVideoListResponse extends AbstractResponseVO {
    private List<ColumnVideoListBean> videos;

    public List<ColumnVideoListBean> getVideos() {
        return videos;
    }

    public void setVideos(List<ColumnVideoListBean> videos) {
        this.videos = videos;
    }
}

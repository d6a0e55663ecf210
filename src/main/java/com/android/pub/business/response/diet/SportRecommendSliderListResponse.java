/*
 * Wraps an ArrayList of BannerImgBean on AbstractResponseVO. getList returns null until setList
 * runs, and after that it returns the same list object each time.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.BannerImgBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

public class SportRecommendSliderListResponse extends AbstractResponseVO {
    private ArrayList<BannerImgBean> list;

    public ArrayList<BannerImgBean> getList() {
        return list;
    }

    public void setList(ArrayList<BannerImgBean> list) {
        this.list = list;
    }
}

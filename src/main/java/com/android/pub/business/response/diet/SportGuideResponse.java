/*
 * Adds to AbstractResponseVO a list of SportGuideDetailBean articles, kept by reference and null
 * until set.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.SportGuideDetailBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * Sport guide articles.
 */
public class SportGuideResponse extends AbstractResponseVO {

    private List<SportGuideDetailBean> list;

    public List<SportGuideDetailBean> getList() {
        return list;
    }

    public void setList(List<SportGuideDetailBean> list) {
        this.list = list;
    }
}

/*
 * Adds to AbstractResponseVO the user's self-set sports as an ArrayList of SportSelfSetBean, plus
 * a separate total duration.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.SportSelfSetBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

/**
 * The sports the user set for himself.
 */
public class SportSelfSetListResponse extends AbstractResponseVO {

    /**
     * The total is stored as given and not summed from the list here, so it can differ from the
     * entries if only one of them is changed.
     */
    private int totalDuration; // minutes
    private ArrayList<SportSelfSetBean> list;

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public ArrayList<SportSelfSetBean> getList() {
        return list;
    }

    public void setList(ArrayList<SportSelfSetBean> list) {
        this.list = list;
    }
}

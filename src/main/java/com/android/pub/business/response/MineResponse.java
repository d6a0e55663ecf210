/*
 * Response type grouping one latest MineBean with two lists of MineBean records. Its accessors
 * store and return the given references without copying, so a field reads as null until it is set.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.MineBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class MineResponse extends AbstractResponseVO {

    /**
     * 最近一次记录
     */
    private MineBean recent;

    /**
     * 近期餐前餐后
     */
    private List<MineBean> fpgData;

    /**
     * 早餐前后记录
     */
    private List<MineBean> breakfast;


    public MineBean getRecent() {
        return recent;
    }

    public void setRecent(MineBean recent) {
        this.recent = recent;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this response.
     */
    public List<MineBean> getFpgData() {
        return fpgData;
    }

    public void setFpgData(List<MineBean> fpgData) {
        this.fpgData = fpgData;
    }

    public List<MineBean> getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(List<MineBean> breakfast) {
        this.breakfast = breakfast;
    }

}

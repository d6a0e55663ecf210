/*
 * Response type with two lists of the same SportBean type, calorie and sportLog; its accessors
 * hand back the stored list references.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.SportBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * 运动设置
 *
 */
public class SportResponse extends AbstractResponseVO {
    /**
     * 运动数据
     */
    private List<SportBean> calorie;

    /**
     * 运动记录
     */
    private List<SportBean> sportLog;

    /**
     * Null when never set; no empty-list default is provided.
     */
    public List<SportBean> getCalorie() {
        return calorie;
    }

    public void setCalorie(List<SportBean> calorie) {
        this.calorie = calorie;
    }

    public List<SportBean> getSportLog() {
        return sportLog;
    }

    public void setSportLog(List<SportBean> sportLog) {
        this.sportLog = sportLog;
    }
}

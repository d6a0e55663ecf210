/*
 * Holds two SportPlanBean lists, selfSet and recommend, plus an int recommendPlan on
 * AbstractResponseVO.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.SportPlanBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;


public class SportPlanListResponse extends AbstractResponseVO {
    private int recommendPlan=0;
    /**
     * Both lists start empty rather than null, so getSelfSet and getRecommend return size 0 on a
     * new object. They become null only if a setter is given null.
     */
    private ArrayList<SportPlanBean> selfSet=new ArrayList<>();
    private ArrayList<SportPlanBean> recommend =new ArrayList<>();

    public int getRecommendPlan() {
        return recommendPlan;
    }

    public void setRecommendPlan(int recommendPlan) {
        this.recommendPlan = recommendPlan;
    }

    public ArrayList<SportPlanBean> getSelfSet() {
        return selfSet;
    }

    public void setSelfSet(ArrayList<SportPlanBean> selfSet) {
        this.selfSet = selfSet;
    }

    public ArrayList<SportPlanBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(ArrayList<SportPlanBean> recommend) {
        this.recommend = recommend;
    }
}

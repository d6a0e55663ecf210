/*
 * Holds a sport summary on AbstractResponseVO: a SportTodayBean list, a list of minute counts,
 * sportMins, consumeEnergy, currentWeek and an isWeight flag. No field has an initializer, so the
 * lists and consumeEnergy read null and the ints read 0 until they are set.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.SportTodayBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;


public class SportTodayResponse extends AbstractResponseVO{
    private int isWeight;
    private ArrayList<SportTodayBean> list;
    /**
     * The elements are boxed Integers, so unboxing a null element into an int throws
     * NullPointerException.
     */
    private ArrayList<Integer> minsArr;

    private int sportMins;
    /**
     * consumeEnergy is a String, not a number, so it must be parsed before any arithmetic.
     */
    private String consumeEnergy;
    private int currentWeek;

    public int getIsWeight() {
        return isWeight;
    }

    public void setIsWeight(int isWeight) {
        this.isWeight = isWeight;
    }

    public ArrayList<SportTodayBean> getList() {
        return list;
    }

    public void setList(ArrayList<SportTodayBean> list) {
        this.list = list;
    }

    public ArrayList<Integer> getMinsArr() {
        return minsArr;
    }

    public void setMinsArr(ArrayList<Integer> minsArr) {
        this.minsArr = minsArr;
    }

    public int getSportMins() {
        return sportMins;
    }

    public void setSportMins(int sportMins) {
        this.sportMins = sportMins;
    }

    public String getConsumeEnergy() {
        return consumeEnergy;
    }

    public void setConsumeEnergy(String consumeEnergy) {
        this.consumeEnergy = consumeEnergy;
    }

    public int getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }
}

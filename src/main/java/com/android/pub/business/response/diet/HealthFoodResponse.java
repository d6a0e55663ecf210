/*
 * Groups HeathFoodBean lists into six meal slots on AbstractResponseVO: three main meals, each
 * followed by a snack list. It also holds one CookBookBean and two int flags, isOwn and isPrompt.
 * No field has an initializer, so every list and the cookbook read null, and both flags read 0,
 * until they are set. A caller walking all six slots needs a null check on each one, because an
 * unset slot is null rather than an empty list.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.CookBookBean;
import com.android.pub.business.bean.diet.HeathFoodBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class HealthFoodResponse extends AbstractResponseVO {



    /**
     * The slots are six separate fields rather than one keyed collection, so a new slot needs its
     * own field, getter and setter.
     */
    private List<HeathFoodBean> breakfast;
    private List<HeathFoodBean> breakfastSnacks;
    private List<HeathFoodBean> lunch;
    private List<HeathFoodBean> lunchSnacks;
    private List<HeathFoodBean> dinner;
    private List<HeathFoodBean> dinnerSnacks;
    private CookBookBean cookBook;
    /**
     * These flags are plain ints, not booleans, so any int value can be stored, not only 0 and 1.
     */
    private int isOwn;
    private int isPrompt;

    public List<HeathFoodBean>getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(List<HeathFoodBean> breakfast) {
        this.breakfast = breakfast;
    }

    public List<HeathFoodBean> getBreakfastSnacks() {
        return breakfastSnacks;
    }

    public void setBreakfastSnacks(List<HeathFoodBean> breakfastSnacks) {
        this.breakfastSnacks = breakfastSnacks;
    }

    public List<HeathFoodBean> getLunch() {
        return lunch;
    }

    public void setLunch(List<HeathFoodBean> lunch) {
        this.lunch = lunch;
    }

    public List<HeathFoodBean> getLunchSnacks() {
        return lunchSnacks;
    }

    public void setLunchSnacks(List<HeathFoodBean> lunchSnacks) {
        this.lunchSnacks = lunchSnacks;
    }

    public List<HeathFoodBean> getDinner() {
        return dinner;
    }

    public void setDinner(List<HeathFoodBean> dinner) {
        this.dinner = dinner;
    }

    public List<HeathFoodBean> getDinnerSnacks() {
        return dinnerSnacks;
    }

    public void setDinnerSnacks(List<HeathFoodBean> dinnerSnacks) {
        this.dinnerSnacks = dinnerSnacks;
    }

    public CookBookBean getCookBook() {
        return cookBook;
    }

    public void setCookBook(CookBookBean cookBook) {
        this.cookBook = cookBook;
    }

    public int getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(int isOwn) {
        this.isOwn = isOwn;
    }

    public int getIsPrompt() {
        return isPrompt;
    }

    public void setIsPrompt(int isPrompt) {
        this.isPrompt = isPrompt;
    }

}

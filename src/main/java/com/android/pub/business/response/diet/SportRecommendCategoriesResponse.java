/*
 * Adds to AbstractResponseVO the sport recommendation categories as an ArrayList of
 * CategoriesBean. The list is named categories, so its accessors are getCategories and
 * setCategories rather than getList.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.CategoriesBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.ArrayList;

/**
 * Sport recommendation categories.
 */
public class SportRecommendCategoriesResponse extends AbstractResponseVO {

    private ArrayList<CategoriesBean> categories;

    public ArrayList<CategoriesBean> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoriesBean> categories) {
        this.categories = categories;
    }
}

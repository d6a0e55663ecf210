/*
 * Wraps one FoodUserInfoBean named foodSport on AbstractResponseVO. getFoodSport returns null
 * until setFoodSport stores a reference, which is not copied.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.FoodUserInfoBean;
import com.android.pub.net.response.AbstractResponseVO;

public class UserInfoResponse extends AbstractResponseVO {
    private FoodUserInfoBean foodSport;

    public FoodUserInfoBean getFoodSport() {
        return foodSport;
    }

    public void setFoodSport(FoodUserInfoBean foodSport) {
        this.foodSport = foodSport;
    }
}

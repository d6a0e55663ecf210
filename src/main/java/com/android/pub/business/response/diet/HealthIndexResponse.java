/*
 * Wraps a single FoodBmiBean named health on AbstractResponseVO. It stays null until setHealth
 * stores a reference.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.FoodBmiBean;
import com.android.pub.net.response.AbstractResponseVO;

public class HealthIndexResponse extends AbstractResponseVO {
   private FoodBmiBean health;

    public FoodBmiBean getHealth() {
        return health;
    }

    public void setHealth(FoodBmiBean health) {
        this.health = health;
    }
}

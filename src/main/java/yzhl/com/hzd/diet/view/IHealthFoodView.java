/*
 * Lets a view supply two beans to callers, a HeathFoodBean and a PromptBean, each through its own
 * getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.bean.diet.HeathFoodBean;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.PromptBean;

public interface IHealthFoodView extends IView
{
    public HeathFoodBean getHealthFoodBean();
    public PromptBean getHealthPromptBean();

}

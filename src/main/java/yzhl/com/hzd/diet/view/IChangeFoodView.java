/*
 * Lets a view supply its FoodChangeBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.FoodChangeBean;

public interface IChangeFoodView extends IView
{
    public FoodChangeBean getChangeFoodBean();;
}

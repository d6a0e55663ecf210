/*
 * Lets a view supply three beans to callers, a DietRecordBean, a FoodBean and a PageBean, each
 * through its own getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.bean.FoodBean;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.DietRecordBean;
import yzhl.com.hzd.more.bean.PageBean;

public interface IDietView extends IView
{
    public DietRecordBean getDietRecordBean();

    public FoodBean getFoodBean();

    public PageBean getPageBean();
}

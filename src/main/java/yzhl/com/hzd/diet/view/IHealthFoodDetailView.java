/*
 * Lets a view supply its HealthFoodDetailBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.bean.diet.HealthFoodDetailBean;
import com.android.pub.business.view.IView;

public interface IHealthFoodDetailView extends IView
{
    public HealthFoodDetailBean getDetailBean();
}

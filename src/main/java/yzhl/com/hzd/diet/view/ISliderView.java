/*
 * Lets a view supply its DietSliderBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.DietSliderBean;

public interface ISliderView extends IView
{
    public DietSliderBean getSliderBean();
}

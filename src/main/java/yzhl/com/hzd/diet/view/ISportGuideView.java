/*
 * Lets a view supply its SportGuideRequestBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.SportGuideRequestBean;

public interface ISportGuideView extends IView
{
    public SportGuideRequestBean getSportGuideRequestBean();

}

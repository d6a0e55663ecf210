/*
 * Lets a view supply its SportRecommendReqBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.SportRecommendReqBean;

public interface ISportRecommendView extends IView
{
    public SportRecommendReqBean getSportRecommendReqBean();
}

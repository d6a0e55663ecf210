/*
 * Lets a view supply its SportFollowMeReqBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.SportFollowMeReqBean;

public interface ISportFollowMeView extends IView
{
    public SportFollowMeReqBean getSportFollowMeReqBean();
}

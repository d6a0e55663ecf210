/*
 * Lets a view supply its SportResultBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.SportResultBean;

public interface ISportResultView extends IView
{
    public SportResultBean getSportResultBean();
}

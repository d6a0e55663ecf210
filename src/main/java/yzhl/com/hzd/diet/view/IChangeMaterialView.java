/*
 * Lets a view supply its ChangeMaterialBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.ChangeMaterialBean;

public interface IChangeMaterialView extends IView
{
    public ChangeMaterialBean getChangeMaterialBean();
}

/*
 * Lets a view supply its PersonWorkStateBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.PersonWorkStateBean;

public interface IWorkStateView extends IView
{
    public PersonWorkStateBean getWorkStateBean();
}

/*
 * Lets a view supply its PersonInfoSaveBean through the getSavaBean getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.PersonInfoSaveBean;

public interface ISaveInfoView extends IView
{
    public PersonInfoSaveBean getSavaBean();
}

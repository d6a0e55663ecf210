/*
 * Lets a view supply its SaveDietBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.SaveDietBean;

public interface IDietSaveView extends IView
{
    public SaveDietBean getSaveBean();

}

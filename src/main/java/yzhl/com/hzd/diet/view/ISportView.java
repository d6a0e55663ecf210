/*
 * Lets a view supply an AddsportWeightBean, a SportReqBean and an int sport id, each through its
 * own getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.diet.bean.AddsportWeightBean;
import yzhl.com.hzd.diet.bean.SportReqBean;

public interface ISportView extends IView
{
    public AddsportWeightBean getWeightBean();
    public SportReqBean getSportReqBean();
    public int getSportId();

}

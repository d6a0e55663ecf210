/*
 * View contract through which a presenter obtains the user info save bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.PayInfoSaveBean;

public interface IUserSaveView extends IView {
    PayInfoSaveBean getUserInfoBean();
}

/*
 * View contract exposing the PatientTypeBean that AddFriendsActivity fills in before requesting a
 * patient type.
 */
package yzhl.com.hzd.login.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.login.bean.PatientTypeBean;

public interface IPatientTypeView extends IView {
    /**
     * 获取注册信息
     */
    public PatientTypeBean getPatientTypeBean();
}

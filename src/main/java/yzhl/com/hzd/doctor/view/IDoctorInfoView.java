/*
 * View contract supplying a presenter with the system-push bean, the discussion bean and the
 * doctor-id bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.DoctorDissBean;
import yzhl.com.hzd.doctor.bean.DoctorSystemPushBean;
import yzhl.com.hzd.doctor.bean.DoctordetailBean;

public interface IDoctorInfoView extends IView {
    DoctorSystemPushBean getDoctorSystemPushBean();

    DoctorDissBean getDissCussBean();

    DoctordetailBean getDoctorId();
}

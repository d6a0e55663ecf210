/*
 * View contract through which a presenter obtains the doctor list paging bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.DoctorBean;

public interface IDoctorListView extends IView {
    DoctorBean getDoctorPage();
}

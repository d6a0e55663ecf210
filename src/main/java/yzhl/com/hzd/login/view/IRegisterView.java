/*
 * View contract extending IView with three getters that hand a caller the push, synchronize and
 * register beans.
 */
package yzhl.com.hzd.login.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.home.bean.PushBean;
import yzhl.com.hzd.login.bean.RegisterBean;
import yzhl.com.hzd.login.bean.SynchronizeBean;

public interface IRegisterView extends IView {
    PushBean getPushBean();

    SynchronizeBean getSynchronizeBean();

    RegisterBean getRegisterBean();


}

/*
 * View contract extending IView that hands its caller a LoginBean on request.
 */
package yzhl.com.hzd.login.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.login.bean.LoginBean;

/**
 * 登录接口
 */
public interface ILoginView extends IView {

    LoginBean getLoginBean();
}

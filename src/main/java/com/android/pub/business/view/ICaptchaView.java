/*
 * Contract for a view that hands captcha data to its presenter.
 */
package com.android.pub.business.view;

import com.android.pub.business.bean.CaptchaBean;

public interface ICaptchaView  extends IView {
    CaptchaBean getCaptchaBean();
}

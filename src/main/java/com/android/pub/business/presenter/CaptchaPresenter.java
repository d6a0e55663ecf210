/*
 * Handles the captcha screen. Each method reads a CaptchaBean from the view, so the view given to
 * the constructor must implement ICaptchaView. getCaptcha and changeDevice show a progress dialog,
 * then pass the bean to the model as an "sms" or "imei" request, and the caller's Handler receives
 * the reply. checkCaptcha only validates locally and returns error text.
 */
package com.android.pub.business.presenter;

import android.os.Handler;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.business.view.ICaptchaView;
import com.android.pub.business.view.IView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.ValidateUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

/**
 * 获取验证码和更换imei相关的
 */
public class CaptchaPresenter extends AbsPresenter {

    private final String TAG = "UserPresenter";

    public CaptchaPresenter(IView iView) {
        super(iView);
    }

    /**
     * 获取验证码
     */
    public void getCaptcha(Handler requestHandler) {
        ICaptchaView captchaView = (ICaptchaView) iView;
        CaptchaBean bean = captchaView.getCaptchaBean();
        if (StringUtil.isNullOrEmpty(bean.getPhone())) {
            captchaView.showMessage("手机号不能为空");
            return;
        }
        // The phone must pass ValidateUtil.isNumber and be exactly 11 characters long; a
        // 10-character number stops here, so no dialog opens and no request is sent.
        if (!ValidateUtil.isNumber(bean.getPhone()) || bean.getPhone().length() != 11) {
            captchaView.showMessage("手机号格式错误");
            return;
        }
        ProgressDialogUtil.showDefaultProgerss(captchaView.getContext(), "正在获取验证码...");
        try {
            iModel.request(captchaView.getContext(), bean, "sms", requestHandler);
        } catch (Exception e) {
            LogUtil.error(TAG, "请检查是否配置了ServerCode");
            e.printStackTrace();
        }


    }

    /**
     * 更换设备
     *
     * @param requestHandler
     */
    public void changeDevice(Handler requestHandler) {
        ICaptchaView captchaView = (ICaptchaView) iView;
        // Unlike getCaptcha, nothing is validated here; the bean goes to the model as read.
        CaptchaBean codeBean = captchaView.getCaptchaBean();
        //  显示进度条
        ProgressDialogUtil.showDefaultProgerss(captchaView.getContext(), "正在提交...");
        try {
            iModel.request(captchaView.getContext(), codeBean, "imei", requestHandler);
        } catch (Exception e) {
            LogUtil.error(TAG, "请检查是否配置了ServerCode");
            e.printStackTrace();
        }
    }

    /**
     * 检查验证码
     */
    public String checkCaptcha() {
        ICaptchaView iCaptchaView = (ICaptchaView) iView;
        CaptchaBean verCodeBean = iCaptchaView.getCaptchaBean();
        // 判断验证码
        if (StringUtil.isNullOrEmpty(verCodeBean.getCaptcha())) {
            // Null or empty input is reported first, so the length check never sees null.
            return "验证码不能为空，请重新输入";
        } else if (4 != verCodeBean.getCaptcha().length()) {
            return "验证码为6位数字，请重新输入";
        }
        // An empty string means both checks passed; any other return value is the message to show.
        return "";
    }


}

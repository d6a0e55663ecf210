/*
 * Starts a version check by asking the shared model for a "version" request, leaving the reply to
 * the caller's Handler.
 */
package com.android.pub.business.presenter;

import android.os.Handler;

import com.android.pub.business.view.IView;
import com.android.pub.util.screen.LogUtil;

public class SettingPresenter extends AbsPresenter {

    protected final String TAG = "SettingPresenter";

    public SettingPresenter(IView iView) {
        super(iView);
    }


    /**
     * 检查版本
     *
     * @param requestHandler
     */
    public void checkVersion(Handler requestHandler) {
        LogUtil.error("sportRecordStep","recordDate》》》》>>>>>>>>>>>>>>>");
        try {
            // No bean is sent; if request throws, the exception is only logged and checkVersion
            // returns normally.
            iModel.request(iView.getContext(), null, "version", requestHandler);
        } catch (Exception e) {
            LogUtil.error(TAG, "请检查是否配置了ServerCode");
            e.printStackTrace();
        }
    }
}

/*
 * Dims an Activity window behind a popup by setting the window alpha and switching FLAG_DIM_BEHIND
 * on or off.
 */
package com.android.pub.util.java;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗显示时调暗 Activity 的背景
 */
public class WindowAlpha {

    /**
     * @param alpha 0.0-1.0，越小越暗；1.0 恢复
     */
    public static void setBackGroundAlpha(float alpha, Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // Any value below 1 turns dimming on; 1 or above turns it off.
        if (alpha < 1f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to the attributes object take effect only once they are set back on the window.
        window.setAttributes(params);
    }
}

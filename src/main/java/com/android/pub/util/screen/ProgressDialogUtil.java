/*
 * Keeps at most one wait dialog on screen, held in the static progressDialog field. Both show
 * methods find an Activity behind the Context and stop if none is usable. They then close the
 * current dialog, build their own dialog and pass it to show, which records it only after it has
 * appeared. closeDefalutProgerss empties the field before dismissing, so a dismiss that throws
 * still leaves no dialog recorded. Every method reads or writes that one unsynchronized static
 * field.
 */
package com.android.pub.util.screen;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局只有一个等待框：再次显示时先关掉上一个。
 * Context 不是 Activity、或 Activity 已在关闭时不显示。
 */
public class ProgressDialogUtil {

    private static final String TAG = "ProgressDialogUtil";

    /**
     * Holds the dialog now on screen, or null; it keeps a reference to its Activity until it is
     * closed.
     */
    private static Dialog progressDialog;

    /**
     * 系统样式的等待框
     */
    public static void showDefaultProgerss(Context context, String message) {
        Activity activity = findActivity(context);
        if (!canShow(activity)) {
            return;
        }
        // Closing the earlier dialog first means a second call replaces it instead of stacking a
        // new one on top.
        closeDefalutProgerss();
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        // The back key can cancel it, but touches outside the box do not.
        dialog.setCanceledOnTouchOutside(false);
        show(dialog);
    }

    /**
     * 深色圆角底、转圈加文字的等待框
     */
    public static void showStyle1Progerss(Context context, String message) {
        Activity activity = findActivity(context);
        if (!canShow(activity)) {
            return;
        }
        closeDefalutProgerss();
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are dp values scaled by density: at density 3.0 the padding is 60 px, the minimum
        // width 360 px and the corner radius 24 px.
        int padding = (int) (20 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x22, 0x22, 0x22));
        background.setCornerRadius(8 * density);
        content.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(activity);
        content.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setText(message);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        content.addView(textView, textParams);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // A GradientDrawable with no color set draws nothing, so only the rounded dark content
            // shows, not the window's default frame.
            window.setBackgroundDrawable(new GradientDrawable());
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        show(dialog);
    }

    /**
     * 关闭正在显示的等待框（两种样式都适用）
     */
    public static void closeDefalutProgerss() {
        Dialog dialog = progressDialog;
        // The field is cleared before dismissing, so a repeated call or a dismiss that throws
        // never acts on the same dialog twice.
        progressDialog = null;
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // 所在的 Activity 已经销毁
            LogUtil.error(TAG, "dismiss failed: " + e);
        }
    }

    private static void show(Dialog dialog) {
        try {
            dialog.show();
            // Recorded only after show returns; if show throws, the field stays null from the
            // close that ran just before.
            progressDialog = dialog;
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "show failed: " + e);
        }
    }

    private static boolean canShow(Activity activity) {
        // Skips a missing Activity, and also one that is finishing or already destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext through wrappers, such as a theme wrapper around an Activity,
        // until an Activity turns up; a chain that ends in a non-wrapper context returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

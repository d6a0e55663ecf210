/*
 * Builds a confirm dialog entirely in code, without a layout file: a rounded white panel holding
 * the message, a thin rule, and a row of two equal buttons split by a one-pixel divider. Each
 * button's listener dismisses the dialog and then reports YES or NO through the optional callback.
 * A touch outside does not close it, but the back key can still cancel it, and then no callback
 * runs. Its window is made transparent and set to 80% of the screen width.
 */
package yzhl.com.hzd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-button confirm dialog. The left button answers "yes" and the right button answers "no";
 * either one closes the dialog after the callback has run.
 */
public class AffirmDialog {

    /**
     * These two strings are the only values ever passed to CallBackString.
     */
    public static final String YES = "yes";
    public static final String NO = "no";

    /**
     * The constructor is private, so the class offers only the static builder.
     */
    private AffirmDialog() {
    }

    /**
     * Builds the dialog; the caller shows it.
     *
     * @param message   text in the body, may hold line breaks
     * @param leftText  word on the left button (answers "yes")
     * @param rightText word on the right button (answers "no")
     */
    public static Dialog CreateAffirmDialog(Context context, String message, String leftText,
                                            String rightText, final CallBackString call) {
        final Dialog dialog = new Dialog(context);
        // This must come before setContentView, which is called further down, because a window
        // feature requested after that throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        // 20dp is converted once and reused as the padding on all four sides of the message.
        int pad = DensityUtils.dip2px(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The 8dp corners only show because the window background is made transparent further
        // down.
        bg.setCornerRadius(DensityUtils.dip2px(context, 8));
        root.setBackground(bg);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
        // A height of 1 here is one pixel, not 1dp, so the rule stays a hairline on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button left = createButton(context, leftText, Color.rgb(0x66, 0x66, 0x66));
        Button right = createButton(context, rightText, Color.rgb(0x2a, 0x9d, 0xf4));
        // Width 0 with weight 1 on both buttons splits whatever the divider leaves equally, so a
        // 300px row gives each button about half of the remaining 299px.
        buttons.addView(left, new LinearLayout.LayoutParams(0,
                DensityUtils.dip2px(context, 48), 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
        buttons.addView(divider, new LinearLayout.LayoutParams(1,
                ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(right, new LinearLayout.LayoutParams(0,
                DensityUtils.dip2px(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and with a null callback the
                // tap only closes it.
                dialog.dismiss();
                if (call != null) {
                    call.callBackString(YES);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (call != null) {
                    call.callBackString(NO);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the panel's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This is 80% of the screen width in pixels, so a 1080px wide screen gives an 864px
            // dialog, while the height follows the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static Button createButton(Context context, String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A transparent background drops the default button look so that only the coloured text
        // shows.
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /**
     * value is "yes" for the left button and "no" for the right one.
     */
    public interface CallBackString {
        /**
         * 点击弹窗按钮时回调
         */
        void callBackString(String value);
    }
}

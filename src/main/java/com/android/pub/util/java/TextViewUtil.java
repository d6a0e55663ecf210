/*
 * Shows two strings in one TextView, each in its own foreground color, by joining them and setting
 * one span over each part.
 */
package com.android.pub.util.java;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 一个 TextView 中两段文字分别着色
 */
public class TextViewUtil {

    /**
     * 显示 firstText + secondText，前一段用 firstColor，后一段用 secondColor
     */
    public static void setTextViewColor(int firstColor, int secondColor, TextView textView,
                                        String firstText, String secondText) {
        if (textView == null) {
            return;
        }
        // Null parts are treated as "".
        String first = firstText == null ? "" : firstText;
        String second = secondText == null ? "" : secondText;
        SpannableStringBuilder builder = new SpannableStringBuilder(first + second);
        // The spans split at first.length(): "Total: " plus "12" colors 0-7 and 7-9.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at a span's edges out of that span's
        // color.
        builder.setSpan(new ForegroundColorSpan(firstColor), 0, first.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(secondColor), first.length(), builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}

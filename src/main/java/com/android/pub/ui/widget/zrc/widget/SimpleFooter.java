/*
 * View used only as a painter: ZrcListView calls drawIn to draw a loading-more band over the
 * bottom of the list. It draws a spinning ring of dots to the left of centered gray text. Its
 * height is fixed at 44dp, and the paints are set up once in the constructor. setCircleColor
 * changes the dot color.
 */
package com.android.pub.ui.widget.zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * ZrcListView 底部的加载更多提示：一圈转动的圆点加"正在加载..."。由 ZrcListView 画在列表底部。
 */
public class SimpleFooter extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int footerHeight;

    public SimpleFooter(Context context) {
        this(context, null);
    }

    public SimpleFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 44dp in pixels; for example, a density of 3 gives 132px.
        footerHeight = (int) (44 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Converts 14sp to pixels, so the text follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        circlePaint.setColor(Color.GRAY);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    int getFooterHeight() {
        return footerHeight;
    }

    /**
     * The text is fixed; there is no setter for it.
     */
    String getText() {
        return "正在加载...";
    }

    /**
     * 在 (0, top) 起、宽 width、高 footerHeight 的区域里画提示
     */
    void drawIn(Canvas canvas, int width, int top) {
        // Clipping keeps the dots and text inside the band from top to top + footerHeight.
        canvas.save();
        canvas.clipRect(0, top, width, top + footerHeight);
        float centerY = top + footerHeight / 2f;
        String text = getText();
        float textX = width / 2f;
        // The ring radius is a fifth of the band height. Its center is placed two radii left of
        // the text's left edge. For example, with footerHeight 132 and text 200px wide in a 1080px
        // view, radius = 26.4 and circleX = 540 - 100 - 52.8 = 387.2.
        float radius = footerHeight / 5f;
        float circleX = textX - textPaint.measureText(text) / 2f - radius * 2f;
        // Progress -1 selects the spinning mode, which draws all eight dots with a moving fade.
        ZrcDots.draw(canvas, circlePaint, circleX, centerY, radius, -1f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Because ascent is negative, subtracting (ascent + descent) / 2 from centerY puts the
        // text's visual middle on centerY.
        canvas.drawText(text, textX, centerY - (metrics.ascent + metrics.descent) / 2f, textPaint);
        canvas.restore();
    }
}

/*
 * Painter for the pull-to-refresh band that ZrcListView draws over the top of the list.
 * ZrcListView drives it through setState and asks it to draw with drawIn. The state selects the
 * text and whether dots appear: pull and release show dots filling in with the pull distance,
 * refreshing shows spinning dots, and the result state shows only its message. setState does not
 * invalidate, so the list redraws itself after changing it.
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
 * ZrcListView 顶部的下拉刷新提示：一圈转动的圆点加一行文字。由 ZrcListView 画在列表顶部。
 */
public class SimpleHeader extends View {

    /**
     * The states are plain ints, and any unknown value behaves like STATE_REST.
     */
    static final int STATE_REST = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;
    static final int STATE_RESULT = 4;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_REST;
    /**
     * Only shown in STATE_RESULT.
     */
    private String resultText = "";
    private final int headerHeight;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 50dp in pixels. ZrcListView's own fallback height uses the same 50dp.
        headerHeight = (int) (50 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        circlePaint.setColor(Color.GRAY);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    int getHeaderHeight() {
        return headerHeight;
    }

    void setState(int state, String resultText) {
        this.state = state;
        // A null message becomes an empty string, so getText and measureText never receive null.
        this.resultText = resultText == null ? "" : resultText;
    }

    /**
     * 当前显示的文字
     */
    String getText() {
        switch (state) {
            case STATE_PULL:
                return "下拉刷新";
            case STATE_RELEASE:
                return "松开刷新";
            case STATE_REFRESHING:
                return "正在刷新...";
            case STATE_RESULT:
                return resultText;
            default:
                return "";
        }
    }

    /**
     * 在 (0, top) 起、宽 width、高 height 的区域里画提示
     */
    void drawIn(Canvas canvas, int width, int top, int height) {
        // In the rest state, or with no height yet, nothing is drawn, not even the band's clip.
        if (state == STATE_REST || height <= 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(0, top, width, top + height);
        float centerY = top + height / 2f;
        String text = getText();
        float textWidth = textPaint.measureText(text);
        float textX = width / 2f;
        if (state == STATE_REFRESHING || state == STATE_PULL || state == STATE_RELEASE) {
            // The radius grows with the band during a pull, but it is capped at a fifth of the
            // full header height.
            float radius = Math.min(height, headerHeight) / 5f;
            float circleX = textX - textWidth / 2f - radius * 2f;
            // While pulling, progress is the pulled height as a fraction of headerHeight. For
            // example, 75 out of 150 gives 0.5, which shows 4 of the 8 dots. Once refreshing,
            // progress is -1 and the dots spin.
            float progress = state == STATE_REFRESHING ? -1f : Math.min(1f, height / (float) headerHeight);
            ZrcDots.draw(canvas, circlePaint, circleX, centerY, radius, progress);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, textX, centerY - (metrics.ascent + metrics.descent) / 2f, textPaint);
        canvas.restore();
    }
}

/*
 * Shared helper that draws a ring of eight dots for SimpleHeader and SimpleFooter. A non-negative
 * progress shows that fraction of the dots. A negative progress shows all eight, fading behind a
 * head dot that advances with the uptime clock.
 */
package com.android.pub.ui.widget.zrc.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

/**
 * 画一圈 8 个圆点：progress 在 0-1 时按比例画出圆点（下拉中），为负时整圈转动（加载中）
 */
final class ZrcDots {

    private static final int COUNT = 8;

    private ZrcDots() {
    }

    static void draw(Canvas canvas, Paint paint, float cx, float cy, float radius, float progress) {
        // The caller's alpha is saved here and put back at the end, because the fade changes the
        // shared Paint.
        int alpha = paint.getAlpha();
        float dotRadius = radius / 4f;
        // Example: progress 0.3 gives round(2.4) = 2 dots, and 1 gives all 8.
        int shown = progress < 0 ? COUNT : Math.round(COUNT * progress);
        // The head moves one position every 100ms and wraps after 8 positions.
        int head = (int) ((SystemClock.uptimeMillis() / 100) % COUNT);
        for (int i = 0; i < shown; i++) {
            // Dot 0 sits at the top (-π/2). Because screen y grows downward, later dots run
            // clockwise.
            double angle = Math.PI * 2 * i / COUNT - Math.PI / 2;
            float x = cx + (float) (Math.cos(angle) * radius);
            float y = cy + (float) (Math.sin(angle) * radius);
            if (progress < 0) {
                // The head dot keeps full alpha, and a dot d steps behind it gets alpha*(8-d)/8.
                // For example, with alpha 255 and d = 1, it gets 1785/8 = 223 after integer
                // division.
                int distance = (head - i + COUNT) % COUNT;
                paint.setAlpha(alpha * (COUNT - distance) / COUNT);
            }
            canvas.drawCircle(x, y, dotRadius, paint);
        }
        paint.setAlpha(alpha);
    }
}

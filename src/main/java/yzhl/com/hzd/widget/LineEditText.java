/*
 * Draws a black hairline near the bottom edge of an EditText, on top of its normal drawing; the
 * paint keeps its default stroke width of 0, which Android renders as a one-pixel line.
 */
package yzhl.com.hzd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带下划线的EditText
 */

public class LineEditText extends EditText {
    //画笔，用于绘制下划线
    private Paint mPaint;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);//设置空心
        mPaint.setColor(Color.BLACK);//设置颜色
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The line is drawn after super so it lies over the text and background; for a 300 by 100
        // view it runs from x 0 to 298 at y 98.
        super.onDraw(canvas);
        //参数1,2代表绘制下划线的起始坐标
        canvas.drawLine(0, this.getHeight() - 2, this.getWidth() - 2,
                this.getHeight() - 2, mPaint);
    }
}

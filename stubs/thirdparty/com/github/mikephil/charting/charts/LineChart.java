// Stand-in for the patched MPAndroidChart 2.x: a line chart View (see BarLineChartBase), with the
// patch's reference lines (setPattLineData).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.PattLineData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPattLineData(PattLineData[] lines) {
        setPattLines(lines);
    }

    /**
     * Entries are joined with straight segments only. MPAndroidChart's line renderer can also draw
     * cubic curves, filled areas and circle holes, which this stub never draws.
     */
    @Override
    protected void drawData(Canvas canvas, RectF r, float start, float visible, float yMin, float yMax) {
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPos(r, start, visible, e.getXIndex());
                float y = yPos(r, yMin, yMax, e.getVal());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mPaint.setColor(set.getColor());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPos(r, start, visible, e.getXIndex());
                float y = yPos(r, yMin, yMax, e.getVal());
                if (set.getCircleRadius() > 0) {
                    canvas.drawCircle(x, y, set.getCircleRadius() * mDensity, mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(format(e.getVal()), x, y - 4 * mDensity, mTextPaint);
                }
            }
        }
    }
}

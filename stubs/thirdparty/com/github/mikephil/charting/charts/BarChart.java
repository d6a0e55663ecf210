// Stand-in for the patched MPAndroidChart 2.x: a grouped bar chart View (see BarLineChartBase):
// each x index holds one bar per data set, in the order of the sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * Each entry becomes one plain bar from zero to getVal. There is no stacking of multi-value
     * entries, highlight or animation, and values use the chart's one-decimal format, not the
     * set's value formatter, unlike the real BarChart.
     */
    @Override
    protected void drawData(Canvas canvas, RectF r, float start, float visible, float yMin, float yMax) {
        int sets = mData.getDataSetCount();
        float slot = r.width() / visible;
        float zero = yPos(r, yMin, yMax, Math.max(yMin, 0f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            float group = slot * (1f - set.getBarSpacePercent() / 100f);
            float barWidth = group / sets;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = xPos(r, start, visible, e.getXIndex()) - group / 2 + s * barWidth;
                float top = yPos(r, yMin, yMax, e.getVal());
                canvas.drawRect(left, Math.min(top, zero), left + barWidth, Math.max(top, zero), mPaint);
                if (set.isDrawValuesEnabled()) {
                    float y = mDrawValueAboveBar ? top - 2 * mDensity : top + mTextPaint.getTextSize();
                    canvas.drawText(format(e.getVal()), left + barWidth / 2, y, mTextPaint);
                }
            }
        }
    }
}

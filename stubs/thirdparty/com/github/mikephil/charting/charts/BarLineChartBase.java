// Stand-in for the patched MPAndroidChart 2.x: a chart View that keeps the data and settings the app
// sets and draws them plainly (axes, labels, value bands, legend); zoom/centerViewTo pick the visible
// x range; no touch gestures, no animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.PattLineData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mPinchZoom;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private float mZoomX = 1f;
    private float mZoomY = 1f;
    private float mCenterX = Float.NaN;
    private PattLineData[] mPattLines;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final DecimalFormat mValueFormat = new DecimalFormat("#.#");
    protected float mDensity;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.DKGRAY);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    /**
     * The pinch, scale, drag, double-tap and highlight flags are only stored: this stub handles no
     * touch, so none of those gestures ever happens, unlike the real chart, where these flags
     * switch them.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** No animation: the chart is redrawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * The duration is ignored here too; the real chart animates the y values over it.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Multiplies the current zoom; factors below 1 overall are clamped to 1 (no zoom). */
    public void zoom(float scaleX, float scaleY, float x, float y, YAxis.AxisDependency axis) {
        // The pivot x, y and the axis are ignored, and mZoomY is never used in drawing, so only
        // the x range narrows; the real chart zooms about the given point on both axes.
        mZoomX = Math.max(1f, mZoomX * scaleX);
        mZoomY = Math.max(1f, mZoomY * scaleY);
        if (mZoomX == 1f) {
            mCenterX = Float.NaN;
        }
        invalidate();
    }

    public float getZoomX() {
        return mZoomX;
    }

    public void centerViewTo(float xIndex, float yValue, YAxis.AxisDependency axis) {
        // yValue and the axis are ignored; only the visible x range moves.
        mCenterX = xIndex;
        invalidate();
    }

    /** Horizontal reference lines (the patch): one line per level whose value is set. */
    protected void setPattLines(PattLineData[] lines) {
        mPattLines = lines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        float d = mDensity;
        float textH = mTextPaint.getTextSize();
        YAxis axis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        RectF r = new RectF(mAxisLeft.isEnabled() ? 36 * d : 10 * d, 10 * d,
                getWidth() - (mAxisRight.isEnabled() ? 36 * d : 10 * d), getHeight() - 3 * textH - 16 * d);
        if (r.width() <= 0 || r.height() <= 0) {
            return;
        }
        float yMin = Float.isNaN(axis.getAxisMinValue()) ? Math.min(0f, mData.getYMin()) : axis.getAxisMinValue();
        float yMax = Float.isNaN(axis.getAxisMaxValue())
                ? mData.getYMax() + Math.abs(mData.getYMax() - yMin) * 0.1f : axis.getAxisMaxValue();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        int n = Math.max(1, mData.getXValCount());
        float visible = n / mZoomX;
        float start = Float.isNaN(mCenterX) ? 0f : mCenterX + 0.5f - visible / 2f;
        start = Math.max(0f, Math.min(start, n - visible));

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(r, mPaint);
        }
        // No grid lines are drawn, whatever the axes are set to, unlike the real chart, which
        // draws them by default.
        canvas.save();
        canvas.clipRect(r);
        drawBands(canvas, r, axis.getPattLineData(), yMin, yMax);
        drawData(canvas, r, start, visible, yMin, yMax);
        drawPattLines(canvas, r, yMin, yMax);
        canvas.restore();
        drawAxes(canvas, r, axis, start, visible, yMin, yMax);
        drawLegend(canvas, r);
    }

    /** Draws the data sets into r; x index i is centred at xPos(r, start, visible, i). */
    protected abstract void drawData(Canvas canvas, RectF r, float start, float visible, float yMin, float yMax);

    protected static float xPos(RectF r, float start, float visible, float xIndex) {
        return r.left + (xIndex - start + 0.5f) / visible * r.width();
    }

    protected static float yPos(RectF r, float yMin, float yMax, float value) {
        return r.bottom - (value - yMin) / (yMax - yMin) * r.height();
    }

    protected String format(float value) {
        return mValueFormat.format(value);
    }

    private void drawBands(Canvas canvas, RectF r, PattLineData[] levels, float yMin, float yMax) {
        if (levels == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        PattLineData previous = null;
        for (PattLineData level : levels) {
            if (level == null || !level.hasValue()) {
                continue;
            }
            if (previous != null) {
                mPaint.setColor(level.getColor());
                canvas.drawRect(r.left, yPos(r, yMin, yMax, level.getValue()), r.right,
                        yPos(r, yMin, yMax, previous.getValue()), mPaint);
            }
            previous = level;
        }
    }

    private void drawPattLines(Canvas canvas, RectF r, float yMin, float yMax) {
        if (mPattLines == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        for (PattLineData line : mPattLines) {
            if (line != null && line.hasValue()) {
                mPaint.setColor(line.getColor());
                float y = yPos(r, yMin, yMax, line.getValue());
                canvas.drawLine(r.left, y, r.right, y, mPaint);
            }
        }
    }

    private void drawAxes(Canvas canvas, RectF r, YAxis axis, float start, float visible, float yMin, float yMax) {
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(mXAxis.getAxisLineWidth() * mDensity);
            canvas.drawLine(r.left, r.bottom, r.right, r.bottom, mPaint);
        }
        if (axis.isEnabled() && axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(axis.getAxisLineWidth() * mDensity);
            float x = axis == mAxisLeft ? r.left : r.right;
            canvas.drawLine(x, r.top, x, r.bottom, mPaint);
        }
        if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
            mTextPaint.setTextAlign(axis == mAxisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = axis == mAxisLeft ? r.left - 4 * mDensity : r.right + 4 * mDensity;
            // The labels split yMin..yMax into equal steps, so their values are not rounded to
            // tidy intervals as the real chart's axis renderer does.
            int count = axis.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = yMin + (yMax - yMin) * i / (count - 1);
                canvas.drawText(format(value), x, yPos(r, yMin, yMax, value) + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
        List<String> labels = mData.getXVals();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && !labels.isEmpty()) {
            // With no skip set, the step treats every label as being as wide as a ten-character
            // date; the real chart measures the widest label instead.
            int step = mXAxis.getLabelsToSkip() >= 0 ? mXAxis.getLabelsToSkip() + 1
                    : Math.max(1, (int) Math.ceil(visible * mTextPaint.measureText("0000-00-00") / r.width()));
            mTextPaint.setTextAlign(mXAxis.getLabelRotationAngle() != 0 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            float y = r.bottom + mTextPaint.getTextSize() + 2 * mDensity;
            for (int i = (int) Math.floor(start); i < Math.min(labels.size(), start + visible); i += step) {
                String label = labels.get(i);
                if (label == null) {
                    continue;
                }
                float x = xPos(r, start, visible, i);
                canvas.save();
                canvas.rotate(-mXAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(label, x, y, mTextPaint);
                canvas.restore();
            }
        }
        if (mDescription != null && !mDescription.isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - 4 * mDensity, getHeight() - 4 * mDensity, mTextPaint);
        }
    }

    private void drawLegend(Canvas canvas, RectF r) {
        float size = mTextPaint.getTextSize();
        float x = r.left;
        float y = getHeight() - 4 * mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (IDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, mPaint);
            x += size + 2 * mDensity;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, mTextPaint);
            x += mTextPaint.measureText(label) + 8 * mDensity;
        }
    }
}

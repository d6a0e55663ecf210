/*
 * Turns horizontal drags and flings into a scroll offset, maps that offset to the nearest tick,
 * and draws only the ticks that fall on screen. Touch moves go through moveTo, which clamps
 * mOffset and updates mSelectedIndex. On release, a fast gesture starts the OverScroller, and
 * computeScroll feeds it back through moveTo frame by frame. A slow release snaps straight to the
 * selected tick. onDraw reads only mOffset, so every path that changes the position must also call
 * invalidate or post an animation frame.
 */
package yzhl.com.hzd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.math.BigDecimal;

/**
 * Horizontal ruler for a blood glucose reading, 0 to 33.3 in steps of 0.1. A fixed marker in the
 * middle shows the selected value; dragging or flinging the scale changes it, and every change
 * made by the user is reported to OnValueChangeListener. setSelectedValue moves the scale
 * without reporting.
 */
public class SimpleRulerView extends View {

    private static final float MIN_VALUE = 0f;
    private static final float MAX_VALUE = 33.3f;
    private static final float INTERVAL = 0.1f;
    /** Every 10th tick is long and labelled, every 5th is middle-sized. */
    private static final int LABEL_EVERY = 10;

    private final int mMaxIndex;
    private int mSelectedIndex;
    /** Scroll position in px: tick i is under the marker when mOffset == i * mSpacing. */
    private float mOffset;
    private float mSpacing;
    private float mLastX;

    private Paint mTickPaint;
    private Paint mTextPaint;
    private Paint mMarkerPaint;
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    private OnValueChangeListener mListener;

    public SimpleRulerView(Context context) {
        this(context, null);
    }

    public SimpleRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rounding matters here because 33.3f / 0.1f may come out slightly under 333 in float, and
        // truncating would drop the last tick. The result is 333, so the index runs 0..333 and the
        // offset runs 0..333 * mSpacing.
        mMaxIndex = Math.round((MAX_VALUE - MIN_VALUE) / INTERVAL);
        mSpacing = DensityUtils.dip2px(context, 8);

        mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTickPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        mTickPaint.setStrokeWidth(DensityUtils.dip2px(context, 1));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        mTextPaint.setTextSize(DensityUtils.sp2px(context, 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkerPaint.setColor(Color.rgb(0x2a, 0xb5, 0x7a));
        mMarkerPaint.setStrokeWidth(DensityUtils.dip2px(context, 3));

        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * Moves the marker to the tick nearest to value (clamped to the scale). The listener is not
     * called.
     */
    public void setSelectedValue(float value) {
        // A running fling has to stop first, or computeScroll would overwrite the offset set below
        // on the next frame.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        // For example, 5.56 gives 55.6, which rounds to index 56, and 40 gives 400, which is
        // clamped to 333.
        int index = Math.round((value - MIN_VALUE) / INTERVAL);
        mSelectedIndex = Math.max(0, Math.min(mMaxIndex, index));
        // The offset is set directly instead of through moveTo, which is what keeps the listener
        // from being called.
        mOffset = mSelectedIndex * mSpacing;
        invalidate();
    }

    /**
     * The value is built as MIN_VALUE + INTERVAL * index in one multiplication, so no error builds
     * up from step-by-step addition. Index 56 gives about 5.6.
     */
    private float valueAt(int index) {
        return BigDecimal.valueOf(MIN_VALUE)
                .add(BigDecimal.valueOf(INTERVAL).multiply(BigDecimal.valueOf(index)))
                .floatValue();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height is kept as given, AT_MOST is capped at 70dp, and UNSPECIFIED gets
        // 70dp. The width uses the default handling.
        int wanted = DensityUtils.dip2px(getContext(), 70);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            height = wanted;
        } else if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(height, wanted);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float longTick = height * 0.45f;
        float midTick = height * 0.32f;
        float shortTick = height * 0.2f;

        canvas.drawLine(0, 0, width, 0, mTickPaint);

        // Tick i sits at x = centerX + i * mSpacing - mOffset, so the ticks on screen satisfy |i *
        // mSpacing - mOffset| <= centerX, with one extra tick on each side. For example, width
        // 1080, spacing 24 and offset 1200 draw ticks 26..74.
        int first = (int) Math.floor((mOffset - centerX) / mSpacing) - 1;
        int last = (int) Math.ceil((mOffset + centerX) / mSpacing) + 1;
        first = Math.max(0, first);
        last = Math.min(mMaxIndex, last);
        for (int i = first; i <= last; i++) {
            float x = centerX + i * mSpacing - mOffset;
            float tick;
            // Every tenth tick is labelled with its rounded value, so index 50 shows "5".
            if (i % LABEL_EVERY == 0) {
                tick = longTick;
                String label = String.valueOf(Math.round(valueAt(i)));
                // ascent() is negative, so subtracting it places the top of the text just below
                // the end of the long tick.
                canvas.drawText(label, x, longTick - mTextPaint.ascent() + 4, mTextPaint);
            } else if (i % (LABEL_EVERY / 2) == 0) {
                tick = midTick;
            } else {
                tick = shortTick;
            }
            canvas.drawLine(x, 0, x, tick, mTickPaint);
        }

        // The marker is drawn after the ticks so that it stays on top.
        canvas.drawLine(centerX, 0, centerX, longTick + DensityUtils.dip2px(getContext(), 4),
                mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created on the first event and released on UP or CANCEL, so each gesture
        // starts with a fresh one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                mLastX = event.getX();
                if (getParent() != null) {
                    // This keeps a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes the offset larger, which brings higher values under
                // the marker.
                moveTo(mOffset + (mLastX - event.getX()));
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getXVelocity();
                releaseVelocityTracker();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The velocity is negated because the offset grows opposite to the finger. The
                    // bounds match the clamp in moveTo, so the fling never overscrolls.
                    mScroller.fling((int) mOffset, 0, (int) -velocity, 0,
                            0, (int) (mMaxIndex * mSpacing), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    // A slow release leaves the offset between ticks, so snapping aligns it with
                    // mSelectedIndex.
                    snap();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                snap();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Passing each fling frame through moveTo reports every tick the scale crosses during
            // the fling.
            moveTo(mScroller.getCurrX());
            if (mScroller.isFinished()) {
                // When the fling ends, the offset is off the selected tick by at most half a
                // spacing, since moveTo rounded to that tick.
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Moves the scale to offset (clamped) and reports a change of the tick under the marker.
     */
    private void moveTo(float offset) {
        mOffset = Math.max(0, Math.min(mMaxIndex * mSpacing, offset));
        // An offset of 1.4 spacings selects index 1, and 1.6 spacings selects index 2. The
        // listener fires only when this index changes, so a drag within half a tick reports
        // nothing.
        int index = Math.round(mOffset / mSpacing);
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onChange(this, mSelectedIndex, valueAt(mSelectedIndex));
            }
        }
        invalidate();
    }

    private void snap() {
        // The index does not change here, so the listener is not called.
        mOffset = mSelectedIndex * mSpacing;
        invalidate();
    }

    private void releaseVelocityTracker() {
        // The null check lets both UP and CANCEL call this without double-recycling the tracker.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public interface OnValueChangeListener {
        /**
         * @param position index of the tick under the marker, 0 for the lowest value
         * @param value    the value of that tick
         */
        void onChange(SimpleRulerView view, int position, float value);
    }
}

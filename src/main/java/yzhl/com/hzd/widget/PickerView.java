package yzhl.com.hzd.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings. The selected entry is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging moves the wheel; on release it settles on the
 * nearest entry and reports it through onSelectListener. A tap on a neighbour selects it.
 */
public class PickerView extends View {

    /** Entries visible at once when the height is not fixed by the layout. */
    private static final int VISIBLE_ITEMS = 5;
    private static final int TEXT_COLOR = Color.rgb(0x33, 0x33, 0x33);
    private static final int LINE_COLOR = Color.rgb(0xdd, 0xdd, 0xdd);

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /** Offset of the wheel from its resting place, in px; positive moves the entries down. */
    private float mMoveLen;
    private float mItemHeight;
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mLastY;
    private float mDownY;
    private boolean mDragged;
    private int mTouchSlop;

    private Paint mTextPaint;
    private Paint mLinePaint;
    private ValueAnimator mAnimator;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(TEXT_COLOR);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(1);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setItemHeight(DensityUtils.dip2px(context, 40));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Replaces the entries and selects the one at selected (clamped into range). Does not call
     * the listener.
     */
    public void setData(List<String> data, int selected) {
        cancelAnimation();
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        mCurrentSelected = clamp(selected);
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Index of the selected entry.
     */
    public int getSelected() {
        return mCurrentSelected;
    }

    /**
     * Scrolls the wheel to the entry at index and reports it to the listener. The index counts as
     * selected at once; the movement is only drawn.
     */
    public void smoothScrollTo(int index) {
        if (mDataList.isEmpty()) {
            return;
        }
        int target = clamp(index);
        cancelAnimation();
        mMoveLen += (target - mCurrentSelected) * mItemHeight;
        mCurrentSelected = target;
        performSelect();
        settle();
    }

    private int clamp(int index) {
        if (mDataList.isEmpty() || index < 0) {
            return 0;
        }
        return Math.min(index, mDataList.size() - 1);
    }

    private void setItemHeight(float height) {
        mItemHeight = height;
        mMaxTextSize = height * 0.5f;
        mMinTextSize = mMaxTextSize * 0.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int wanted = DensityUtils.dip2px(getContext(), 40) * VISIBLE_ITEMS;
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = wanted;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, wanted);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0) {
            setItemHeight(h / (float) VISIBLE_ITEMS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        if (mDataList.isEmpty()) {
            return;
        }
        int reach = VISIBLE_ITEMS / 2 + 2;
        int from = Math.max(0, mCurrentSelected - reach);
        int to = Math.min(mDataList.size() - 1, mCurrentSelected + reach);
        for (int i = from; i <= to; i++) {
            float y = centerY + (i - mCurrentSelected) * mItemHeight + mMoveLen;
            float distance = Math.abs(y - centerY);
            float scale = Math.max(0f, 1f - distance / (mItemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            mTextPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mTextPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDataList.get(i), centerX, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                mLastY = event.getY();
                mDownY = mLastY;
                mDragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragged && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragged = true;
                }
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                followDrag();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragged) {
                    // A tap selects the entry under the finger.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    if (steps != 0) {
                        smoothScrollTo(mCurrentSelected + steps);
                        return true;
                    }
                }
                performSelect();
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the selection along while the finger drags, keeping the offset within half an entry
     * (or a little beyond at the two ends).
     */
    private void followDrag() {
        float half = mItemHeight / 2f;
        while (mMoveLen > half && mCurrentSelected > 0) {
            mCurrentSelected--;
            mMoveLen -= mItemHeight;
        }
        while (mMoveLen < -half && mCurrentSelected < mDataList.size() - 1) {
            mCurrentSelected++;
            mMoveLen += mItemHeight;
        }
        if (mMoveLen > half) {
            mMoveLen = half;
        } else if (mMoveLen < -half) {
            mMoveLen = -half;
        }
    }

    private void settle() {
        if (mMoveLen == 0) {
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void performSelect() {
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        mMoveLen = 0;
        super.onDetachedFromWindow();
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}

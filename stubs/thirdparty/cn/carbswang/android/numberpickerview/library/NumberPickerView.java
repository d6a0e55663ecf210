// Stand-in for NumberPickerView: a wheel-style picker drawn as three rows (previous, current with
// its hint, next). Values run from min to max and index the displayed values (value - min); with
// none set, the values themselves are shown. Tapping the upper/lower third, a vertical drag or the
// up/down keys move it one step (wrapping if allowed) and report the change to the listener.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] mDisplayedValues;
    private int mMinValue;
    private int mMaxValue;
    private int mValue;
    private String mHintText;
    private boolean mWrapSelectorWheel = true;
    private OnValueChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    /**
     * The attributes are ignored here, unlike the library, which reads its own styled attributes
     * such as the hint text and shown row count from them, so XML settings have no effect in this
     * stub.
     */
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
        setFocusable(true);
        setClickable(true);
    }

    public void setDisplayedValues(String[] values) {
        mDisplayedValues = values;
        if (values != null && mMaxValue - mMinValue + 1 > values.length) {
            mMaxValue = mMinValue + values.length - 1;
        }
        setValueInternal(mValue);
        invalidate();
    }

    /** New displayed values with min 0 and max length - 1; the value is kept where it still fits. */
    public void refreshByNewDisplayedValues(String[] values) {
        mDisplayedValues = values;
        mMinValue = 0;
        mMaxValue = values == null ? 0 : values.length - 1;
        setValueInternal(mValue);
        invalidate();
    }

    /** The displayed values, or the values min..max as text when none were set. */
    public String[] getDisplayedValues() {
        if (mDisplayedValues != null) {
            return mDisplayedValues;
        }
        String[] out = new String[mMaxValue - mMinValue + 1];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(mMinValue + i);
        }
        return out;
    }

    public void setMinValue(int min) {
        mMinValue = min;
        if (mMaxValue < min) {
            mMaxValue = min;
        }
        setValueInternal(mValue);
    }

    public void setMaxValue(int max) {
        mMaxValue = Math.max(max, mMinValue);
        setValueInternal(mValue);
    }

    public int getMinValue() {
        return mMinValue;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    /** Moves to value without telling the listener. */
    public void setValue(int value) {
        // A value outside min..max is clamped into range here, unlike the library, which throws
        // IllegalArgumentException for such a value.
        setValueInternal(value);
    }

    public int getValue() {
        return mValue;
    }

    public String getContentByCurrValue() {
        return contentOf(mValue);
    }

    public void setHintText(String hintText) {
        mHintText = hintText;
        invalidate();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        mWrapSelectorWheel = wrap;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /** Moves steps rows (negative = up) and tells the listener when the value changed. */
    public void scrollBy(int steps) {
        int count = mMaxValue - mMinValue + 1;
        int target = mValue + steps;
        if (mWrapSelectorWheel) {
            target = mMinValue + Math.floorMod(target - mMinValue, count);
        }
        int old = mValue;
        setValueInternal(target);
        if (mValue != old && mListener != null) {
            mListener.onValueChange(this, old, mValue);
        }
    }

    private void setValueInternal(int value) {
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        invalidate();
    }

    private String contentOf(int value) {
        if (mDisplayedValues == null) {
            return String.valueOf(value);
        }
        int index = value - mMinValue;
        return index >= 0 && index < mDisplayedValues.length ? mDisplayedValues[index] : "";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float rowHeight = Math.max(1f, getHeight() / 3f);
                float dy = event.getY() - mDownY;
                if (Math.abs(dy) >= rowHeight / 2) {
                    scrollBy(-Math.round(dy / rowHeight));
                } else if (event.getY() < rowHeight) {
                    scrollBy(-1);
                } else if (event.getY() > 2 * rowHeight) {
                    scrollBy(1);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            scrollBy(-1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            scrollBy(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = (int) (100 * density);
        int h = (int) (3 * 40 * density);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float rowHeight = getHeight() / 3f;
        float cx = getWidth() / 2f;
        for (int row = -1; row <= 1; row++) {
            int value = mValue + row;
            if (mWrapSelectorWheel && mMaxValue > mMinValue) {
                value = mMinValue + Math.floorMod(value - mMinValue, mMaxValue - mMinValue + 1);
            } else if (value < mMinValue || value > mMaxValue) {
                continue;
            }
            boolean current = row == 0;
            mPaint.setTextSize((current ? 18 : 14) * density);
            mPaint.setColor(current ? Color.BLACK : Color.GRAY);
            float baseline = rowHeight * (row + 1) + rowHeight / 2 + mPaint.getTextSize() / 3;
            canvas.drawText(contentOf(value), cx, baseline, mPaint);
            if (current && mHintText != null) {
                mPaint.setTextAlign(Paint.Align.LEFT);
                mPaint.setTextSize(12 * density);
                canvas.drawText(mHintText, cx + getWidth() / 4f, baseline, mPaint);
                mPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }
}

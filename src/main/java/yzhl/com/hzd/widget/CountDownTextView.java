package yzhl.com.hzd.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button for requesting an SMS code. start() shows the seconds left ("60秒后重新获取") and
 * counts down once a second; at zero, or on cancel(), the original text comes back and the view
 * is enabled again.
 */
public class CountDownTextView extends TextView {

    private static final int DEFAULT_SECONDS = 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSecondsLeft;
    private boolean mRunning;
    private CharSequence mNormalText;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft <= 0) {
                finish();
            } else {
                setText(mSecondsLeft + "秒后重新获取");
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts counting down from 60 seconds. A running countdown starts over.
     */
    public void start() {
        if (!mRunning) {
            mNormalText = getText();
        }
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mSecondsLeft = DEFAULT_SECONDS;
        setEnabled(false);
        setText(mSecondsLeft + "秒后重新获取");
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Stops the countdown and restores the text; does nothing when none is running.
     */
    public void cancel() {
        mHandler.removeCallbacks(mTick);
        if (mRunning) {
            finish();
        }
    }

    private void finish() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        if (mNormalText == null || mNormalText.length() == 0) {
            setText("重新获取");
        } else {
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}

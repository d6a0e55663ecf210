/*
 * Draws a translucent white circle behind the text and routes its own click through ClickListener.
 * init, shared by all constructors, installs the paint, centred gravity and an internal
 * OnClickListener that forwards to mClickListener, so taps before setClickListener are ignored.
 */
package yzhl.com.hzd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Round message bubble on the home page. The text sits centred in a filled circle; a tap is
 * reported through ClickListener with the bubble itself, so the listener can read its tag.
 */
public class HomeTextView extends TextView {

    private Paint mCirclePaint;
    private ClickListener mClickListener;

    public HomeTextView(Context context) {
        super(context);
        init();
    }

    public HomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        // Alpha 0xcc of 0xff, about 80% opaque white.
        mCirclePaint.setColor(Color.argb(0xcc, 0xff, 0xff, 0xff));
        setGravity(Gravity.CENTER);
        // Calling setOnClickListener from outside would replace this forwarding listener.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(HomeTextView.this);
                }
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side, so a 120x80 view gets a radius-40 circle centred at (60, 40); it
        // is drawn before super.onDraw, so the text lies on top.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mCirclePaint);
        }
        super.onDraw(canvas);
    }

    public interface ClickListener {
        void onClick(HomeTextView view);
    }
}

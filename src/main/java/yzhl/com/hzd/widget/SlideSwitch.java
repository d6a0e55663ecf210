/*
 * Draws a two-state switch and turns touches into state changes. onTouchEvent either tracks a drag
 * in mDragFraction or, when the finger never moved past the touch slop, treats the gesture as a
 * click. Both paths end in setState, which stores mOpen, redraws, and notifies the listener only
 * when the value really changed. onDraw uses mDragFraction while a drag runs and the stored state
 * otherwise, so the knob follows the finger and then snaps to an end. A negative mDragFraction is
 * the shared marker that no drag is in progress.
 */
package yzhl.com.hzd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * On/off switch drawn as a rounded track with a round knob. The knob can be dragged across or
 * the switch tapped; whenever the state changes OnChangeListener is told the new state.
 */
public class SlideSwitch extends View {

    private static final int COLOR_ON = Color.rgb(0x2a, 0xb5, 0x7a);
    private static final int COLOR_OFF = Color.rgb(0xcc, 0xcc, 0xcc);

    private boolean mOpen;
    /** Knob position while dragging, 0 (off) to 1 (on); negative when not dragging. */
    private float mDragFraction = -1f;
    /**
     * X of the ACTION_DOWN; each move is measured from it, both for the slop test and for the drag
     * offset.
     */
    private float mDownX;
    /**
     * State at ACTION_DOWN as 0 or 1, the start point that the drag offset is added to.
     */
    private float mDownFraction;
    /**
     * Movement in pixels below which the gesture still counts as a tap.
     */
    private int mTouchSlop;

    private Paint mPaint;
    private final RectF mRect = new RectF();
    private OnChangeListener mListener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the preferred size for an UNSPECIFIED spec, takes the spec size for
        // EXACTLY, and takes the smaller of the two for AT_MOST.
        int width = resolveSize(DensityUtils.dip2px(getContext(), 56), widthMeasureSpec);
        int height = resolveSize(DensityUtils.dip2px(getContext(), 30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        // Knob position from 0 to 1. For example, 0.3 mid-drag puts the knob 30% of the way along
        // and keeps COLOR_OFF, because only 0.5 or more switches the track to COLOR_ON.
        float fraction = mDragFraction >= 0 ? mDragFraction : (mOpen ? 1f : 0f);

        mPaint.setColor(fraction >= 0.5f ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // Gap around the knob, at least 2 px; for example, height 90 gives inset 6 and knobRadius
        // 39.
        float inset = Math.max(2f, height / 15f);
        float knobRadius = radius - inset;
        float left = radius;
        float right = width - radius;
        // The knob centre runs from radius to width - radius, so the knob stays inside the rounded
        // ends; with width 168 and height 90, fraction 0.5 gives cx 84.
        float cx = left + (right - left) * fraction;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Distance the knob centre travels, width - height; the floor of 1 keeps the division
        // below from dividing by zero or a negative when the view is square or taller than wide.
        float travel = Math.max(1f, getWidth() - getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownFraction = mOpen ? 1f : 0f;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over a sideways drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on DOWN is what makes the view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once the finger passes the slop; after that every move
                // updates, even back inside the slop.
                if (mDragFraction >= 0 || Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    // For example, travel 78, starting off, and a move of 50 px gives about 0.64;
                    // the result is then clamped to 0..1.
                    float f = mDownFraction + (event.getX() - mDownX) / travel;
                    mDragFraction = Math.max(0f, Math.min(1f, f));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragFraction >= 0) {
                    // Release snaps to the nearer end; the drag is cleared before setState so its
                    // invalidate draws the final state.
                    boolean open = mDragFraction >= 0.5f;
                    mDragFraction = -1f;
                    setState(open);
                } else {
                    // No drag happened, so the gesture is a tap, and performClick toggles the
                    // switch.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag leaves mOpen as it was, and the knob returns to it.
                mDragFraction = -1f;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * A click turns the switch over.
     */
    @Override
    public boolean performClick() {
        // The state and OnChangeListener change before super.performClick, so a click listener
        // already sees the new state.
        setState(!mOpen);
        return super.performClick();
    }

    private void setState(boolean open) {
        // Computed before the assignment; calling with the current value only redraws and notifies
        // no one.
        boolean changed = open != mOpen;
        mOpen = open;
        invalidate();
        if (changed && mListener != null) {
            mListener.onChange(this, mOpen);
        }
    }

    public interface OnChangeListener {
        void onChange(SlideSwitch sw, boolean state);
    }
}

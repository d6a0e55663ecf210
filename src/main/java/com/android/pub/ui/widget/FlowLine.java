/*
 * Splits the full view width into count equal horizontal segments. The one at the selected index
 * is drawn in the selected colour, and the others are drawn in the unselected colour unless
 * isDrawUnSelection(false) turns them off. Width always follows the parent's spec, and height is
 * the padding plus half the stroke. setLineColor, setSpaceWidth and isDrawUnSelection do not
 * invalidate, so their effect shows on the next draw.
 */
package com.android.pub.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FlowLine extends View {

	private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Set on both paints once in init; changing this field later would not change the paints, only
	 * the measured height.
	 */
	private int StrokeWidth = 10;// 画笔的宽度
	private int mTotalcount;// 流总个数
	private int currentSelectPosition;// 流当前选中位置
	private int spaceWidth = 3;// 图标的间隔
	private int selectLineColor;
	private int unSelectLineColor;
	private boolean isDrawableUnSelection;

	public FlowLine(Context context) {
		super(context);
		init();
	}

	public FlowLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setLineColor(int select, int unSelect) {
		selectLineColor = select;
		unSelectLineColor = unSelect;
	}

	private void init() {
		isDrawableUnSelection = true;
		selectionPaint.setAntiAlias(true);
		selectionPaint.setStrokeWidth(StrokeWidth);
		unSelectionPaint.setAntiAlias(true);
		unSelectionPaint.setStrokeWidth(StrokeWidth);
		// Default colours, kept until setLineColor replaces them; both are applied to the paints
		// at the start of each onDraw.
		selectLineColor = 0xFFFC8320;// 亮的颜色
		unSelectLineColor = 0xFFC9C8C8;// 浅的颜色

	}

	public void setSelection(int position) {
		currentSelectPosition = position;
		invalidate();

	}

	public void setCount(int count) {
		mTotalcount = count;
		invalidate();

	}

	public int getSelection() {
		return currentSelectPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (mTotalcount > 0) {
			selectionPaint.setColor(selectLineColor);
			unSelectionPaint.setColor(unSelectLineColor);
			// Segment length with integer division. For a width of 100, 3 segments and a gap of 3,
			// each is (100-6)/3 = 31 long, starting at x 0, 34 and 68, and the remaining pixel on
			// the right stays empty.
			int oneSize =( getWidth() - (mTotalcount-1)* spaceWidth)
					/ mTotalcount;
			for (int i = 0; i < mTotalcount; i++) {
				int drawX = oneSize * i + spaceWidth * i; // (距离加页码*间隔)
				// A selection outside 0..count-1 highlights no segment.
				if (i == currentSelectPosition) {
					// The line is stroked centred on y = top padding, so half of the stroke lies
					// below it; measureHeight reserves exactly that half.
					canvas.drawLine(drawX, getPaddingTop(), drawX + oneSize,
							getPaddingTop(), selectionPaint);
				} else if (isDrawableUnSelection) {
					canvas.drawLine(drawX, getPaddingTop(), drawX + oneSize,
							getPaddingTop(), unSelectionPaint);
				}
			}
		}
		super.onDraw(canvas);
	}

	public void setSpaceWidth(int sapce) {
		spaceWidth = sapce;
	}

	public void isDrawUnSelection(boolean isDrawable) {
		isDrawableUnSelection = isDrawable;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		// Every mode returns the spec size, so the width is whatever the parent offers, which can
		// be 0 when unspecified.
		case MeasureSpec.UNSPECIFIED:
			result = specSize;
			break;
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;

		}

		return result;

	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			// With the default stroke of 10 and no padding this is 5.
			result = getPaddingTop() + StrokeWidth / 2 + getPaddingBottom();
			break;
		case MeasureSpec.AT_MOST:
			result = Math.min(getPaddingTop() + StrokeWidth / 2
					+ getPaddingBottom(), specSize);
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}

		return result;
	}

}

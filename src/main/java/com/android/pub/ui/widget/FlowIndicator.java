/*
 * Draws a row of equally spaced dot bitmaps centred in the view: the selected bitmap at the index
 * set by setSelection and the other bitmap everywhere else. Both bitmaps are decoded on the first
 * onMeasure or onDraw, from the ids given to setDrawable or from built-in drawables, and they are
 * never decoded again, so setDrawable only takes effect if it is called before the first layout.
 * onMeasure also copies the selected bitmap's size into width and height, which onDraw then uses
 * as the size of every slot.
 */
package com.android.pub.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.pub.R;

public class FlowIndicator extends View {

	private Paint mPaintStroke;

	private Bitmap selectedBitmap;
	private Bitmap unSelectedBitmap;

	private int selection;
	private int totalCount;
	private int width;
	private int height;

	/**
	 * Gap in pixels between neighbouring dots; setSpaceWidth changes it without invalidating, so
	 * the change appears on the next measure or draw.
	 */
	private int spaceWidth = 3;// 图标的间隔

	/**
	 * -1 means no custom resource was given, and the built-in dot drawables are used instead.
	 */
	private int selectRes = -1;
	private int unSelectRes = -1;

	public FlowIndicator(Context context) {
		super(context);
		init();
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setSelection(int position) {
		selection = position;
		invalidate();

	}

	public void setCount(int count) {
		totalCount = count;
		invalidate();

	}

	public void setSpaceWidth(int spaceWidth) {
		this.spaceWidth = spaceWidth;
	}

	public void setDrawable(int selectResource, int unSelectResource) {
		this.selectRes = selectResource;
		this.unSelectRes = unSelectResource;
	}

	private void init() {
		mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintStroke.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The same lazy decode runs in onMeasure; whichever runs first loads the bitmaps, and
		// later calls reuse them.
		if (unSelectedBitmap == null) {
			if (unSelectRes != -1)
				unSelectedBitmap = BitmapFactory
						.decodeResource(getResources(),
								unSelectRes);
			else
				unSelectedBitmap = BitmapFactory
						.decodeResource(getResources(),
								R.drawable.flow_point_us);
		}
		if (selectedBitmap == null) {
			if (selectRes != -1)
				selectedBitmap = BitmapFactory
						.decodeResource(getResources(),
								selectRes);
			else
				selectedBitmap = BitmapFactory
						.decodeResource(getResources(),
								R.drawable.flow_point_s);
		}

		if (totalCount > 0) {
			// 我们在居中显示
			int startX = (getWidth() - (width * totalCount + spaceWidth
					* (totalCount - 1))) / 2;

			for (int i = 0; i < totalCount; i++) {
				// Continuing the example, the dots start at x 32, 45 and 58.
				int drawX = width * i + startX + spaceWidth * i;

				// A selection outside 0..count-1 leaves every dot drawn as unselected.
				if (i == selection) {
					canvas.drawBitmap(selectedBitmap, drawX, getPaddingTop(),
							mPaintStroke);
				} else {
					canvas.drawBitmap(unSelectedBitmap, drawX, getPaddingTop(),
							mPaintStroke);
				}
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (unSelectedBitmap == null) {
			if (unSelectRes != -1)
				unSelectedBitmap = BitmapFactory
						.decodeResource(getResources(),
								unSelectRes);
			else
				unSelectedBitmap = BitmapFactory
						.decodeResource(getResources(),
								R.drawable.flow_point_us);
		}
		if (selectedBitmap == null) {
			if (selectRes != -1)
				selectedBitmap = BitmapFactory
						.decodeResource(getResources(),
								selectRes);
			else
				selectedBitmap = BitmapFactory
						.decodeResource(getResources(),
								R.drawable.flow_point_s);
		}
		// The slot size comes from the selected bitmap only, so an unselected bitmap of a
		// different size is still placed at the same spacing.
		height = selectedBitmap.getHeight();
		width = selectedBitmap.getWidth();
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			// Natural width: with 3 dots 10 wide, a gap of 3 and no padding, this is 36.
			result = totalCount * width + (totalCount - 1) * spaceWidth
					+ getPaddingLeft() + getPaddingRight();
			break;
		case MeasureSpec.AT_MOST:
			// AT_MOST uses the natural width, but never more than the parent allows.
			result = Math.min(totalCount * width + (totalCount - 1)
					* spaceWidth + getPaddingLeft() + getPaddingRight(),
					specSize);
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
        switch (specMode)
        {
        case MeasureSpec.UNSPECIFIED:
                // Natural height is one dot plus the vertical padding, matching onDraw, which
                // places the dots at the top padding.
                result = getPaddingTop() + height
                                + getPaddingBottom();
                break;
        case MeasureSpec.AT_MOST:
                result = Math.min(getPaddingTop() + height
                                + getPaddingBottom(), specSize);
                break;
        case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

		return result;
	}
}

/*
 * TextView that draws a horizontal line through its vertical middle before drawing the text,
 * giving a struck-through look. Colour and thickness come from the LineView styleable attributes,
 * and setUnDrawLine switches the line off.
 */
package com.android.pub.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.pub.R;

public class OldTextView extends TextView {

	private boolean isDrawLine;
	private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int StrokeWidth;// 画笔的宽度
	int textColor;

	/**
	 * This constructor reads no attributes, so the colour and stroke width stay at 0.
	 */
	public OldTextView(Context context) {
		super(context);
		init();
	}

	public OldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LineView);
		// Defaults are opaque white and a width of 2 when the attributes are absent.
		textColor = a.getColor(R.styleable.LineView_lineColor, 0xFFFFFFFF);
		StrokeWidth = (int) a.getDimension(R.styleable.LineView_lineSize, 2);
		a.recycle();
		init();
	}

	void init() {
		isDrawLine = true;
		selectionPaint.setAntiAlias(true);
		selectionPaint.setStrokeWidth(StrokeWidth);
		selectionPaint.setColor(textColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The line is drawn before super.onDraw, so the text paints over it; height/2 puts it at
		// the view's middle, not at the text baseline.
		if (isDrawLine) {
			canvas.save();
			int width = this.getWidth();
			int height = this.getHeight();
			canvas.drawLine(0, height / 2, width, height / 2, selectionPaint);
			canvas.restore();
		}
		super.onDraw(canvas);
	}

	/**
	 * Invalidates so the line disappears at once.
	 */
	public void setUnDrawLine() {
		isDrawLine = false;
		invalidate();
	}
}

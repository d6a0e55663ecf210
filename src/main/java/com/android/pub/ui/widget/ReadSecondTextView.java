package com.android.pub.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.pub.util.java.NumberUtils;

import java.math.BigDecimal;

/**
 * A TextView that steps from start to end, showing two decimals and advancing one step every
 * readSpeed ms.
 */
public class ReadSecondTextView extends TextView {

	private BigDecimal startValue;
	private BigDecimal endValue;
	private BigDecimal stepValue;
	private boolean isStop;
	private ReadMode readMode;// 递增递减的模式
	private int readSpeed;// 赋值的时间间隔

	public enum ReadMode {
		ADD, MINUS
	}

	// 每隔 readSpeed 毫秒刷新UI
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setText(NumberUtils.round2str(startValue.doubleValue(), 2));// Double 型四舍五入
			if (readMode == ReadMode.ADD) {
				startValue = startValue.add(stepValue);
			} else {
				startValue = startValue.subtract(stepValue);
			}
			readSecond();// 调用自己，实现循环
		}
	};

	public ReadSecondTextView(Context context) {
		super(context);
	}

	public ReadSecondTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start(Double start, Double end, Double step, ReadMode readMode) {
		readSpeed = 40;// 默认间隔为40毫秒
		// Built from the Double's string form so 0.1 stays exactly 0.1. A null argument gives
		// "null" and throws.
		startValue = new BigDecimal("" + start);
		endValue = new BigDecimal("" + end);
		stepValue = new BigDecimal("" + step);
		this.readMode = readMode;
		isStop = false;
		readSecond();
	}

	public void start(Double start, Double end, Double step, int speed,
			ReadMode readMode) {
		readSpeed = speed;
		startValue = new BigDecimal("" + start);
		endValue = new BigDecimal("" + end);
		stepValue = new BigDecimal("" + step);
		this.readMode = readMode;
		isStop = false;
		readSecond();
	}

	/**
	 * Each tick schedules the next message. The handler shows the value, advances it and calls
	 * back here. The loop ends when startValue passes endValue, stop() was called, or the
	 * step is 0. The end value is then shown.
	 */
	private void readSecond() {
		switch (readMode) {
		case ADD:
			if (startValue.doubleValue() <= endValue.doubleValue() && !isStop
					&& stepValue.doubleValue() != 0) {
				handler.sendEmptyMessageDelayed(0, readSpeed);
			} else {
				this.setText(NumberUtils.round2str(endValue.doubleValue(), 2));// Double 型四舍五入
			}
			break;
		case MINUS:
			if (startValue.doubleValue() >= endValue.doubleValue() && !isStop
					&& stepValue.doubleValue() != 0) {
				handler.sendEmptyMessageDelayed(0, readSpeed);
			} else {
				this.setText(NumberUtils.round2str(endValue.doubleValue(), 2));// Double 型四舍五入
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Takes effect on the next tick, which shows endValue instead of the current value.
	 */
	public void stop() {
		isStop = true;
	}
}

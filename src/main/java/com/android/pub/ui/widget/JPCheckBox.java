/*
 * Two-button yes/no selector with three states held in a Boolean: null when nothing has been
 * chosen, true for the left button and false for the right. It inflates its own layout as children
 * and listens to both buttons. A click sets the state, swaps the two button backgrounds and
 * notifies the listener. setChecked sets the state and backgrounds without notifying anyone.
 */
package com.android.pub.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.pub.R;

public class JPCheckBox extends LinearLayout implements View.OnClickListener {

	private Button yesBtn, noBtn;
	private OnJpCheckedListener checkedListener;
	private Context context;
	/**
	 * null means no choice yet; callers of isChecked must handle null before unboxing.
	 */
	private Boolean checked;

	public JPCheckBox(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public JPCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		checked = null;
		// attachToRoot is true, so the buttons become children of this layout and findViewById
		// below can find them.
		LayoutInflater.from(context).inflate(R.layout.jp_check_box, this, true);

		yesBtn = (Button) findViewById(R.id.jp_checkbox_left_btn);
		noBtn = (Button) findViewById(R.id.jp_checkbox_right_btn);

		yesBtn.setOnClickListener(this);
		noBtn.setOnClickListener(this);
	}

	public void setOnJpCheckedListener(OnJpCheckedListener l) {
		this.checkedListener = l;
	}

	public Boolean isChecked() {
		return checked;
	}

	/**
	 * Only redraws the buttons; the listener is not called, unlike a click.
	 */
	public void setChecked(Boolean checked) {
		this.checked = checked;
		referShow();
	}
	
	private void referShow() {
		// null shows both buttons in their plain state, so neither answer looks chosen.
		if (checked != null) {
			if (checked) {
				yesBtn.setBackgroundResource(R.drawable.jp_check_yes_p);
				noBtn.setBackgroundResource(R.drawable.jp_check_no);
			} else {
				yesBtn.setBackgroundResource(R.drawable.jp_check_yes);
				noBtn.setBackgroundResource(R.drawable.jp_check_no_p);
			}
		}else {
			yesBtn.setBackgroundResource(R.drawable.jp_check_yes);
			noBtn.setBackgroundResource(R.drawable.jp_check_no);
		}
	}

	@Override
	public void onClick(View v) {
		// Sets the same backgrounds referShow would for true. The listener fires on every click,
		// even when the state does not change.
		if (v.getId() == R.id.jp_checkbox_left_btn) {
			yesBtn.setBackgroundResource(R.drawable.jp_check_yes_p);
			noBtn.setBackgroundResource(R.drawable.jp_check_no);
			checked = true;
			if (checkedListener != null)
				checkedListener.onChecked(checked);
		} else if (v.getId() == R.id.jp_checkbox_right_btn) {
			yesBtn.setBackgroundResource(R.drawable.jp_check_yes);
			noBtn.setBackgroundResource(R.drawable.jp_check_no_p);
			checked = false;
			if (checkedListener != null)
				checkedListener.onChecked(checked);
		}
	}

	public interface OnJpCheckedListener {

		void onChecked(Boolean checked);
	}
}

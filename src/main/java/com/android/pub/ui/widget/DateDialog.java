/*
 * Shows a date picker in a dialog. show(int) stores a widget id, and OK turns the picked day into
 * a Date, formats it with DateUtils.formatDate and passes the text and that id to the listener.
 * The dialog then cancels itself. The layout and the picker are only built in onCreate, so nothing
 * can be read from the picker before the dialog is first shown. With no listener set, OK just
 * closes the dialog.
 */
package com.android.pub.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.android.pub.R;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.screen.LogUtil;

import java.util.Date;

public class DateDialog extends Dialog {

	private DatePicker datePicker;

	private OnSetListener listener;

	private int widgetId;

	public DateDialog(Context context, int theme) {
		super(context, theme);
		// Keeps a stray tap from dismissing the dialog, so it closes only through the OK or cancel
		// buttons.
		setCanceledOnTouchOutside(false);// 触摸dialog外的地方,dialog不会消失
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
	}
	
	public void setListener(OnSetListener listener) {
		this.listener = listener;
	}

	private void initDialog() {
		setContentView(R.layout.date_dialog);
		getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
		datePicker = (DatePicker) findViewById(R.id.datePicker);

		// The current date is only logged here; the picker is not set to it.
		Date currentDate = DateUtils.getCurrentDate();
		LogUtil.debug(this.getClass(), DateUtils.formatTime(currentDate));
		
		findViewById(R.id.date_dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The deprecated Date constructor counts years from 1900 and months from 0, so the
				// year is offset by 1900 and DatePicker's 0-based month is passed as it is.
				Date selectedDate = new Date(datePicker.getYear() - 1900, datePicker.getMonth(), datePicker.getDayOfMonth());
					if(listener != null) {
						LogUtil.debug(this.getClass(), DateUtils.formatTime(selectedDate));
						
						String date = DateUtils.formatDate(selectedDate);
						listener.onSetDate(date, widgetId);
					}
				DateDialog.this.cancel();
			}
		});

		findViewById(R.id.date_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateDialog.this.cancel();
			}
		});
	}
	
	public interface OnSetListener {
		public void onSetDate(String date, int widgetId);
	}
	
	/**
	 * The id must be stored before showing, because the OK handler reads it later; plain show()
	 * keeps whatever id was stored last, 0 at first.
	 */
	public void show(int widgetId) {
		this.widgetId = widgetId;
		show();
	}
}

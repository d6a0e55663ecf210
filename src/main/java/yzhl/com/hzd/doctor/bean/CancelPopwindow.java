/*
 * Builds a cancel-reason popup whose state lives in static fields, so only one popup and one
 * callback are live at a time. The caller receives the window unshown and must show it. A button
 * click reports through `CallBackString`, then dismisses the window and drops the callback. The
 * context must be an `Activity` because it is cast for the background dimming.
 */
package yzhl.com.hzd.doctor.bean;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;

public class CancelPopwindow {
	/**
	 * Shared by all calls; a second `CancelPopupWindow` call replaces the callback, the reason
	 * field and the window of the first.
	 */
	static CallBackString mCall = null;
	private static EditText mCancelReason;
	private static PopupWindow mPopupWindow;
	private static Context mCOntext;

	public static PopupWindow CancelPopupWindow(final Context context,
			CallBackString call) {
		mCall = call;
		mCOntext = context;

		BtnListener click = new BtnListener();

		// The background is dimmed here, before the caller shows the window; the dismiss listener
		// sets it back to 1.
		WindowAlpha.setBackGroundAlpha(0.52f, (Activity) context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.anglelove_cancel_window, null);
		Button btnConfirm = (Button) view
				.findViewById(R.id.btn_detail_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.btn_detail_cancel);
		mCancelReason = (EditText) view.findViewById(R.id.txt_cancel_reason);

		btnConfirm.setOnClickListener(click);
		btnCancel.setOnClickListener(click);

		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		// Lets the soft keyboard open for the reason field and resize the window around it.
		mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowAlpha.setBackGroundAlpha(1f, (Activity) context);
			}
		});
		return mPopupWindow;
	}

	static class BtnListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String message = "";
			int id = v.getId();

			switch (id) {
			// The cancel button sends "yes" with the trimmed reason. An empty reason only shows a
			// toast and leaves the window open.
			case R.id.btn_detail_cancel:
				message = mCancelReason.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(message)) {
					ToastUtil.showShortToast(mCOntext, "请输入您取消预约的原因");
					return;
				} else {
					mCall.callbackString("yes", message);
				}
				break;
			case R.id.btn_detail_confirm:
				// This button reports "no" with a null second value and needs no reason.
				mCall.callbackString("no", null);
				break;
			}

			// Any other click closes the window and clears the stored callback.
			mPopupWindow.dismiss();
			// The callback is cleared after one reported click, so the next popup needs a new one.
			if (mCall != null) {
				mCall = null;
			}
		}
	}

	public interface CallBackString {
		/**
		 * 点击弹窗按钮时回调
		 */
		void callbackString(String value, String value2);
	}
}

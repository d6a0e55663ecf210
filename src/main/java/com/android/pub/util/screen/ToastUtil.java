/*
 * Shows short, long and centred toasts through two shared Toast objects, so a new message replaces
 * the text of an existing toast instead of stacking another. The long and centred methods reuse a
 * stored toast only when the caller's context has the same hash code as the context last stored by
 * a centred method; otherwise they build a new one. Gravity set by a centred method stays on the
 * shared toast when later calls reuse it.
 */
package com.android.pub.util.screen;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pub.R;
import com.android.pub.util.java.StringUtil;

/**
 * 
 * 描、 述: 一个 静态 Toast 统一了异常状况下的 长短Toast,中心Toast统一控制使用一个全局Toast属性，快速变换时保障Toast正常显示
 */

public class ToastUtil {

	private static Toast LongToast;
	private static Toast ShortToast;
	private static Context context;

	public static void showLongToast(Context context, String str) {

		// Null or empty text is only logged; no toast is created or shown.
		if (StringUtil.isNullOrEmpty(str)) {
			LogUtil.debug("ToastUtil", "toast content 为空未显示");
			return;
		}

		// This method never stores a context, so reuse here depends on an earlier centred call
		// made with the same context.
		if (ToastUtil.context != null
				&& ToastUtil.context.hashCode() == context.hashCode()) {
			if (LongToast == null) {
				LongToast = Toast.makeText(context, "Base Short Toast",
						Toast.LENGTH_LONG);
			}
		} else {
			LongToast = Toast.makeText(context.getApplicationContext(),
					"Base Short Toast", Toast.LENGTH_LONG);
		}
		LongToast.setText(str);
		LongToast.show();
	}

	private static TextView message;

	/**
	 * Replaces the shared long toast. The cast requires the default
	 * toast view to be a LinearLayout.
	 */
	public static void toast(Context context) {
		LongToast = Toast
				.makeText(context.getApplicationContext(), null, Toast.LENGTH_LONG);
		LinearLayout toastView = (LinearLayout) LongToast.getView();
		toastView.setBackgroundResource(R.drawable.costum_toast);
		toastView.setOrientation(LinearLayout.HORIZONTAL);
		toastView.setGravity(Gravity.CENTER_VERTICAL);
		message = new TextView(context);
		message.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		message.setGravity(Gravity.CENTER_VERTICAL);
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		message.setPadding(0, 0, 0, 0);
		toastView.addView(message);
	}

	/**
	 * Time of the previous showShortToast call, compared with twoTime to skip a repeated message.
	 */
	private static long oneTime = 0;
	private static long twoTime = 0;
	private static String oldMsg;

	public static void showShortToast(Context context, String str) {
		if (context != null) {
			if (ShortToast == null) {
				ShortToast = Toast
						.makeText(context.getApplicationContext(),
								"Base Short Toast", Toast.LENGTH_SHORT);
				// oldMsg is not set here, so the next call with this text counts as new and is
				// shown.
				ShortToast.setText(str);
				ShortToast.show();
				oneTime = System.currentTimeMillis();
			} else {
				twoTime = System.currentTimeMillis();
				if (str.equals(oldMsg)) {
					// A repeat of the last text is skipped only when this call reads the same
					// millisecond as the previous one.
					if (twoTime - oneTime > 0) {
						ShortToast.show();
					}
				} else {
					oldMsg = str;
					ShortToast.setText(str);
					ShortToast.show();
				}
			}
			// On the first call twoTime is still zero, so this resets oneTime to zero.
			oneTime = twoTime;
		}

	}

	public static void showLongToastCenter(Context context, String str) {
		if (ToastUtil.context != null
				&& ToastUtil.context.hashCode() == context.hashCode()) {
			if (LongToast == null) {
				LongToast = Toast.makeText(context, "Base Long Toast",
						Toast.LENGTH_LONG);
			}
		} else {
			// Unlike showLongToast, this stores the caller's context and builds the toast on it
			// rather than on the application context.
			ToastUtil.context = context;
			LongToast = Toast.makeText(context, "Base Long Toast",
					Toast.LENGTH_LONG);
		}
		LongToast.setGravity(Gravity.CENTER, 0, 0);
		LongToast.setText(str);
		LongToast.show();
	}

	public static void showShortToastCenter(Context context, String str) {
		if (ToastUtil.context != null
				&& ToastUtil.context.hashCode() == context.hashCode()) {
			if (ShortToast == null) {
				ShortToast = Toast.makeText(context, "Base Short Toast",
						Toast.LENGTH_SHORT);
			}
		} else {
			ToastUtil.context = context;
			ShortToast = Toast.makeText(context, "Base Short Toast",
					Toast.LENGTH_SHORT);
		}

		ShortToast.setGravity(Gravity.CENTER, 0, 0);
		ShortToast.setText(str);
		ShortToast.show();

	}

}

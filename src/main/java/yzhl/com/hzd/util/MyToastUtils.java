package yzhl.com.hzd.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast that replaces the one still showing instead of queueing behind it, so a message
 * raised on every keystroke shows once.
 */
public class MyToastUtils {

	private static Toast mToast;

	public static void showToast(Context context, String msg) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		mToast.show();
	}
}

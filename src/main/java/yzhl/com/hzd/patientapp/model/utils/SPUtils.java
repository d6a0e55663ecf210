package yzhl.com.hzd.patientapp.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept for the behaviour log (such as the last known province and city) in their own
 * preferences file.
 */
public class SPUtils {

	public static final String FILE_NAME = "patient_record";

	/**
	 * The stored value, or "" when the key was never written.
	 */
	public static String getString(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
}

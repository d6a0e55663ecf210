/*
 * Gets and sets a first-start flag stored as a string under key "value" in the private
 * "First_Start" preferences, through one shared instance.
 */
package yzhl.com.hzd.login.assistclass;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class SharedPreferencesUtil {

	private static SharedPreferencesUtil sharedPredUtils;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static SharedPreferencesUtil getInstanceSharedUtils() {
		if (sharedPredUtils == null) {
			sharedPredUtils = new SharedPreferencesUtil();
		}
		return sharedPredUtils;
	}

	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;

	private ByteArrayOutputStream baos;
	private byte[] base64Bytes;
	private ByteArrayInputStream bais;
	
	private ObjectOutputStream oos;


	
	/**
	 * 得到是否是第一次启动app的返回值
	 */

	public String getTheFirstTimeYouStart(Context cons) {
		mySharedPreferences = cons.getSharedPreferences("First_Start",
				Context.MODE_PRIVATE);
		// Returns an empty string when the flag was never written.
		String infos = mySharedPreferences.getString("value", "");
		return infos;
	}

	/**
	 * 设置是否是第一次启动app的返回值
	 */

	public void setTheFirstTimeYouStart(Context cons, String flag) {
		mySharedPreferences = cons.getSharedPreferences("First_Start",
				Context.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		editor.putString("value", flag);
		// commit writes to storage synchronously; its boolean result is ignored here.
		editor.commit();
	}

	

}

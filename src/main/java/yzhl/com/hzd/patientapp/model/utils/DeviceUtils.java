package yzhl.com.hzd.patientapp.model.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Facts about the app and the device, written into the login record.
 */
public class DeviceUtils {

	/**
	 * The app's versionName, or "" when the package can't be read.
	 */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The device IMEI, or "" when there is no phone or the app may not read it (without
	 * READ_PHONE_STATE, and always on Android 10 and later).
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			}
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	/**
	 * The Android release, e.g. "9".
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}

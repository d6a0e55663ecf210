/*
 * Maps the active network to one of four constants: none when the service is missing or the
 * network is absent or not connected, and otherwise WiFi, mobile or other, chosen by the network's
 * type.
 */
package yzhl.com.hzd.patientapp.model.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on, as stored in the login record's net_state.
 */
public class NetUtils {

	public static final int NET_NONE = 0;
	public static final int NET_WIFI = 1;
	public static final int NET_MOBILE = 2;
	public static final int NET_OTHER = 3;

	@SuppressWarnings("deprecation")
	public static int getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated as offline rather than throwing.
		if (cm == null) {
			return NET_NONE;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that exists but is still connecting counts as none.
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NET_WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			return NET_MOBILE;
		// Any type other than WiFi or mobile, such as Ethernet, gives NET_OTHER.
		default:
			return NET_OTHER;
		}
	}
}

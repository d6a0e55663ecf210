/*
 * Produces a device identifier. It uses the system ANDROID_ID when the settings provider returns a
 * non-empty one. Otherwise it uses a random id generated once and kept in the private "device"
 * preferences file.
 */
package com.android.pub.util.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class SimCardUtil {

    private static final String SHARED_FILE = "device";
    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * 取 ANDROID_ID；没有时用首次生成并保存下来的 UUID
     */
    public static String getDeviceId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = null;
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences shared = context.getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);
        String deviceId = shared.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID with its dashes removed, which leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // Saving the id makes later calls return this same value instead of a new one.
            shared.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}

// Stand-in for the Tencent XG push SDK: registration answers a device token made from the app's
// package and a random id kept for the process; pushTextMessage / pushNotification deliver a push
// from inside the process (tests and the start command call them); no network.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class XGPushManager {
    private static final String PROCESS_ID = UUID.randomUUID().toString();
    private static final AtomicInteger sNextNotifyId = new AtomicInteger(1);
    private static volatile Context sContext;
    private static volatile XGPushNotifactionCallback sNotifactionCallback;

    static void remember(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /** The application context the SDK was last given; null before any call that takes one. */
    public static Context getContext() {
        return sContext;
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        remember(context);
        final String token = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + PROCESS_ID)
                .getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        sNotifactionCallback = callback;
    }

    public static void onActivityStarted(Activity activity) {
        remember(activity);
    }

    public static void onActivityStoped(Activity activity) {
        remember(activity);
    }

    /** Delivers a pass-through message: the app's receiver gets onTextMessage. */
    public static void pushTextMessage(Context context, String title, String content, String customContent) {
        remember(context);
        Context app = context.getApplicationContext();
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
    }

    /**
     * Delivers a notification: handed to the notification callback when one is set (it calls
     * doNotify to show it), else shown at once. Tapping it gives the receiver onNotifactionClickedResult.
     */
    public static XGNotifaction pushNotification(Context context, String title, String content, String customContent) {
        remember(context);
        XGNotifaction n = new XGNotifaction(context, sNextNotifyId.getAndIncrement(), title, content, customContent);
        XGPushNotifactionCallback callback = sNotifactionCallback;
        if (callback != null) {
            callback.handleNotify(n);
        } else {
            n.doNotify();
        }
        return n;
    }
}

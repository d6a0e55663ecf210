// Stand-in for the Tencent XG push SDK: SDK settings; no network.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static volatile boolean sDebug;

    public static void enableDebug(Context context, boolean debug) {
        sDebug = debug;
        XGPushManager.remember(context);
    }

    public static boolean isDebug() {
        return sDebug;
    }
}

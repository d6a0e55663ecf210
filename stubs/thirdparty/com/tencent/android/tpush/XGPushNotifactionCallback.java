// Stand-in for the Tencent XG push SDK: lets the app decide how a pushed notification is shown; no network.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}

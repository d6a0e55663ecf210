// Stand-in for the Tencent XG push SDK: the answer to registerPush; no network.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    /** @param data the device token for registerPush */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

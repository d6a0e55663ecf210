// Stand-in for the iFlytek speech SDK: told when the synthesizer is ready; no audio, no network.
package com.iflytek.cloud;

public interface InitListener {
    /** @param code ErrorCode.SUCCESS when ready */
    void onInit(int code);
}

// Stand-in for the iFlytek speech SDK: the SDK-wide set-up (keeps the app id); no audio, no network.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sInstance;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /** @param params e.g. SpeechConstant.APPID + "=12345678" */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sInstance = new SpeechUtility(params);
        return sInstance;
    }

    public static synchronized SpeechUtility getUtility() {
        return sInstance;
    }

    public String getParameter() {
        return params;
    }
}

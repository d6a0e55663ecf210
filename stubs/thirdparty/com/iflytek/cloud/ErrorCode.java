// Stand-in for the iFlytek speech SDK: result codes; no audio, no network.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Text is null or empty. */
    public static final int ERROR_EMPTY_UTTERANCE = 20009;
    /** The synthesizer was destroyed. */
    public static final int ERROR_ENGINE_NOT_INIT = 21003;
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
}

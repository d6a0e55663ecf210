// Stand-in for the iFlytek speech SDK: a text-to-speech engine that plays no audio. startSpeaking
// reports begin, buffer/speak progress in ten steps and completion to the listener on the main
// looper, paced by the text length and the "speed" parameter; pause/resume/stop keep that state.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int STEPS = 10;
    /** Time per character at speed 50. */
    private static final long MS_PER_CHAR = 40;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private SynthesizerListener mListener;
    private String mText;
    private int mStep;
    private boolean mSpeaking;
    private boolean mPaused;
    private boolean mDestroyed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mSpeaking || mPaused) {
                return;
            }
            // Progress advances in ten equal slices of the text, with begin position 0 and null
            // info. The SDK reports progress from real synthesis and playback.
            mStep++;
            int percent = mStep * 100 / STEPS;
            int end = mText.length() * mStep / STEPS;
            SynthesizerListener l = mListener;
            l.onBufferProgress(percent, 0, end, null);
            l.onSpeakProgress(percent, 0, end);
            if (mStep >= STEPS) {
                mSpeaking = false;
                l.onCompleted(null);
            } else {
                mHandler.postDelayed(this, stepDelay());
            }
        }
    };

    private final Runnable mBegin = new Runnable() {
        @Override
        public void run() {
            if (mSpeaking && !mPaused && mListener != null) {
                mListener.onSpeakBegin();
                mHandler.postDelayed(mTick, stepDelay());
            }
        }
    };

    private SpeechSynthesizer() {
    }

    /**
     * Always reports SUCCESS on the main looper. The SDK can pass an error code to onInit instead,
     * such as ERROR_COMPONENT_NOT_INSTALLED.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer s = new SpeechSynthesizer();
        if (listener != null) {
            s.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return s;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return mParams.get(key);
    }

    /** Starts speaking text, stopping any utterance in progress. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (mDestroyed) {
            return ErrorCode.ERROR_ENGINE_NOT_INIT;
        }
        if (text == null || text.isEmpty()) {
            return ErrorCode.ERROR_EMPTY_UTTERANCE;
        }
        stopSpeaking();
        mText = text;
        mListener = listener;
        mStep = 0;
        mSpeaking = true;
        mPaused = false;
        mHandler.post(mBegin);
        return ErrorCode.SUCCESS;
    }

    public void pauseSpeaking() {
        if (mSpeaking && !mPaused) {
            mPaused = true;
            mHandler.removeCallbacks(mTick);
            if (mListener != null) {
                mListener.onSpeakPaused();
            }
        }
    }

    public void resumeSpeaking() {
        if (mSpeaking && mPaused) {
            mPaused = false;
            if (mListener != null) {
                mListener.onSpeakResumed();
            }
            mHandler.postDelayed(mTick, stepDelay());
        }
    }

    /** Ends the utterance; the listener hears nothing more of it. */
    public void stopSpeaking() {
        mSpeaking = false;
        mPaused = false;
        mHandler.removeCallbacks(mBegin);
        mHandler.removeCallbacks(mTick);
    }

    public boolean isSpeaking() {
        return mSpeaking && !mPaused;
    }

    public boolean destroy() {
        stopSpeaking();
        mDestroyed = true;
        return true;
    }

    /**
     * Timing is simulated: at speed 50, a 100-character text takes 4000 ms in ten 400 ms steps.
     * The SDK's timing follows the synthesized audio.
     */
    private long stepDelay() {
        int speed = 50;
        try {
            String s = mParams.get(SpeechConstant.SPEED);
            if (s != null) {
                speed = Math.max(1, Math.min(100, Integer.parseInt(s.trim())));
            }
        } catch (NumberFormatException ignored) {
            // keep the normal speed
        }
        long total = mText.length() * MS_PER_CHAR * 50 / speed;
        return Math.max(10, total / STEPS);
    }
}

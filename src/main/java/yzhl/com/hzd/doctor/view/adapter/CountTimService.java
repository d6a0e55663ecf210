/*
 * Runs a countdown as a bound service. onBind reads "timeOver" seconds from the intent, with a
 * default of 1800. It turns that into an end time in seconds of elapsedRealtime and starts a
 * handler that ticks once per second. Each tick recomputes the remaining seconds and broadcasts
 * them under DOWN_TIME_ACTION with the extra "time". Ticking stops once the remaining time reaches
 * zero or the service no longer appears among running services. Bound clients read the remaining
 * time through ServiceBinder.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.List;

import yzhl.com.hzd.doctor.presenter.CountTimeInterface;

public class CountTimService extends Service {
    /**
     * After onBind this field holds the end time in seconds, not the start time.
     */
    private long startTime = SystemClock.elapsedRealtime() / 1000;
    public static final String DOWN_TIME_ACTION = "com.yzhl.counttime";
    /**
     * Starts at 1800 seconds so that the first tick passes the positive check before any real
     * value is computed.
     */
    private long remainTime = 30 * 60;
    private ViewPagerHandler mHandler;


    @Override
    public IBinder onBind(Intent intent) {
        // The binding Intent must carry extras, because bund is used without a null check.
        Bundle bund = intent.getExtras();
        int timeOver = bund.getInt("timeOver", 30 * 60);
        // For example, timeOver 600 at elapsed 5000 s gives an end time of 5600. A tick at 5300
        // then reports 300.
        startTime = timeOver + SystemClock.elapsedRealtime() / 1000;
        mHandler = new ViewPagerHandler();
        mHandler.start();
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 返回剩余时间
     *
     * @return
     */
    public long getRemainTime() {
        return remainTime;
    }

    /**
     * 计算出的总时间
     *
     * @return
     */
    private long getTotalTime() {
        return startTime;
    }

    public class ServiceBinder extends Binder implements CountTimeInterface {

        public CountTimService getService() {
            return CountTimService.this;
        }

        /**
         * 返回剩余时间
         *
         * @return
         */
        public long getRemabine() {
            return remainTime;
        }

        /**
         * 计算出的总时间
         *
         * @return
         */
        private long getTotalTime() {
            return startTime;
        }

        @Override
        public long getRemainTime() {
            return remainTime;
        }
    }

    /**
     * 检测CountTimService服务是否开启
     */
    public static boolean isServiceRunning(Context mContext) {
        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so the name check below sees the full
        // list.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {

            // The match uses the fully qualified class name written as a string, so moving or
            // renaming this class requires updating this string.
            if (serviceList.get(i).service.getClassName().equals("yzhl.com.hzd.doctor.view.adapter.CountTimService")) {
                isRunning = true;
                break;
            }

        }
        return isRunning;
    }

    class ViewPagerHandler extends Handler implements Runnable {
        @Override
        public void run() {
            if (remainTime > 0) {
                // The positive check uses the previous tick's value. The last broadcast can
                // therefore be zero or negative before the following tick stops the countdown.
                remainTime = startTime - SystemClock.elapsedRealtime() / 1000;
                /*
                 *广播倒计时时间
                 */
                Intent intent = new Intent();
                intent.setAction(DOWN_TIME_ACTION);
                intent.putExtra("time", remainTime);
                sendBroadcast(intent);

                if (isServiceRunning(CountTimService.this)) {
                    // The handler reschedules itself every 1000 ms while the service is still
                    // listed as running.
                    postDelayed(this, 1000);
                } else {
                    stop();
                    stopSelf();
                }
            } else {
                stop();
                stopSelf();
            }
        }

        public void start() {
            // Callbacks are cleared first so that a second onBind does not leave two tick chains
            // running.
            stop();
            postDelayed(this, 1000);
        }

        public void stop() {
            removeCallbacks(this);
            removeCallbacksAndMessages(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending tick and message, so no broadcast follows
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}

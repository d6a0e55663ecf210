package yzhl.com.hzd.home;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.android.pub.util.java.DateUtils;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import yzhl.com.hzd.doctor.presenter.RongImPlugin;
import yzhl.com.hzd.doctor.view.adapter.RedPacketMessage;
import yzhl.com.hzd.doctor.view.adapter.RedPacketProvider;

/**
 * The application: keeps the context that the behaviour-log DAOs use, starts the chat client and,
 * while the app runs, counts the day's steps (the pedometer) into the private "state" preferences
 * that DietPresenter.sportRecordStep uploads.
 */
public class ApplicationController extends Application implements SensorEventListener {

    private static Context utilsContext;

    @Override
    public void onCreate() {
        super.onCreate();
        utilsContext = getApplicationContext();
        RongIM.init(this);
        RongIM.registerMessageType(RedPacketMessage.class);
        RongIM.registerMessageTemplate(new RedPacketProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new IExtensionModule() {
            @Override
            public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
                return Collections.<IPluginModule>singletonList(new RongImPlugin());
            }
        });
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The step detector reports one event per step. A stored date of another day starts the
        // count again from 0.
        SharedPreferences sp = getSharedPreferences("state", MODE_PRIVATE);
        String date = DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyy-MM-dd");
        int steps = date.equals(sp.getString("date", "")) ? sp.getInt("steps", 0) : 0;
        sp.edit().putString("date", date).putInt("steps", steps + 1).commit();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public static Context getutilsContext() {
        return utilsContext;
    }
}

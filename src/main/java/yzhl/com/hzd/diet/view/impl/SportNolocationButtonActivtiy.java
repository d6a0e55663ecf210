/*
 * Shows a slide switch and finishes with RESULT_OK as soon as it is turned on. Turning it off does
 * nothing. The back key is ignored, so switching on is how this screen is left.
 */
package yzhl.com.hzd.diet.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.SlideSwitch;

/**
 * 无定位页面退出按键
 */

public class SportNolocationButtonActivtiy extends Activity {

    private SlideSwitch sswitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none);

        sswitch= (SlideSwitch) findViewById(R.id.main_ss_test);
        sswitch.setOnChangeListener(new SlideSwitch.OnChangeListener() {
            @Override
            public void onChange(SlideSwitch sw, boolean state) {
                // Only the on state ends the activity. The off state leaves the screen as it is.
                if (state){
                    setResult(RESULT_OK);
                    finish();
                }

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {

    }
}

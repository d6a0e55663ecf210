/*
 * Caches the default display's metrics from an activity in static fields, so code without an
 * Activity can read screen size and density or convert dp to pixels. Until init runs, every getter
 * returns zero and dip2px returns 0.
 */
package com.android.pub.util.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 
@Description:屏幕适配
 */
public class ScreenManager {
	
	private static float density;
	private static int screenWidth;
	private static int screenHeight;
	private static int densityDpi;
	
	public static void init(Activity activity) {
		DisplayMetrics dm=new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These locals shadow the static fields; their values reach the fields only through the
		// setters below.
		int  screenWidth=dm.widthPixels;    
		int screenHeight=dm.heightPixels;    
		int densityDpi=dm.densityDpi;  
		float density=dm.density; 
		setDeviceDensity(density);
		setScreenWidth(screenWidth);
		setScreenHeight(screenHeight);
		setDensityDpi(densityDpi);
	}
	
	public static float getDeviceDensity() {
		return density;
	}
	public static void setDeviceDensity(float density) {
		ScreenManager.density = density;
	}
	/**
	 * Reads the same field as getDeviceDensity, so either setter changes both getters.
	 */
	public static float getDensity() {
		return density;
	}
	public static void setDensity(float density) {
		ScreenManager.density = density;
	}
	
	public static int getScreenWidth() {
		return screenWidth;
	}
	public static void setScreenWidth(int screenWidth) {
		ScreenManager.screenWidth = screenWidth;
	}
	public static int getScreenHeight() {
		return screenHeight;
	}
	public static void setScreenHeight(int screenHeight) {
		ScreenManager.screenHeight = screenHeight;
	}
	public static int getDensityDpi() {
		return densityDpi;
	}
	public static void setDensityDpi(int densityDpi) {
		ScreenManager.densityDpi = densityDpi;
	}
	public static  int dip2px(float dpValue) {  
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: density 1.5
        // and 3 dp give 4.5 + 0.5 = 5 px.
        return (int) (dpValue * density + 0.5f);  
    }  
  
}

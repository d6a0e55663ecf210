/*
 * Int codes naming the page a screen was opened from; they are mutable static fields.
 */
package yzhl.com.hzd.util;

public class MyFromPageConfig {

	
	/**
	 * 通知栏资料完善
	 */
	public static int NotificationBar = 10000;
	
	/**
	 * 从自己设置运动到运动关注
	 */
	public static int SportFollowMeSelfSetActivtiy = 100;
	
	/**
	 * 从自己添加运动到运动关注
	 */
	public static int AddSportActivity = 101;
	
}

/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds.
 */
package yzhl.com.hzd.util;

public class MyTimeUtils {
	
	/**
	 * 
	 * 将秒数转为时分秒
	 * 
	 */
	public static String formatDateTime(long mss) {
		
	
		long days = mss / (60 * 60 * 24);
		// Hours are taken from what remains after whole days, e.g. 3725 gives "01:02:05" and 90000
		// gives "01:00:00".
		long hours = (mss % (60 * 60 * 24)) / (60 * 60);
		long minutes = (mss % (60 * 60)) / (60);
		long seconds = (mss % (60));
		
		String hourstr = hours+"";
		String minutestr = minutes+"";
		String secondstr = seconds+"";
		
		
		if(hours<10){
			hourstr = "0"+hours;
		}
		if(minutes<10){
			minutestr = "0"+minutes;
		}
	
		if(seconds<10){
			secondstr = "0"+seconds;
		}
		
		return hourstr + ":" + minutestr + ":"
				+ secondstr;
		
	}
	
}

/*
 * Converts between sport ids and their Chinese labels, and parses numbers from texts that end in a
 * unit.
 */
package yzhl.com.hzd.util;

public class MyIdToTextUtils {
	public static String getSportTypeStr(int myId) {
		String sportTypeStr = "";
		// ids and idNameArr are parallel arrays; an id outside 1 to 6 returns an empty string.
		int[] ids = { 1, 2, 3, 4, 5,6 };
		String[] idNameArr = { 
				"低强度运动", "中强度运动", 
				"高强度运动", "抗阻训练",
				"运动前拉伸","运动后拉伸"
		};
		for (int i = 0; i < ids.length; i++) {
			if (myId == ids[i]) {
				sportTypeStr = idNameArr[i];
			}
		}

		return sportTypeStr;

	}
	



	public static int getSportFell(String feel) {

		if(feel==null){
			return 0;
		}
		
		int sportFell=0;
		
		int[] ids = { 1, 2, 3, 4, 5,6,7};
		String[] idNameArr = { 
				"完全没有用力的感觉", "非常轻松", 
				"很轻松", "有点累", 
				"累", "很累","非常累"
		};
		// Needs an exact label match; any other text returns 0.
		for (int i = 0; i < idNameArr.length; i++) {
			if (feel.equals(idNameArr[i])) {
				sportFell = ids[i];
			}
		}

		return sportFell;

	}

	public static float getSportCalorie(String calorie) {

		if (calorie == null) {
			return 0;
		}

		// Takes the part before "千", e.g. "120千卡" gives 120.0; a non-numeric prefix makes
		// Float.valueOf throw NumberFormatException.
		String[] calorieArr = calorie.split("千");

		float calorieNum = Float.valueOf(calorieArr[0]);

		return calorieNum;

	}

	public static int getSportMin(String minValue) {

		if (minValue == null) {
			return 0;
		}
		// Same approach with "分", e.g. "30分钟" gives 30.
		String minStr[] = minValue.split("分");

		int min = Integer.valueOf(minStr[0]);

		return min;

	}
	
}

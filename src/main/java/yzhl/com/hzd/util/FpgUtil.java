/*
 * Maps a fasting glucose reading to a drawable by range, using the user's own target myFpg as the
 * top of the normal band.
 */
package yzhl.com.hzd.util;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;

public class FpgUtil {
	
	
	public static int getFpgRes(float fpgValue,float myFpg){
		// Branches are tested in order, so a value equal to FPG_LOW gets fpg_low; 0 is returned
		// only when no branch matches, as for NaN.
		int res = 0;
		if (fpgValue <= Constant.FPG_LOW) {// 低血糖

			res = R.drawable.fpg_low;

		} else if (fpgValue >= Constant.FPG_LOW
				&& fpgValue < 4.4) {// 正常

			res = R.drawable.fpg_normal1;

		} else if (fpgValue >= 4.4
				&& fpgValue <= myFpg) {// 空腹正常

			res = R.drawable.fpg_normal;

		} else if (fpgValue <= Constant.FPG_HIGHER
				&& fpgValue > myFpg) {// 空腹稍高

			res = R.drawable.fpg_higher;

		} else if (fpgValue> Constant.FPG_HIGHER
				&& fpgValue < Constant.FPG_HIGHEST) { // 空腹高

			res = R.drawable.fpg_high;

		} else if (fpgValue >= Constant.FPG_HIGHEST) { // 空腹最高

			res = R.drawable.fpg_highest;

		}
		return res;
	}

}

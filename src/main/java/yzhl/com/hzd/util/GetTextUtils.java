/*
 * Interprets patientType codes: 1 and 4 are patients, 2 and 3 are relatives or friends, and 5 is a
 * visitor.
 */
package yzhl.com.hzd.util;

public class GetTextUtils {

	public static String getPatientTypeText(int patientType) {
		// Codes outside 1 to 5 yield an empty string.
		String patientTypeText="";
		switch (patientType) {
		case 2:
		case 3:
			 patientTypeText="亲友";
			break;
		case 1:
		case 4:
			 patientTypeText = "患者";
			break;
		case 5:
			patientTypeText = "游客";
			break;
		default:
			break;
		}
		return patientTypeText;
	}
	
	
	public static boolean isTouristOrRelatives(int patientType){
		// True for codes 2, 3 and 5, so it is false both for patients and for unknown codes.
		boolean result=false;
		switch (patientType) {
		case 2:
		case 3:
			result = true;
			break;
		case 5:
			result=true;
			break;
		default:
			break;
		}
		return result;
	}
	
	public static boolean isPatient(int patientType){
		if(patientType==1||patientType==4){
			return true;
		}
		else{
			return false;
		}
	}
}

/*
 * Request body for saving a person's details: `realname`, an int age, an int sex code, and string
 * fields for complications, `mergerDisease` and current symptoms. `complicationsOther` and
 * `mergerDiseaseOther` are kept as separate strings beside their lists, and no setter links or
 * checks them. Fields stay null or 0 until set.
 */
package yzhl.com.hzd.doctor.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class PayInfoSaveBean extends AbstractRequestVO {
	private String realname;
	private int age;
	private int sex;
	private String complications;
	private String complicationsOther;
	private String mergerDisease;
	private String currentSymptoms;
	private String mergerDiseaseOther;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getComplications() {
		return complications;
	}

	public void setComplications(String complications) {
		this.complications = complications;
	}

	public String getComplicationsOther() {
		return complicationsOther;
	}

	public void setComplicationsOther(String complicationsOther) {
		this.complicationsOther = complicationsOther;
	}

	public String getMergerDisease() {
		return mergerDisease;
	}

	public void setMergerDisease(String mergerDisease) {
		this.mergerDisease = mergerDisease;
	}

	public String getMergerDiseaseOther() {
		return mergerDiseaseOther;
	}

	public void setMergerDiseaseOther(String mergerDiseaseOther) {
		this.mergerDiseaseOther = mergerDiseaseOther;
	}

	public String getCurrentSymptoms() {
		return currentSymptoms;
	}

	public void setCurrentSymptoms(String currentSymptoms) {
		this.currentSymptoms = currentSymptoms;
	}
}

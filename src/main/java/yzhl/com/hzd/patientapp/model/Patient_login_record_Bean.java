package yzhl.com.hzd.patientapp.model;

/**
 * One row of patient_login_record: an app session with the device it ran on. Times are in
 * seconds; end_time 0 means the session is still open.
 */
public class Patient_login_record_Bean {
	public int p_id;
	public String version;
	public int system;
	public int start_time;
	public int end_time;
	public int net_state;
	public String provice;
	public String city;
	public String device_imei;
	public String device_brand;
	public String device_model;
	public String device_version;
}

package yzhl.com.hzd.patientapp.model;

/**
 * One row of patient_page_behavior_record: a button press. operation_time is in seconds.
 */
public class Patient_page_behavior_record_Bean {
	public int p_id;
	public int button_id;
	public int operation_system;
	public int operation_time;
	public int pot_id;
	public String pot_describe;
}

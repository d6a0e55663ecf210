package yzhl.com.hzd.patientapp.model;

/**
 * One row of patient_page_time_record: how long a page was open. Times are in seconds; end_time 0
 * means the page is still open.
 */
public class Patient_page_time_record_Bean {
	public int page_id;
	public int p_id;
	public int system;
	public int start_time;
	public int end_time;
	public int tag;
	public String page_url;
}

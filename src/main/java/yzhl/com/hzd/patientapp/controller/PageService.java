/*
 * Gives static shortcuts for the page-time table. The overloads fill in a tag of 0 and an empty
 * URL, and each call builds a new Patient_page_time_record_Dao.
 */
package yzhl.com.hzd.patientapp.controller;

import java.util.ArrayList;

import yzhl.com.hzd.patientapp.model.Patient_page_time_record_Bean;

public class PageService {
	/**
	 * A null URL is stored as an empty string, matching the column's default.
	 */
	public static void insert(int page_id,int tag,String url){
		String url_=url;
		if (url_==null){
			url_="";
		}
		Patient_page_time_record_Dao patient_page_time_record_dao=new Patient_page_time_record_Dao();
		patient_page_time_record_dao.intert(page_id, tag, url_);
	}
	public static void insert(int page_id,int tag){
		Patient_page_time_record_Dao patient_page_time_record_dao=new Patient_page_time_record_Dao();
		patient_page_time_record_dao.intert(page_id, tag, "");
	}
	public static void insert(int page_id){
		Patient_page_time_record_Dao patient_page_time_record_dao=new Patient_page_time_record_Dao();
		patient_page_time_record_dao.intert(page_id, 0, "");
	}
	public static void deleteAll(){
		Patient_page_time_record_Dao patient_page_time_record_dao=new Patient_page_time_record_Dao();
		patient_page_time_record_dao.deleteAll();
	}
	/**
	 * Stamps the current time on every page row whose end_time is still 0.
	 */
	public static void update(){
		Patient_page_time_record_Dao patient_page_time_record_dao=new Patient_page_time_record_Dao();
		patient_page_time_record_dao.update();
	}
	public static ArrayList<Patient_page_time_record_Bean> findAll(){
		Patient_page_time_record_Dao patient_page_time_record_dao=new Patient_page_time_record_Dao();
		return patient_page_time_record_dao.findAll();
	}
}

/*
 * Gives static shortcuts for writing, clearing and reading rows of the page behaviour (button
 * click) table. Each call creates a new Patient_page_behavior_record_Dao, which gets the shared
 * DBUtils instance and its database when it is constructed.
 */
package yzhl.com.hzd.patientapp.controller;

import java.util.ArrayList;

import yzhl.com.hzd.patientapp.model.Patient_page_behavior_record_Bean;

public class ButtonService {
	public static void insert(int button_id,int pot_id,String describe){
		Patient_page_behavior_record_Dao patient_page_behavior_record_dao=new Patient_page_behavior_record_Dao();
		patient_page_behavior_record_dao.intert(button_id, pot_id, describe);
	}
	/**
	 * Records a bare button click, with pot_id 0 and an empty description.
	 */
	public static void insert(int button_id){
		Patient_page_behavior_record_Dao patient_page_behavior_record_dao=new Patient_page_behavior_record_Dao();
		patient_page_behavior_record_dao.intert(button_id, 0, "");
	}
	public static void deleteAll(){
		Patient_page_behavior_record_Dao patient_page_behavior_record_dao=new Patient_page_behavior_record_Dao();
		patient_page_behavior_record_dao.deleteAll();
	}
	public static ArrayList<Patient_page_behavior_record_Bean> findAll(){
		Patient_page_behavior_record_Dao patient_page_behavior_record_dao=new Patient_page_behavior_record_Dao();
		return patient_page_behavior_record_dao.findAll();
	}
}

/*
 * Gives static shortcuts for the login-session table. Each call builds a new
 * Patient_login_record_Dao, which stamps the current user, device and time itself.
 */
package yzhl.com.hzd.patientapp.controller;

import java.util.ArrayList;

import yzhl.com.hzd.patientapp.model.Patient_login_record_Bean;

public class LoginService {
	public static void insert(){
		Patient_login_record_Dao patient_login_record_dao=new Patient_login_record_Dao();
		patient_login_record_dao.intert();
	}
	public static void deleteAll(){
		Patient_login_record_Dao patient_login_record_dao=new Patient_login_record_Dao();
		patient_login_record_dao.deleteAll();
	}
	/**
	 * Closes every session still marked with end_time 0 by giving it the current time.
	 */
	public static void update(){
		Patient_login_record_Dao patient_login_record_dao=new Patient_login_record_Dao();
		patient_login_record_dao.update();
	}
	public static ArrayList<Patient_login_record_Bean> findAll(){
		Patient_login_record_Dao patient_login_record_dao=new Patient_login_record_Dao();
		return patient_login_record_dao.findAll();
	}
}

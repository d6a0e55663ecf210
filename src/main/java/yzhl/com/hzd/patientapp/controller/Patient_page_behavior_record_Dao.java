/*
 * Inserts, clears and reads button-click rows in patient_page_behavior_record. intert stamps the
 * current user id, operation_system 1 and the time in seconds. findAll rebuilds beans by column
 * position, with ppbr_id at index 0 skipped.
 */
package yzhl.com.hzd.patientapp.controller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.pub.net.helper.AuthorizationManager;

import java.util.ArrayList;

import yzhl.com.hzd.home.ApplicationController;
import yzhl.com.hzd.patientapp.model.Patient_page_behavior_record_Bean;

public class Patient_page_behavior_record_Dao {
	DBUtils dbutils=DBUtils.getInstance(ApplicationController.getutilsContext());
	SQLiteDatabase db=dbutils.getReadableDatabase();
	public void intert(int button_id,int pot_id,String pot_describe){
		String describe;
		// A null description is stored as an empty string, so pot_describe never holds NULL from
		// this path.
		if (pot_describe==null){
			describe="";
		}else {
			describe=pot_describe;
		}
		Patient_page_behavior_record_Bean mBean=new Patient_page_behavior_record_Bean();
		mBean.p_id=AuthorizationManager.getUserId(ApplicationController.getutilsContext());
		mBean.button_id=button_id;
		mBean.operation_system=1;
		mBean.operation_time=(int) (System.currentTimeMillis()/1000);
		mBean.pot_id=pot_id;
		mBean.pot_describe=describe;
		

		ContentValues cValue=new ContentValues();
		cValue.put("p_id", mBean.p_id);
		cValue.put("button_id", mBean.button_id);
		cValue.put("operation_system", mBean.operation_system);
		cValue.put("operation_time",mBean.operation_time);
		cValue.put("pot_id", mBean.pot_id);
		cValue.put("pot_describe", mBean.pot_describe);
		// SQLite table names are case-insensitive, so this name reaches the
		// patient_page_behavior_record table that DBUtils creates.
		db.insert("Patient_page_behavior_record",null,cValue);
	}
    public void deleteAll(){
    	String sql="delete from Patient_page_behavior_record;";
    	db.execSQL(sql);
    	
    }
	/**
	 * Columns 1 to 6 map to p_id, button_id, operation_system, operation_time, pot_id and
	 * pot_describe, as in the CREATE TABLE. An empty table gives an empty list.
	 */
	public ArrayList<Patient_page_behavior_record_Bean> findAll(){
		ArrayList<Patient_page_behavior_record_Bean> mList=new ArrayList<Patient_page_behavior_record_Bean>();
		String sql="select * from  Patient_page_behavior_record;";
		Cursor cursor =db.rawQuery(sql, null);
		if(cursor.moveToFirst()){
			for(int i=0;i<cursor.getCount();i++){
				cursor.moveToPosition(i);
				Patient_page_behavior_record_Bean vBean=new Patient_page_behavior_record_Bean();
				vBean.p_id=cursor.getInt(1);
				vBean.button_id=cursor.getInt(2);
				vBean.operation_system=cursor.getInt(3);
				vBean.operation_time=cursor.getInt(4);
				vBean.pot_id=cursor.getInt(5);
				vBean.pot_describe=cursor.getString(6);
				mList.add(vBean);				
			}
	}
		cursor.close();
		return mList;
	}
}

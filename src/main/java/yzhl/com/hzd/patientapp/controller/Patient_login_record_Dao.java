/*
 * Writes, closes, clears and reads login-session rows in patient_login_record. intert collects
 * user id, app version, network type, saved city and province, and device details into a bean,
 * then inserts them as a row with end_time 0. update later replaces that 0 with the current time.
 * findAll reads columns by position, so it depends on the column order that DBUtils creates.
 */
package yzhl.com.hzd.patientapp.controller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.pub.net.helper.AuthorizationManager;

import java.util.ArrayList;

import yzhl.com.hzd.home.ApplicationController;
import yzhl.com.hzd.patientapp.model.Patient_login_record_Bean;
import yzhl.com.hzd.patientapp.model.utils.DeviceUtils;
import yzhl.com.hzd.patientapp.model.utils.NetUtils;
import yzhl.com.hzd.patientapp.model.utils.SPUtils;

public class Patient_login_record_Dao {
	DBUtils dbutils=DBUtils.getInstance(ApplicationController.getutilsContext());
	/**
	 * Both fields are set each time a DAO is constructed. SQLiteOpenHelper's getReadableDatabase
	 * returns the writable database unless it can only be opened read-only, which is why inserts
	 * and updates go through it.
	 */
	SQLiteDatabase db=dbutils.getReadableDatabase();
	public void intert(){
		Patient_login_record_Bean mBean=new Patient_login_record_Bean();
		mBean.p_id=AuthorizationManager.getUserId(ApplicationController.getutilsContext());
		mBean.version=DeviceUtils.getVersionName(ApplicationController.getutilsContext());
		mBean.system=1;
		// Seconds since the epoch, narrowed to int to fit the int(11) column.
		mBean.start_time=(int) (System.currentTimeMillis()/1000);
		// 0 marks a session that is still open, and update() looks for exactly this value.
		mBean.end_time=0;
		mBean.net_state=NetUtils.getNetType(ApplicationController.getutilsContext());
		mBean.city=SPUtils.getString(ApplicationController.getutilsContext(), "city");
		mBean.provice=SPUtils.getString(ApplicationController.getutilsContext(), "province");
		mBean.device_imei=DeviceUtils.getIMEI(ApplicationController.getutilsContext());
		mBean.device_brand=DeviceUtils.getDeviceBrand();
		mBean.device_model=DeviceUtils.getSystemModel();
		mBean.device_version=DeviceUtils.getSystemVersion();
		
		
		ContentValues cValue=new ContentValues();
		cValue.put("p_id", mBean.p_id);
		cValue.put("version", mBean.version);
		cValue.put("system", mBean.system);
		cValue.put("start_time",mBean.start_time);
		cValue.put("end_time", mBean.end_time);
		cValue.put("net_state", mBean.net_state);
		cValue.put("provice", mBean.provice);
		cValue.put("city", mBean.city);
		cValue.put("device_imei", mBean.device_imei);
		cValue.put("device_brand", mBean.device_brand);
		cValue.put("device_model", mBean.device_model);
		cValue.put("device_version", mBean.device_version);
		db.insert("patient_login_record",null,cValue);
	}
    public void deleteAll(){
    	String sql="delete from patient_login_record;";
    	db.execSQL(sql);
    	
    }
	public void update(){
		ContentValues values=new ContentValues();
		// Every row still at 0 gets the same time. For example, two inserts with no update between
		// them both close together on the next call.
		values.put("end_time", (int) (System.currentTimeMillis()/1000));
		String whereClause="end_time=?";
		String[] whereArgs={"0"};
		db.update("patient_login_record", values, whereClause, whereArgs );
	}
	/**
	 * Returns an empty list when the table has no rows. Index 0 (plr_id) is skipped, so column 1
	 * is p_id, columns 2 to 8 follow the CREATE TABLE order, and 9 to 12 are the device columns
	 * added in upgradeToVersion3.
	 */
	public ArrayList<Patient_login_record_Bean> findAll(){
		ArrayList<Patient_login_record_Bean> mList=new ArrayList<Patient_login_record_Bean>();
		String sql="select * from  patient_login_record;";
		Cursor cursor =db.rawQuery(sql, null);
		if(cursor.moveToFirst()){
			for(int i=0;i<cursor.getCount();i++){
				cursor.moveToPosition(i);
				Patient_login_record_Bean vBean=new Patient_login_record_Bean();
				vBean.p_id=cursor.getInt(1);
				vBean.version=cursor.getString(2);
				vBean.system=cursor.getInt(3);
				vBean.start_time=cursor.getInt(4);
				vBean.end_time=cursor.getInt(5);
				vBean.net_state=cursor.getInt(6);
				vBean.provice=cursor.getString(7);
				vBean.city=cursor.getString(8);
				vBean.device_imei=cursor.getString(9);
				vBean.device_brand=cursor.getString(10);
				vBean.device_model=cursor.getString(11);
				vBean.device_version=cursor.getString(12);
				mList.add(vBean);				
			}
	}
		cursor.close();
		return mList;
	}
}

/*
 * Records page visits in patient_page_time_record. intert opens a row with the current user, the
 * time in seconds and end_time 0. update stamps the current time on every row still at 0. findAll
 * reads the rows back by column position.
 */
package yzhl.com.hzd.patientapp.controller;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.pub.net.helper.AuthorizationManager;

import java.util.ArrayList;

import yzhl.com.hzd.home.ApplicationController;
import yzhl.com.hzd.patientapp.model.Patient_page_time_record_Bean;

public class Patient_page_time_record_Dao {
	DBUtils dbutils=DBUtils.getInstance(ApplicationController.getutilsContext());
	SQLiteDatabase db=dbutils.getReadableDatabase();
	/**
	 * The url is stored as given. PageService swaps null for an empty string before calling, but a
	 * direct caller can pass null.
	 */
	public void intert(int page_id,int tag,String url){
		Patient_page_time_record_Bean mBean=new Patient_page_time_record_Bean();
		mBean.page_id=page_id;
		mBean.p_id=AuthorizationManager.getUserId(ApplicationController.getutilsContext());
		mBean.system=1;
		mBean.start_time=(int) (System.currentTimeMillis()/1000);
		mBean.end_time=0;
		mBean.tag=tag;
		mBean.page_url=url;
		
		ContentValues cValue=new ContentValues();
		cValue.put("page_id", mBean.page_id);
		cValue.put("p_id", mBean.p_id);
		cValue.put("system", mBean.system);
		cValue.put("start_time",mBean.start_time);
		cValue.put("end_time", mBean.end_time);
		cValue.put("tag", mBean.tag);
		cValue.put("page_url", mBean.page_url);
		db.insert("Patient_page_time_record",null,cValue);
	}
    public void deleteAll(){
    	String sql="delete from Patient_page_time_record;";
    	db.execSQL(sql);
    	
    }
	/**
	 * Closes all open page rows at once with the same end time, whichever page they belong to.
	 */
	public void update(){
		ContentValues values=new ContentValues();
		values.put("end_time", (int) (System.currentTimeMillis()/1000));
		String whereClause="end_time=?";
		String[] whereArgs={"0"};
		db.update("Patient_page_time_record", values, whereClause, whereArgs );
	}
	/**
	 * Index 0 is pptr_id and is skipped. page_id comes before p_id here, matching the CREATE TABLE
	 * order.
	 */
	public ArrayList<Patient_page_time_record_Bean> findAll(){
		ArrayList<Patient_page_time_record_Bean> mList=new ArrayList<Patient_page_time_record_Bean>();
		String sql="select * from  Patient_page_time_record;";
		Cursor cursor =db.rawQuery(sql, null);
		if(cursor.moveToFirst()){
			for(int i=0;i<cursor.getCount();i++){
				cursor.moveToPosition(i);
				Patient_page_time_record_Bean vBean=new Patient_page_time_record_Bean();
				vBean.page_id=cursor.getInt(1);
				vBean.p_id=cursor.getInt(2);
				vBean.system=cursor.getInt(3);
				vBean.start_time=cursor.getInt(4);
				vBean.end_time=cursor.getInt(5);
				vBean.tag=cursor.getInt(6);
				vBean.page_url=cursor.getString(7);
				mList.add(vBean);				
			}
	}
		cursor.close();
		return mList;
	}
}

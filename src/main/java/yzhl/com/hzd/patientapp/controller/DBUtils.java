/*
 * Opens the local SQLite database "patient_db" at schema version 3 through one shared
 * SQLiteOpenHelper. The helper creates the login, page behaviour and page time tables. Every DAO
 * in this package gets it through getInstance. New installs run the same version-3 column
 * additions that upgrades do, so both paths end with the same login-table layout.
 */
package yzhl.com.hzd.patientapp.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtils extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "patient_db";
	/**
	 * Lazily created singleton, so all DAOs share one helper and one open database.
	 */
	private static DBUtils instance = null;
	public DBUtils(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	/**
	 * Synchronized, so two threads calling this at the same time cannot each build a separate
	 * helper.
	 */
	public synchronized static DBUtils getInstance(Context context) {
		if (instance == null) {
			instance = new DBUtils(context);
			
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建初始化表 TABLE
		String patient_login_record = "CREATE TABLE   `patient_login_record` (`plr_id`  integer PRIMARY KEY autoincrement, `p_id`  int(10) DEFAULT '0',`version`  varchar(35) DEFAULT '',`system`  tinyint(2) DEFAULT '1',`start_time`  int(11) DEFAULT '0',`end_time`  int(11) DEFAULT '0',`net_state`  int(5) DEFAULT '0',`provice`  varchar(35) DEFAULT '',`city`  varchar(35) DEFAULT '');";
		db.execSQL(patient_login_record);
		
		String patient_page_behavior_record = "CREATE TABLE `patient_page_behavior_record` (  `ppbr_id`  integer PRIMARY KEY autoincrement,  `p_id` int(10) DEFAULT '0' ,  `button_id` int(10)  DEFAULT '0' ,  `operation_system` tinyint(2)  DEFAULT '1' ,  `operation_time` int(11)  DEFAULT '0' ,  `pot_id` int(11)  DEFAULT '0' ,  `pot_describe` varchar(60)  DEFAULT '');";
		db.execSQL(patient_page_behavior_record);
		
		String patient_page_time_record = "CREATE TABLE `patient_page_time_record` (  `pptr_id`  integer PRIMARY KEY autoincrement,  `page_id` int(11)  DEFAULT '0' ,  `p_id` int(10) DEFAULT '0' ,  `system` tinyint(2)  DEFAULT '1' ,  `start_time` int(11) DEFAULT '0' ,  `end_time` int(11) DEFAULT '0' ,  `tag` int(11) DEFAULT '0' ,  `page_url` varchar(200) DEFAULT '' );";
		db.execSQL(patient_page_time_record);
		
		//更新表
	onUpgrade(db,1,3);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Branches only on newVersion. Any upgrade that targets 3 runs the four ALTER statements
		// whatever oldVersion is, for example both 1 to 3 and 2 to 3.
		switch(newVersion){
		case 3:
			upgradeToVersion3(db);
		}
		}


	/**
	 * Appends device_imei, device_brand, device_model and device_version to patient_login_record,
	 * with no default, in this order. Patient_login_record_Dao.findAll relies on that order when
	 * it reads them as cursor columns 9 to 12.
	 */
	private void upgradeToVersion3(SQLiteDatabase db){
		String sql1="ALTER TABLE ".concat("'patient_login_record'")
		.concat("  ADD COLUMN ").concat("'device_imei' VARCHAR");
		db.execSQL(sql1);
		
		String sql2="ALTER TABLE ".concat("'patient_login_record'")
		.concat("  ADD COLUMN ").concat("'device_brand' VARCHAR");
		db.execSQL(sql2);
		
		String sql3="ALTER TABLE ".concat("'patient_login_record'")
		.concat("  ADD COLUMN ").concat("'device_model' VARCHAR");
		db.execSQL(sql3);
		
		String sql4="ALTER TABLE ".concat("'patient_login_record'")
		.concat("  ADD COLUMN ").concat("'device_version' VARCHAR");
		db.execSQL(sql4);
	}
}
